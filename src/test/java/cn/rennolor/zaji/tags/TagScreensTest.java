package cn.rennolor.zaji.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.ui.activity.tag.ActivityTagManage;
import cn.rennolor.zaji.ui.activity.tag.ActivityTagSelect;
import cn.rennolor.zaji.utils.AppConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
    private ActivityTagManage screen;
    private RecyclerView list;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        TagsTestSupport.login("tag");
    }

    private void openManager() {
        screen = Robolectric.buildActivity(ActivityTagManage.class).setup().get();
        list = screen.findViewById(R.id.rv_tags);
    }

    /** Types into the CustomDialog1 that is showing and submits it. */
    private static void submitDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText(text);
        dialog.findViewById(R.id.tv_dialog_edit_submit).performClick();
        assertFalse(dialog.isShowing());
    }

    private void createTag(String text) {
        shadowOf(screen).clickMenuItem(R.id.action_tag_add);
        submitDialog(text);
    }

    private static List<EntityTag> storedTags() {
        return ZajiApplication.getDaoSession().getEntityTagDao().queryBuilder()
                .where(EntityTagDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId())).list();
    }

    private String rowText(int position) {
        return ((TextView) TagsTestSupport.inRow(list, position, R.id.tv_tagmanager_tag)).getText().toString();
    }

    @Test
    public void manageTagsCreatesRenamesAndDeletes() {
        openManager();
        createTag("旅行");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("旅行", rowText(0));
        assertEquals(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue(), storedTags().get(0).getSync_());

        TagsTestSupport.inRow(list, 0, R.id.ly_tagmanager_edit).performClick();
        submitDialog("远行");
        AppTestSupport.waitFor(() -> "远行".equals(rowText(0)));
        assertEquals("远行", storedTags().get(0).getContent_());

        TagsTestSupport.inRow(list, 0, R.id.ly_tagmanager_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(storedTags().isEmpty());
    }

    @Test
    public void tagNameIsNeverEmptyAndAtMostEightCharacters() {
        openManager();
        createTag("");
        createTag("   ");
        AppTestSupport.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(storedTags().isEmpty());

        createTag("一二三四五六七八九十");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("一二三四五六七八", storedTags().get(0).getContent_());
    }

    @Test
    public void refusedCreateShowsTheServersMessageAndKeepsTheList() {
        openManager();
        createTag("旅行");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        createTag("旅行");
        AppTestSupport.waitFor(() -> "标签[旅行]已经存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.customWaitDialog.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, storedTags().size());
    }

    @Test
    public void bindTagsToANoteAndUnbindThem() throws Exception {
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        String noteId = TagsTestSupport.syncedNote("周末去爬山");
        for (String tag : new String[]{"运动", "周末"}) {
            TagsTestSupport.onServer(cb -> new NetTraffic().createTag(cb, tag, me));
        }
        ActivityTagSelect select = openSelect(noteId);
        RecyclerView rows = select.findViewById(R.id.rv_unselect);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        CompoundButton first = TagsTestSupport.inRow(rows, 0, R.id.sb_tag_select);
        first.performClick();
        shadowOf(select).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(select::isFinishing);

        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(Collections.singletonList("运动"), result.getStringArrayListExtra("tags"));
        assertEquals(3, result.getIntExtra("pos_id", -1));
        EntityTagNoteDao links = ZajiApplication.getDaoSession().getEntityTagNoteDao();
        assertEquals(1, links.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).count());
        assertEquals(1, storedTags().stream().filter(t -> "运动".equals(t.getContent_())).findFirst().get().getCount_());

        ActivityTagSelect again = openSelect(noteId);
        RecyclerView rows2 = again.findViewById(R.id.rv_unselect);
        AppTestSupport.waitFor(() -> rows2.getAdapter().getItemCount() == 2);
        TextView name = TagsTestSupport.inRow(rows2, 0, R.id.tv_tagselect_tag);
        CompoundButton bound = TagsTestSupport.inRow(rows2, "运动".equals(name.getText().toString()) ? 0 : 1, R.id.sb_tag_select);
        assertTrue(bound.isChecked());
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildCount());
        bound.performClick();
        shadowOf(again).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(again::isFinishing);
        assertEquals(0, links.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).count());
    }

    private static ActivityTagSelect openSelect(String noteId) {
        Intent intent = new Intent(ZajiApplication.getInstance(), ActivityTagSelect.class)
                .putExtra("note_id", noteId).putExtra("pos_id", 3);
        return Robolectric.buildActivity(ActivityTagSelect.class, intent).setup().get();
    }
}
