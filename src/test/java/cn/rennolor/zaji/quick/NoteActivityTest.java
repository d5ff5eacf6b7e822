/*
 * Robolectric tests for the quick-note screen NoteActivity: its list, every kind of note it can
 * create, the card menu on each row, the group and favourite filters, paging, manual sync and
 * automatic GPS. Before each test the "quick" account logs in. open() grants every requested
 * permission, starts the screen through AppTestSupport.openNotes and keeps the screen and its list
 * in fields. Other screens are never run. Instead, answer() checks which screen the note screen
 * launched and passes back the result that screen would give. After a tap or a result, the main
 * looper is advanced 600 ms, and the tests then wait until both the stored EntityNote rows and the
 * adapter's top row show the change.
 */
package cn.rennolor.zaji.quick;

import static cn.rennolor.zaji.AppTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.scyh_account.net.NetTrafficImpl;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.callback.OnContinueTouchListener;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.Gps;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.module.emoji.EmojiBoard;
import cn.rennolor.zaji.module.markdown.EditorActivity;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.sound.Microphone;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.activity.detail.DetailDrawerActivity;
import cn.rennolor.zaji.ui.activity.map.LocationActivity;
import cn.rennolor.zaji.ui.activity.media.MCameraActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_File_show;
import cn.rennolor.zaji.ui.activity.show.Activity_PhotoDetail_show;
import cn.rennolor.zaji.ui.activity.show.Activity_video_show;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText.FileUtil;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.permission.RequestPermissions;
import cn.rennolor.zaji.utils.sp.SpSystemSetting;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The quick-note screen: its list, the kinds of note made on it, the card menu and the filters. */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
    /**
     * Set by open(), so every test calls open() before it uses note or list.
     */
    private NoteActivity note;
    private RecyclerView list;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("quick");
    }

    /** Starts the screen as the app does. */
    private ActivityController<NoteActivity> open() {
        // Granting RequestPermissions.permissions up front keeps permission requests from taking
        // the place of the screens the tests expect.
        shadowOf(ZajiApplication.getInstance()).grantPermissions(RequestPermissions.permissions);
        ActivityController<NoteActivity> screen = AppTestSupport.openNotes();
        note = screen.get();
        list = note.findViewById(R.id.recyclerview_main);
        idle();
        return screen;
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within 600 ms, including those posted with a
        // delay up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The screen's buttons ignore a second tap within half a second. */
    private void tap(int id) {
        try {
            // Waits 510 ms of real time before each tap, which puts every tap just past the
            // half-second window.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        note.findViewById(id).performClick();
        idle();
    }

    private List<EntityNote> stored() {
        // Rows of the "DeFault" account are left out, which are the four samples the first test
        // counts. Newest notes come first.
        return ZajiApplication.getDaoSession().getEntityNoteDao().queryBuilder()
                .where(EntityNoteDao.Properties.Account_id_.notEq("DeFault"))
                .orderDesc(EntityNoteDao.Properties.Create_at_).list();
    }

    private static List<EntityNoteFile> files(EntityNote entity) {
        return ZajiApplication.getDaoSession().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(entity.getId_())).list();
    }

    /** Waits for the count-th stored note, of the type, to be the list's top row; returns its stored row. */
    private EntityNote onTop(AppConfig.NoteType type, int count) {
        AppTestSupport.waitFor(() -> stored().size() == count);
        // count is the total number of stored notes of any type. The filter then takes the newest
        // note of the requested type, and get() throws if there is none.
        EntityNote top = stored().stream().filter(n -> n.getType_() == type.getValue()).findFirst().get();
        JishiRecyclerViewAdapter adapter = (JishiRecyclerViewAdapter) list.getAdapter();
        // Waits for the adapter as well, because the list refreshes after the row is stored.
        AppTestSupport.waitFor(() -> adapter.getItemData(0).getId_().equals(top.getId_()));
        return top;
    }

    private static File write(String name, byte[] bytes) throws IOException {
        File file = new File(ZajiApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A 16 kHz mono 16-bit wav of the given seconds, as Srecording writes. */
    private static File wav(String name, int seconds) throws IOException {
        // Data bytes are seconds × 16000 samples × 2 bytes. For example, 2 seconds gives 64,000
        // bytes after the 44-byte header, 64,044 bytes in all.
        int data = seconds * 32000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The header holds the RIFF size (36 + data), a 16-byte fmt chunk, PCM format 1, one
        // channel, 16000 Hz, 32000 bytes per second, a block align of 2, 16 bits per sample, and
        // then the size of the data chunk.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return write(name, b.array());
    }

    /** Answers the screen the note screen started last, as that screen would. */
    private void answer(Class<? extends Activity> started, int resultCode, Intent data) {
        // Takes the next recorded launch and checks its class, so a wrong screen fails here and
        // not later.
        ShadowActivity.IntentForResult request = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(started.getName(), request.intent.getComponent().getClassName());
        shadowOf(note).receiveResult(request.intent, resultCode, data);
        idle();
    }

    private void openPanel() {
        // The first tap opens the quick editor. The second tap, with the editor empty, is on the
        // same key that saves a typed note.
        tap(R.id.fab);
        tap(R.id.ib_toolbar_quick_ok_expand);
    }

    /** Taps an item of the card menu of the list's row. */
    private void cardMenu(int row, int item) {
        // The list is measured and laid out at 1080×1920 by hand, so the view holder for the row
        // exists before its menu button is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ly_cardview_item_rgt).performClick();
        // The card menu is the newest pop-up window.
        shadowOf(ZajiApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    @Test
    public void anEmptyAccountShowsTheSamples() {
        // The four "DeFault" samples are created at login. With no notes of its own, the account's
        // list shows them and stores nothing.
        AppTestSupport.waitFor(() -> ZajiApplication.getDaoSession().getEntityNoteDao().queryBuilder()
                .where(EntityNoteDao.Properties.Account_id_.eq("DeFault")).count() == 4);
        open();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(0, stored().size());
    }

    @Test
    public void aTextNoteTypedWithEmojisGoesOnTop() {
        open();
        tap(R.id.fab);
        EditText editor = note.findViewById(R.id.et_toolbar_quick_content);
        editor.setText("买菜");
        // The cursor is put at the end of "买菜", after its two characters, so the emoji taps insert
        // there. After the three taps, one emoji is left.
        editor.setSelection(2);
        tap(R.id.ib_toolbar_quick_emoj);
        EmojiBoard board = note.findViewById(R.id.input_emoji_board);
        board.getChildAt(0).performClick();
        board.getChildAt(1).performClick();
        board.getChildAt(board.getChildCount() - 1).performClick();
        assertEquals("买菜😀", editor.getText().toString());
        tap(R.id.ib_toolbar_quick_ok_expand);
        assertEquals("买菜😀", onTop(AppConfig.NoteType.MESSAGE, 1).getContent_());
        // A saved text note empties the editor.
        assertEquals("", editor.getText().toString());
    }

    @Test
    public void recordingAndMarkdownNotesKeepTheirFiles() throws IOException {
        open();
        openPanel();
        // Srecording's result is told by its result code alone (the microphone probe before it needs a device)
        File recording = wav("rec.wav", 2);
        // Request and result code are both 786, and the Path extra points to the 2-second wav.
        shadowOf(note).callOnActivityResult(786, 786, new Intent().putExtra("Path", recording.getPath()));
        EntityNote sound = onTop(AppConfig.NoteType.SOUNDRECOR, 1);
        // The stored duration of 2 seconds follows from the wav's size: 64,000 data bytes at
        // 32,000 bytes per second.
        assertEquals(2, files(sound).get(0).getDuration_());
        assertTrue(new File(files(sound).get(0).getUrl_local_()).exists());

        tap(R.id.ly_toolbar_expand_long);
        File shot = write("shot.png", new byte[]{1, 2, 3});
        // The markdown editor's result carries the title, the content and a screenshot path. The
        // screenshot becomes the note's single file.
        answer(EditorActivity.class, Activity.RESULT_OK, new Intent().putExtra("title", "周记")
                .putExtra("content", "# 周记").putExtra("screen_shot_path", shot.getPath()));
        EntityNote markdown = onTop(AppConfig.NoteType.MARKDOWN, 2);
        assertEquals("周记", markdown.getTitle_());
        assertEquals(1, files(markdown).size());
    }

    /** Picks the files in the file picker; returns the file preview that the note screen opens with them. */
    private Activity_File_show pickFiles(ArrayList<String> picked) {
        tap(R.id.ly_toolbar_expand_file);
        answer(LFilePickerActivity.class, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, picked));
        Intent preview = shadowOf(note).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Activity_File_show.class, preview).setup().get();
    }

    @Test
    public void pickedFilesAreSavedWithTheDescriptionTypedInTheFilePreview() throws IOException {
        open();
        openPanel();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(write("a.txt", new byte[]{7}).getPath(),
                write("b.txt", new byte[]{8, 9}).getPath()));
        Activity_File_show left = pickFiles(picked);
        // Backing out of the first preview is handed back to the note screen, which checks that
        // leaving saves nothing.
        left.onBackPressed();
        AppTestSupport.handBack(note, left);
        Activity_File_show preview = pickFiles(picked);
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.file_recyclerView)).getAdapter().getItemCount());
        ((EditText) preview.findViewById(R.id.file_preview_describe)).setText("合同");
        // Submitting from the menu saves one FILE note, with the description as its content and
        // one file row for each picked path.
        shadowOf(preview).clickMenuItem(R.id.common_submit);
        AppTestSupport.handBack(note, preview);
        // the one note is the submitted one: backing out saved nothing
        EntityNote filed = onTop(AppConfig.NoteType.FILE, 1);
        assertEquals("合同", filed.getContent_());
        assertEquals(2, files(filed).size());
    }

    /** Picks two pictures from the panel and keeps them with the text on the preview; the saved note. */
    private EntityNote twoPictures(String text) throws IOException {
        Uri a = Uri.fromFile(write("a.png", new byte[]{1})), b = Uri.fromFile(write("b.png", new byte[]{2}));
        tap(R.id.ly_toolbar_expand_photo);
        answer(MatisseActivity.class, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(a, b))));
        answer(Activity_PhotoDetail_show.class, 2, new Intent().putParcelableArrayListExtra(NoteActivity.INTENT_PHOTO,
                new ArrayList<>(Arrays.asList(a, b))).putExtra(NoteActivity.INTENT_CONTENT, text));
        return onTop(AppConfig.NoteType.MULTPHOTO, 1);
    }

    @Test
    public void onASecondVisitThePanelReportsToTheVisibleScreen() throws IOException {
        // The first screen is paused, stopped and destroyed, and a second one opens. The panel's
        // results have to reach this second instance.
        open().pause().stop().destroy();
        open();
        openPanel();
        assertEquals("第二次", twoPictures("第二次").getContent_());
    }

    @Test
    public void pictureToTextFillsTheEditorAndSavesNoVideo() throws IOException {
        open();
        openPanel();
        // hasGotToken is static, so the wait covers a token fetched by any earlier start of the
        // screen.
        AppTestSupport.waitFor(() -> NoteActivity.hasGotToken);
        tap(R.id.ly_toolbar_expand_pic2txt);
        // A one-byte file at the OCR save path gives the recognition something to read.
        java.nio.file.Files.write(FileUtil.getSaveFile(note).toPath(), new byte[]{1});
        EditText editor = note.findViewById(R.id.et_toolbar_quick_content);
        editor.setText("旧的");
        int toasts = ShadowToast.shownToastCount();
        answer(CameraActivity.class, Activity.RESULT_OK, new Intent());
        // the stand-in recognition reads no words, so the editor is emptied
        AppTestSupport.waitFor(() -> editor.getText().length() == 0);
        editor.setText("识别后");
        tap(R.id.ib_toolbar_quick_ok_expand);
        onTop(AppConfig.NoteType.MESSAGE, 1);
        // No new toast was shown during recognition or saving.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void pictureVideoAndPlaceNotesComeBackFromTheirScreens() throws IOException {
        open();
        openPanel();
        // The two pictures give one MULTPHOTO note with two file rows.
        assertEquals(2, files(twoPictures("两张")).size());

        tap(R.id.ly_toolbar_expand_camera);
        // After the camera returns a video, the note screen opens the video preview. That preview
        // is answered with result code 100, the code it returns on submit.
        answer(MCameraActivity.class, Activity.RESULT_OK, new Intent().putExtra("mediatype", "video")
                .putExtra("videoPath", write("v.mp4", new byte[]{3}).getPath()));
        answer(Activity_video_show.class, 100, new Intent().putExtra(NoteActivity.INTENT_SHOOT_VIDEO,
                write("v2.mp4", new byte[]{4}).getPath()).putExtra(NoteActivity.INTENT_CONTENT, "短片"));
        // The counts passed to onTop rise to 2 and then 3, because they count every stored note of
        // any type.
        assertEquals("短片", onTop(AppConfig.NoteType.VIDEO, 2).getContent_());

        tap(R.id.ly_toolbar_expand_gps);
        Gps gps = new Gps();
        gps.setAddress("人民广场");
        gps.setLatitude(31.23);
        gps.setLongitude(121.47);
        gps.setContent("集合点");
        gps.setUrlPic_(write("map.png", new byte[]{5}).getPath());
        // The place screen's Gps gives the note its content and one file, the map picture.
        answer(LocationActivity.class, Activity.RESULT_OK, new Intent().putExtra("gps", gps));
        EntityNote place = onTop(AppConfig.NoteType.LOCATION, 3);
        assertEquals("集合点", place.getContent_());
        assertEquals(1, files(place).size());
    }

    @Test
    public void favouriteTogglesFromTheCardMenu() {
        open();
        tap(R.id.fab);
        ((EditText) note.findViewById(R.id.et_toolbar_quick_content)).setText("收藏我");
        tap(R.id.ib_toolbar_quick_ok_expand);
        onTop(AppConfig.NoteType.MESSAGE, 1);
        idle();
        // The first tap sets the favourite flag to 1 and shows the heart on the card, and a second
        // tap sets it back to 0.
        cardMenu(0, R.id.iv_cicle_love);
        AppTestSupport.waitFor(() -> stored().get(0).getExt_flag_fav_() == 1);
        View fav = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cardview_item_ext_fav);
        AppTestSupport.waitFor(() -> fav.getVisibility() == View.VISIBLE);
        cardMenu(0, R.id.iv_cicle_love);
        AppTestSupport.waitFor(() -> stored().get(0).getExt_flag_fav_() == 0);
    }

    /** Notes made as the quick editor makes them, before the screen opens; returns their ids. */
    private static List<String> made(String... texts) {
        List<String> ids = new ArrayList<>();
        for (String text : texts) {
            AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
            new IZajiCreateInterfaceImpl().createMessage(into(saved), text);
            AppTestSupport.waitFor(() -> saved.get() != null);
            ids.add(saved.get().getId_());
        }
        return ids;
    }


    /**
     * The contents are sorted, so the checks do not depend on the order of the list.
     */
    private List<String> shown() {
        JishiRecyclerViewAdapter adapter = (JishiRecyclerViewAdapter) list.getAdapter();
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            contents.add(adapter.getItemData(i).getContent_());
        }
        Collections.sort(contents);
        return contents;
    }

    @Test
    public void aReminderIsStoredAndPutInTheCalendar() {
        made("开会");
        open();
        AppTestSupport.waitFor(() -> shown().equals(Collections.singletonList("开会")));
        cardMenu(0, R.id.iv_cicle_remind);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(picker).getView();
        ((DatePicker) fields.getChildAt(0)).updateDate(2031, 4, 6);
        ((TimePicker) fields.getChildAt(1)).setHour(8);
        ((TimePicker) fields.getChildAt(1)).setMinute(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "2031-05-06 08:30:00".equals(stored().get(0).getRemind_time_()));
        // the event is put in the calendar once the stored reminder is reported back on the main looper
        AppTestSupport.waitFor(() -> {
            try (Cursor c = ZajiApplication.getInstance().getContentResolver().query(Events.CONTENT_URI, null, null, null, null)) {
                return c.getCount() > 0;
            }
        });
        Calendar at = Calendar.getInstance();
        // Calendar.set also uses a zero-based month, so this gives the same May 6, 08:30 in the
        // default time zone.
        at.set(2031, 4, 6, 8, 30, 0);
        at.set(Calendar.MILLISECOND, 0);
        try (Cursor c = ZajiApplication.getInstance().getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.DTSTART, Events.DTEND}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("杂记APP提醒", c.getString(0));
            assertEquals(at.getTimeInMillis(), c.getLong(1));
            // The reminder event lasts one minute, ending 60,000 ms after its start.
            assertEquals(at.getTimeInMillis() + 60_000, c.getLong(2));
        }
        idle();
        AppTestSupport.waitFor(() -> ((JishiRecyclerViewAdapter) list.getAdapter()).getItemData(0).getRemind_() != null);
    }

    @Test
    public void groupAndFavouriteFiltersShowOnlyTheirNotes() throws Exception {
        List<String> ids = made("工作笔记", "收藏笔记", "其它");
        AtomicReference<SyncPostModel> group = new AtomicReference<>();
        // The group is created on the test server. Its reply is then synced into local storage, so
        // exactly one group row exists before binding.
        new NetTraffic().createGroup(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
            @Override
            public void onSuccess(SyncPostModel model) {
                DbCache.getInstance().syncAfterOperate(into(new AtomicReference<>()), model);
                group.set(model);
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        }, "工作", "", "", "");
        AppTestSupport.waitFor(() -> group.get() != null && ZajiApplication.getDaoSession().getEntityGroupDao().count() == 1);
        AtomicReference<Boolean> bound = new AtomicReference<>(), faved = new AtomicReference<>();
        // The first note is bound to the group and the second is made a favourite. Both callbacks
        // must arrive before the screen opens.
        DbCache.getInstance().bindGroup(into(bound), group.get().getGroups().get(0).getId_(), ids.get(0));
        DbCache.getInstance().toogleFavStatus(into(faved), ids.get(1));
        AppTestSupport.waitFor(() -> bound.get() != null && faved.get() != null);
        open();
        AppTestSupport.waitFor(() -> shown().size() == 3);

        tap(R.id.ly_group_toggle);
        RecyclerView groups = note.findViewById(R.id.content_view);
        // The group list is laid out by hand at 1080×600, so its first view holder exists before
        // it is clicked.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 600);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.waitFor(() -> shown().equals(Collections.singletonList("工作笔记")));
        // The reset key appears once a filter is active.
        assertEquals(View.VISIBLE, note.findViewById(R.id.iv_reset).getVisibility());

        shadowOf(note).clickMenuItem(R.id.action_settings);
        shadowOf(ZajiApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ly_ppv_toprgt_fav).performClick();
        AppTestSupport.waitFor(() -> shown().equals(Collections.singletonList("收藏笔记")));

        // Reset shows all three notes again and hides itself.
        note.findViewById(R.id.iv_reset).performClick();
        AppTestSupport.waitFor(() -> shown().size() == 3);
        assertEquals(View.GONE, note.findViewById(R.id.iv_reset).getVisibility());
    }

    @Test
    public void pullingLoadsTheNextFive() throws Exception {
        made("1", "2", "3", "4", "5", "6", "7");
        open();
        // Seven notes exist, but the first page shows five.
        AppTestSupport.waitFor(() -> shown().size() == 5);
        // The refresh listener is private inside SwipeRefreshLayout, so it is read by reflection
        // and called directly, as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener)
                listener.get(note.findViewById(R.id.swiperefreshlayout));
        pull.onRefresh();
        // One pull loads the other two notes.
        AppTestSupport.waitFor(() -> shown().equals(Arrays.asList("1", "2", "3", "4", "5", "6", "7")));
        pull.onRefresh();
        // Another pull finds nothing more and shows the "no more records" toast, and the list
        // stays at seven.
        AppTestSupport.waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, shown().size());
    }

    @Test
    public void aSpokenNoteKeepsItsRecording() throws Exception {
        open();
        // The returned counter falls to zero as the recorder reads the fed input. The duration of
        // 1 asserted below goes with the 16000 fed here.
        AtomicInteger left = Microphone.feed(16000);
        try {
            // The press on the voice key first probes the microphone with a 44.1 kHz stereo
            // AudioRecord, which Robolectric's AudioRecord refuses; the card opens as the press opens it.
            Method expand = NoteActivity.class.getDeclaredMethod("expandQuickVoiceView");
            expand.setAccessible(true);
            expand.invoke(note);
            idle();
            AppTestSupport.waitFor(() -> left.get() == 0);
            Field press = NoteActivity.class.getDeclaredField("touchListener");
            press.setAccessible(true);
            ((OnContinueTouchListener) press.get(note)).onRelease();
            File temp = new File(note.getCacheDir(), "temp");
            // the recording is written out as a .wav on the main looper's clock, then handed to the screen
            Field recorded = NoteActivity.class.getDeclaredField("temp_voice_path");
            recorded.setAccessible(true);
            // Each poll advances the main looper, so the posted write of the wav can run before
            // temp_voice_path is checked.
            AppTestSupport.waitFor(() -> {
                idle();
                try {
                    return recorded.get(note) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            tap(R.id.dialog_quickvoice_tv_save);
            EntityNote spoken = onTop(AppConfig.NoteType.SPEAK, 1);
            assertEquals(1, files(spoken).get(0).getDuration_());
            assertTrue(new File(files(spoken).get(0).getUrl_local_()).exists());
            assertEquals(View.GONE, note.findViewById(R.id.cdv_quick_voice_surface).getVisibility());
            // the recording's temporary .wav is gone once the note holds its copy
            AppTestSupport.waitFor(() -> temp.list((d, n) -> n.endsWith(".wav")).length == 0);
        } finally {
            // Clears the fed audio source even when the test fails, so later tests do not read
            // from it.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void withAutoGpsNewNotesCarryThePlace() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) ZajiApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Automatic GPS is switched on before the screen opens, and the last known location is
        // already set by then.
        SpSystemSetting.getInstance(ZajiApplication.getInstance()).putAutoGps(true);
        open();
        tap(R.id.fab);
        ((EditText) note.findViewById(R.id.et_toolbar_quick_content)).setText("到了");
        tap(R.id.ib_toolbar_quick_ok_expand);
        EntityNote placed = onTop(AppConfig.NoteType.MESSAGE, 1);
        assertEquals(1, placed.getExt_flag_gps_());
        assertEquals(31.23, placed.getLat_(), 1e-9);
        assertEquals(121.47, placed.getLon_(), 1e-9);
        // Both sides are the float 121.47f, so a delta of 0 is an exact match.
        assertEquals(121.47f, ZajiApplication.getInstance().getSharedPreferences("zaji_sp", 0).getFloat("Lon", 0), 0);
    }

    @Test
    public void manualSyncShowsTheSyncKeyThatStartsTheService() {
        // Sync type 1 makes the sync key visible.
        SpSystemSetting.getInstance(ZajiApplication.getInstance()).putDataSyncType(1);
        open();
        assertEquals(View.VISIBLE, note.findViewById(R.id.iv_sync).getVisibility());
        // Services started while the screen opened are cleared first, so the next started service
        // comes from the click.
        shadowOf(ZajiApplication.getInstance()).clearStartedServices();
        note.findViewById(R.id.iv_sync).performClick();
        assertEquals(DataSynchronousService.class.getName(),
                shadowOf(ZajiApplication.getInstance()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cardMenuOpensTheDetailAndKeepsGroupsForSyncedNotes() {
        made("细节");
        open();
        AppTestSupport.waitFor(() -> shown().size() == 1);
        cardMenu(0, R.id.iv_cicle_more);
        Intent detail = shadowOf(note).getNextStartedActivity();
        assertEquals(DetailDrawerActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the stored note's id under "note_id".
        assertEquals(stored().get(0).getId_(), detail.getStringExtra("note_id"));
        cardMenu(0, R.id.iv_cicle_group);
        // The note was made locally and never synced, so the group item only shows the "sync
        // first" toast and starts no screen.
        assertEquals("请先同步数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(note).getNextStartedActivity());
    }
}
