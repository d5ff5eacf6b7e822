/*
 * Robolectric tests that drive the group manager and group-bind screens against a test server
 * started once per class, with a login before each test. A subscriber registered on the default
 * EventBus for each test counts group-update events, so a test can wait for a change to land and
 * can later show that refused changes posted none. Helpers open the manager, fill and submit the
 * most recent group dialog, read row names and look up stored groups by title. The bind tests
 * first create a synced note and server-side groups, then toggle a row's switch and reload the
 * note from a cleared session.
 */
package cn.rennolor.zaji.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityGroupDao;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.ui.activity.group.ActivityGroupBind;
import cn.rennolor.zaji.ui.activity.group.ActivityGroupManager;
import cn.rennolor.zaji.utils.EvenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * One subscriber per test instance. It is registered in login and unregistered in
     * stopListening because EventBus.getDefault() is shared by the whole process, so a leftover
     * subscriber would keep counting events from later tests.
     */
    private final GroupEvents events = new GroupEvents();
    private ActivityGroupManager screen;
    private RecyclerView list;

    public static class GroupEvents {
        /**
         * Counts only UPDATE_GROUP events and ignores every other kind. The test's waitFor lambdas
         * poll this value.
         */
        int updates;

        @Subscribe
        public void on(EvenUtil event) {
            if (event.getEven() == EvenUtil.Even.UPDATE_GROUP) {
                updates++;
            }
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, while each test logs in again in login.
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("group");
        // Paired with the unregister in stopListening, so each test counts only its own updates.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    private void openManager() {
        screen = Robolectric.buildActivity(ActivityGroupManager.class).setup().get();
        list = screen.findViewById(R.id.content_view);
    }

    /** Fills the CustomDialogCreateGroup that is showing and submits it. */
    private static void submitGroupDialog(String title) {
        // Takes the latest shown dialog, so it must be called right after the click that opened
        // the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dlg_gp_title)).setText(title);
        dialog.findViewById(R.id.tv_dialog_edit_submit).performClick();
    }

    private String rowName(int position) {
        return ((TextView) TagsTestSupport.inRow(list, position, R.id.file_name)).getText().toString();
    }

    private void showsOnly(String name) {
        // Polls instead of checking once because the list changes only after asynchronous work. It
        // passes only when the list holds exactly one row with that name.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && name.equals(rowName(0)));
    }

    private static EntityGroup stored(String title) {
        // greenDAO's unique() returns null when no group has the title, which the removal check
        // relies on. It throws when more than one group has the title.
        return ZajiApplication.getDaoSession().getEntityGroupDao().queryBuilder()
                .where(EntityGroupDao.Properties.Title_.eq(title)).unique();
    }

    private void createTopGroup(String title) {
        // The toolbar add item opens the create dialog for a top-level group.
        shadowOf(screen).clickMenuItem(R.id.action_tag_add);
        submitGroupDialog(title);
    }

    @Test
    public void manageGroupsBuildsAndWalksTheTree() {
        openManager();
        createTopGroup("工作");
        showsOnly("工作");
        // The row's add button creates a child of that row's group, which the parent-id assertion
        // below confirms.
        TagsTestSupport.inRow(list, 0, R.id.ly_group_manager_add).performClick();
        submitGroupDialog("会议");
        // Two updates: one for the top group and one for its child.
        AppTestSupport.waitFor(() -> events.updates == 2);
        assertEquals(stored("工作").getId_(), stored("会议").getParent_group_id_());

        // Tapping the row itself descends into that group. The list then shows its children and
        // the tab strip gains a second level.
        TagsTestSupport.inRow(list, 0, R.id.ly_group_item).performClick();
        showsOnly("会议");
        // The first child of the tab view holds one tab per level shown.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_view)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());

        TagsTestSupport.inRow(list, 0, R.id.ly_group_manager_edit).performClick();
        submitGroupDialog("例会");
        showsOnly("例会");
        assertEquals("例会", stored("例会").getTitle_());

        // Removing the only child empties this level and deletes the stored group.
        TagsTestSupport.inRow(list, 0, R.id.ly_group_manager_remove).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertNull(stored("例会"));

        // Tapping the first tab goes back to the top level and drops the deeper tab.
        tabs.getChildAt(0).findViewById(R.id.file_name).performClick();
        showsOnly("工作");
        assertEquals(1, tabs.getChildCount());
        // The two creations, the edit and the removal make up the four updates, so moving between
        // levels posted none.
        assertEquals(4, events.updates);
    }

    @Test
    public void refusedGroupChangesLeaveTheList() {
        openManager();
        createTopGroup("工作");
        showsOnly("工作");
        // Creating a top group with a title that already exists is refused with a toast, and no
        // row is added.
        createTopGroup("工作");
        AppTestSupport.waitFor(() -> "该分组已经存在，请同步数据".equals(ShadowToast.getTextOfLatestToast()));

        TagsTestSupport.inRow(list, 0, R.id.ly_group_manager_add).performClick();
        submitGroupDialog("会议");
        AppTestSupport.waitFor(() -> events.updates == 2);
        TagsTestSupport.inRow(list, 0, R.id.ly_group_manager_remove).performClick();
        // Removing a group that has a child is refused with a toast.
        AppTestSupport.waitFor(() -> "操作失败当前分组有子分组，不能直接删除".equals(ShadowToast.getTextOfLatestToast()));
        showsOnly("工作");
        // Still two, so neither the refused create nor the refused removal posted an update.
        assertEquals(2, events.updates);
    }

    /** Opens the bind screen for the note and waits until it lists the given number of groups. */
    private static RecyclerView bindScreen(String noteId, int groupCount) {
        // The bind screen reads the note through the "note_id" extra.
        Intent intent = new Intent(ZajiApplication.getInstance(), ActivityGroupBind.class).putExtra("note_id", noteId);
        ActivityGroupBind bind = Robolectric.buildActivity(ActivityGroupBind.class, intent).setup().get();
        RecyclerView groups = bind.findViewById(R.id.content_view);
        AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() == groupCount);
        return groups;
    }

    @Test
    public void bindANoteToAGroupAndUnbindIt() throws Exception {
        String noteId = TagsTestSupport.syncedNote("季度总结");
        // The group is created on the server and applied locally through onServer, so it carries a
        // server id before the screen opens.
        SyncPostModel created = TagsTestSupport.onServer(cb -> new NetTraffic().createGroup(cb, "工作", "", "", ""));
        String groupId = created.getGroups().get(0).getId_();

        RecyclerView groups = bindScreen(noteId, 1);
        CompoundButton toggle = TagsTestSupport.inRow(groups, 0, R.id.sb_group_bind);

        // Switching on binds the note: its group id and path take the group's values, and the
        // group's count becomes 1.
        toggle.performClick();
        AppTestSupport.waitFor(() -> groupId.equals(note(noteId).getGroup_id_()));
        assertEquals("工作", note(noteId).getPath_());
        assertEquals(1, stored("工作").getCount_());

        toggle.performClick();
        // Switching off clears the group id and leaves the path empty rather than null.
        AppTestSupport.waitFor(() -> note(noteId).getGroup_id_() == null);
        assertTrue(note(noteId).getPath_().isEmpty());
    }

    @Test
    public void aRecycledRowShowsTheSwitchOfItsOwnGroup() throws Exception {
        String noteId = TagsTestSupport.syncedNote("月度计划");
        for (String title : new String[]{"工作", "生活"}) {
            TagsTestSupport.onServer(cb -> new NetTraffic().createGroup(cb, title, "", "", ""));
        }
        RecyclerView groups = bindScreen(noteId, 2);
        CompoundButton toggle = TagsTestSupport.inRow(groups, 0, R.id.sb_group_bind);
        toggle.performClick();
        AppTestSupport.waitFor(() -> note(noteId).getGroup_id_() != null);

        // the first row's holder now shows the second group, which is not bound
        groups.getAdapter().bindViewHolder(groups.findViewHolderForAdapterPosition(0), 1);
        // The switch was looked up before the rebind, so it is the same view object. A holder that
        // kept its earlier checked state would fail here.
        assertFalse(toggle.isChecked());
    }

    private static EntityNote note(String id) {
        // Clearing the session's identity cache makes load read the row from the database, instead
        // of returning a cached entity that may not reflect what the screen wrote.
        ZajiApplication.getDaoSession().clear();
        return ZajiApplication.getDaoSession().getEntityNoteDao().load(id);
    }
}
