/*
 * Robolectric tests for the tag manager and tag-select screens, and for how tag bindings appear on
 * a note's card and detail screen, run against a test server with a login before each test. The
 * manager tests create, rename and delete tags through the toolbar and row buttons, then check the
 * rows and the tags stored for the logged-in account. The select tests open ActivityTagSelect for
 * a synced note with a "note_id" and a "pos_id" of 3. They toggle switches, submit, and check the
 * result intent, the tag-note link rows and each tag's count. The last tests reach the note's
 * detail through the quick-note list's card menu and compare the chips with the count shown.
 */
package cn.rennolor.zaji.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.dao.DaoSession;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityTagImpl;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.activity.detail.DetailDrawerActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
    /**
     * Set by openManager; only the manager tests and
     * deletingABoundTagLeavesTheNotesCountEqualToItsChips use it.
     */
    private ActivityTagManage screen;
    private RecyclerView list;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("tag");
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
        // The dialog must close after submit for every input, including the empty and blank names
        // that store nothing.
        assertFalse(dialog.isShowing());
    }

    private void createTag(String text) {
        shadowOf(screen).clickMenuItem(R.id.action_tag_add);
        submitDialog(text);
    }

    private static List<EntityTag> storedTags() {
        // Filtered by the logged-in account, so tags of other accounts in the same database are
        // not counted.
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
        // A tag created on the screen is stored already marked with the LOCAL_REMOTE_SYNC status.
        assertEquals(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue(), storedTags().get(0).getSync_());

        TagsTestSupport.inRow(list, 0, R.id.ly_tagmanager_edit).performClick();
        submitDialog("远行");
        AppTestSupport.waitFor(() -> "远行".equals(rowText(0)));
        assertEquals("远行", storedTags().get(0).getContent_());

        TagsTestSupport.inRow(list, 0, R.id.ly_tagmanager_remove).performClick();
        // Deleting asks for confirmation, and the positive button of the latest alert dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(storedTags().isEmpty());
    }

    @Test
    public void aRowRenamedAfterARowAboveWasDeletedIsTheOneRenamed() {
        openManager();
        createTag("旅行");
        createTag("读书");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TagsTestSupport.inRow(list, 0, R.id.ly_tagmanager_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        TagsTestSupport.inRow(list, 0, R.id.ly_tagmanager_edit).performClick();
        submitDialog("远行");
        AppTestSupport.waitFor(() -> "远行".equals(rowText(0)));
        assertEquals("远行", storedTags().get(0).getContent_());
    }

    @Test
    public void tagNameIsNeverEmptyAndAtMostEightCharacters() {
        openManager();
        // Empty and whitespace-only names close the dialog without a toast and store nothing.
        createTag("");
        createTag("   ");
        AppTestSupport.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(storedTags().isEmpty());

        // Ten characters are given, and the stored name is cut to the first eight.
        createTag("一二三四五六七八九十");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("一二三四五六七八", storedTags().get(0).getContent_());
    }

    @Test
    public void refusedCreateShowsTheServersMessageAndKeepsTheList() {
        openManager();
        createTag("旅行");
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A second tag with the same name is refused. The toast names the tag, the wait dialog is
        // hidden, and both the list and the store still hold one tag.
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
            // The tags are created on the server and applied locally, so the select screen lists
            // both before it opens.
            TagsTestSupport.onServer(cb -> new NetTraffic().createTag(cb, tag, me));
        }
        ActivityTagSelect select = openSelect(noteId);
        RecyclerView rows = select.findViewById(R.id.rv_unselect);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        CompoundButton first = TagsTestSupport.inRow(rows, 0, R.id.sb_tag_select);
        // Only the first row is switched on. The second visit looks up the bound row by its label
        // instead of assuming its position.
        first.performClick();
        shadowOf(select).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(select::isFinishing);

        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result carries the chosen tag names and echoes the pos_id of 3 set in openSelect.
        assertEquals(Collections.singletonList("运动"), result.getStringArrayListExtra("tags"));
        assertEquals(3, result.getIntExtra("pos_id", -1));
        EntityTagNoteDao links = ZajiApplication.getDaoSession().getEntityTagNoteDao();
        // One link row now exists for the note, and the chosen tag's count is 1.
        assertEquals(1, links.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).count());
        assertEquals(1, storedTags().stream().filter(t -> "运动".equals(t.getContent_())).findFirst().get().getCount_());

        ActivityTagSelect again = openSelect(noteId);
        RecyclerView rows2 = again.findViewById(R.id.rv_unselect);
        AppTestSupport.waitFor(() -> rows2.getAdapter().getItemCount() == 2);
        TextView name = TagsTestSupport.inRow(rows2, 0, R.id.tv_tagselect_tag);
        // Picks row 0 when its label is the bound tag, and row 1 otherwise.
        CompoundButton bound = TagsTestSupport.inRow(rows2, "运动".equals(name.getText().toString()) ? 0 : 1, R.id.sb_tag_select);
        assertTrue(bound.isChecked());
        // The flow layout shows one chip for the tag that is already bound.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.flowlayout)).getChildCount());
        // Switching the bound tag off and submitting removes the note's only link row.
        bound.performClick();
        shadowOf(again).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(again::isFinishing);
        assertEquals(0, links.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).count());
    }

    @Test
    public void aBindingAddedThenReallyRemovedLeavesTheTagsCountAsItWas() throws Exception {
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        String noteId = TagsTestSupport.syncedNote("旧书");
        TagsTestSupport.onServer(cb -> new NetTraffic().createTag(cb, "阅读", me));
        DaoSession db = ZajiApplication.getDaoSession();
        // The note is bound directly through IEntityTagImpl instead of the screen. The ids of its
        // link rows are then collected for deleteTagBindReally.
        new IEntityTagImpl().addTag2Note(storedTags().get(0).getId_(), noteId,
                db.getEntityTagDao(), db.getEntityNoteDao(), db.getEntityTagNoteDao());
        List<String> binds = new ArrayList<>();
        for (EntityTagNote bind : db.getEntityTagNoteDao().queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).list()) {
            binds.add(bind.getId_());
        }
        AtomicReference<Boolean> removed = new AtomicReference<>();
        DbCache.getInstance().deleteTagBindReally(AppTestSupport.into(removed), binds);
        AppTestSupport.await(removed);
        // Clearing the session makes storedTags read the tag's count from the database rather than
        // from a cached entity.
        db.clear();
        assertEquals(0, storedTags().get(0).getCount_());
    }

    /** The switch of the tag's row on the select screen. */
    private static CompoundButton switchOf(RecyclerView rows, String tag) {
        // The loop has no bound. If no row has the label, findViewByPosition eventually returns
        // null and inRow fails with a NullPointerException instead of looping forever.
        for (int i = 0; ; i++) {
            if (tag.equals(((TextView) TagsTestSupport.inRow(rows, i, R.id.tv_tagselect_tag)).getText().toString())) {
                return TagsTestSupport.inRow(rows, i, R.id.sb_tag_select);
            }
        }
    }

    @Test
    public void aTagSwitchedOnAndOffAgainIsNotBound() throws Exception {
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        String noteId = TagsTestSupport.syncedNote("新开的书店");
        for (String tag : new String[]{"好吃", "阅读"}) {
            TagsTestSupport.onServer(cb -> new NetTraffic().createTag(cb, tag, me));
        }
        ActivityTagSelect select = openSelect(noteId);
        RecyclerView rows = select.findViewById(R.id.rv_unselect);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Switching the same tag on and then off leaves it unbound. Only the other tag gets a link
        // row, and this tag's count stays 0.
        switchOf(rows, "好吃").performClick();
        switchOf(rows, "好吃").performClick();
        switchOf(rows, "阅读").performClick();
        shadowOf(select).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(select::isFinishing);

        assertEquals(Collections.singletonList("阅读"), shadowOf(select).getResultIntent().getStringArrayListExtra("tags"));
        assertEquals(1, ZajiApplication.getDaoSession().getEntityTagNoteDao().queryBuilder()
                .where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).count());
        assertEquals(0, storedTags().stream().filter(t -> "好吃".equals(t.getContent_())).findFirst().get().getCount_());
    }

    /** Switches the tags on the note's select screen and submits. */
    private static void switchTags(String noteId, String... tags) {
        ActivityTagSelect select = openSelect(noteId);
        RecyclerView rows = select.findViewById(R.id.rv_unselect);
        // Waits for exactly two rows, so this fits only notes set up with two tags, as
        // noteWithTags does.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        for (String tag : tags) {
            switchOf(rows, tag).performClick();
        }
        shadowOf(select).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(select::isFinishing);
    }

    /** A synced note bound to two new tags. */
    private static String noteWithTags(String first, String second) throws Exception {
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        String noteId = TagsTestSupport.syncedNote("老街小吃");
        for (String tag : new String[]{first, second}) {
            TagsTestSupport.onServer(cb -> new NetTraffic().createTag(cb, tag, me));
        }
        // Switching both tags on binds them in one visit, leaving two link rows.
        switchTags(noteId, first, second);
        return noteId;
    }

    @Test
    public void aBoundTagSwitchedOffAndOnAgainStaysBound() throws Exception {
        String noteId = noteWithTags("好吃", "重要");
        // Switching a bound tag off and then on again in one visit must keep both links.
        switchTags(noteId, "好吃", "好吃");
        assertEquals(2, ZajiApplication.getDaoSession().getEntityTagNoteDao().queryBuilder()
                .where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).count());
    }

    @Test
    public void deletingABoundTagLeavesTheNotesCountEqualToItsChips() throws Exception {
        noteWithTags("好吃", "重要");
        openManager();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TagsTestSupport.inRow(list, "好吃".equals(rowText(0)) ? 0 : 1, R.id.ly_tagmanager_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        DetailDrawerActivity detail = detailOfTheCard();
        AppTestSupport.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.flowlayout)).getChildCount() == 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_detail_top_tag_count)).getText().toString());
    }

    /** The detail of the one note, opened from its card on a freshly opened quick-note screen. */
    private static DetailDrawerActivity detailOfTheCard() {
        NoteActivity notes = AppTestSupport.openNotes().get();
        RecyclerView list = notes.findViewById(R.id.recyclerview_main);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The card's tag icon must still be visible, so this helper also checks that the note
        // keeps at least one tag.
        assertEquals(View.VISIBLE, TagsTestSupport.inRow(list, 0, R.id.iv_cardview_item_ext_tag).getVisibility());
        // The card menu's more item starts the detail screen, which is then built from the next
        // started intent.
        cardMenu(list, R.id.iv_cicle_more);
        return Robolectric.buildActivity(DetailDrawerActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
    }

    /** Taps an item of the card menu of the list's first row. */
    private static void cardMenu(RecyclerView cards, int item) {
        // Tapping the right part of the card opens a popup window, and the menu item is found in
        // that window's content view.
        TagsTestSupport.inRow(cards, 0, R.id.ly_cardview_item_rgt).performClick();
        shadowOf(ZajiApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void tagsBoundFromTheCardAreCountedOnTheCardAndInTheDetail() throws Exception {
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        TagsTestSupport.syncedNote("周末去爬山");
        for (String tag : new String[]{"运动", "周末"}) {
            TagsTestSupport.onServer(cb -> new NetTraffic().createTag(cb, tag, me));
        }
        NoteActivity notes = AppTestSupport.openNotes().get();
        RecyclerView cards = notes.findViewById(R.id.recyclerview_main);
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        cardMenu(cards, R.id.iv_cicle_tag);
        // The card menu starts the select screen for a result, and that intent is used to build
        // it, so the note and position come from the card.
        ActivityTagSelect select = Robolectric.buildActivity(ActivityTagSelect.class,
                shadowOf(notes).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = select.findViewById(R.id.rv_unselect);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        switchOf(rows, "运动").performClick();
        switchOf(rows, "周末").performClick();
        shadowOf(select).clickMenuItem(R.id.common_submit);
        AppTestSupport.handBack(notes, select);

        // the list reloaded from the database keeps the card's tag icon, and the detail counts both chips
        DetailDrawerActivity detail = detailOfTheCard();
        AppTestSupport.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.flowlayout)).getChildCount() == 2);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_detail_top_tag_count)).getText().toString());
    }

    private static ActivityTagSelect openSelect(String noteId) {
        // The pos_id of 3 is only checked for being echoed back in the result intent.
        Intent intent = new Intent(ZajiApplication.getInstance(), ActivityTagSelect.class)
                .putExtra("note_id", noteId).putExtra("pos_id", 3);
        return Robolectric.buildActivity(ActivityTagSelect.class, intent).setup().get();
    }
}
