package cn.rennolor.zaji.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.Gps;
import cn.rennolor.zaji.module.emoji.EmojiBoard;
import cn.rennolor.zaji.module.markdown.EditorActivity;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.activity.map.LocationActivity;
import cn.rennolor.zaji.ui.activity.media.MCameraActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_PhotoDetail_show;
import cn.rennolor.zaji.ui.activity.show.Activity_video_show;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.permission.RequestPermissions;

import com.leon.lfilepickerlibrary.utils.Constant;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quick-note screen: its list, the kinds of note made on it, the card menu and the filters. */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
    private NoteActivity note;
    private RecyclerView list;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.registerAndLogin("quick" + System.nanoTime(), "secret1");
        ZajiApplication.getInstance().setCacheUtil();
    }

    /** Starts the screen as the app does; Robolectric binds services only to a binder it is given. */
    private void open() {
        DataSynchronousService sync = Robolectric.buildService(DataSynchronousService.class).create().get();
        Application app = ZajiApplication.getInstance();
        shadowOf(app).grantPermissions(RequestPermissions.permissions);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DataSynchronousService.class), sync.onBind(null));
        note = Robolectric.buildActivity(NoteActivity.class).setup().get();
        list = note.findViewById(R.id.recyclerview_main);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The screen's buttons ignore a second tap within half a second. */
    private void tap(int id) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        note.findViewById(id).performClick();
        idle();
    }

    private List<EntityNote> stored() {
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
        EntityNote top = stored().stream().filter(n -> n.getType_() == type.getValue()).findFirst().get();
        JishiRecyclerViewAdapter adapter = (JishiRecyclerViewAdapter) list.getAdapter();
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
        int data = seconds * 32000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return write(name, b.array());
    }

    /** Answers the screen the note screen started last, as that screen would. */
    private void answer(Class<? extends Activity> started, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(started.getName(), request.intent.getComponent().getClassName());
        shadowOf(note).receiveResult(request.intent, resultCode, data);
        idle();
    }

    private void openPanel() {
        tap(R.id.fab);
        tap(R.id.ib_toolbar_quick_ok_expand);
    }

    /** Taps an item of the card menu of the list's row. */
    private void cardMenu(int row, int item) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ly_cardview_item_rgt).performClick();
        shadowOf(ZajiApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    @Test
    public void anEmptyAccountShowsTheSamples() {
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
        editor.setSelection(2);
        tap(R.id.ib_toolbar_quick_emoj);
        EmojiBoard board = note.findViewById(R.id.input_emoji_board);
        board.getChildAt(0).performClick();
        board.getChildAt(1).performClick();
        board.getChildAt(board.getChildCount() - 1).performClick();
        assertEquals("买菜😀", editor.getText().toString());
        tap(R.id.ib_toolbar_quick_ok_expand);
        assertEquals("买菜😀", onTop(AppConfig.NoteType.MESSAGE, 1).getContent_());
        assertEquals("", editor.getText().toString());
    }

    @Test
    public void recordingMarkdownAndFileNotesKeepTheirFiles() throws IOException {
        open();
        openPanel();
        // Srecording's result is told by its result code alone (the microphone probe before it needs a device)
        File recording = wav("rec.wav", 2);
        shadowOf(note).callOnActivityResult(786, 786, new Intent().putExtra("Path", recording.getPath()));
        EntityNote sound = onTop(AppConfig.NoteType.SOUNDRECOR, 1);
        assertEquals(2, files(sound).get(0).getDuration_());
        assertTrue(new File(files(sound).get(0).getUrl_local_()).exists());

        tap(R.id.ly_toolbar_expand_long);
        File shot = write("shot.png", new byte[]{1, 2, 3});
        answer(EditorActivity.class, Activity.RESULT_OK, new Intent().putExtra("title", "周记")
                .putExtra("content", "# 周记").putExtra("screen_shot_path", shot.getPath()));
        EntityNote markdown = onTop(AppConfig.NoteType.MARKDOWN, 2);
        assertEquals("周记", markdown.getTitle_());
        assertEquals(1, files(markdown).size());

        tap(R.id.ly_toolbar_expand_file);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(write("a.txt", new byte[]{7}).getPath(),
                write("b.txt", new byte[]{8, 9}).getPath()));
        answer(com.leon.lfilepickerlibrary.ui.LFilePickerActivity.class, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Constant.RESULT_INFO, picked));
        assertEquals(2, files(onTop(AppConfig.NoteType.FILE, 3)).size());
    }

    @Test
    public void pictureVideoAndPlaceNotesComeBackFromTheirScreens() throws IOException {
        open();
        openPanel();
        Uri a = Uri.fromFile(write("a.png", new byte[]{1})), b = Uri.fromFile(write("b.png", new byte[]{2}));
        tap(R.id.ly_toolbar_expand_photo);
        answer(MatisseActivity.class, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(a, b))));
        answer(Activity_PhotoDetail_show.class, 2, new Intent().putParcelableArrayListExtra(NoteActivity.INTENT_PHOTO,
                new ArrayList<>(Arrays.asList(a, b))).putExtra(NoteActivity.INTENT_CONTENT, "两张"));
        assertEquals(2, files(onTop(AppConfig.NoteType.MULTPHOTO, 1)).size());

        tap(R.id.ly_toolbar_expand_camera);
        answer(MCameraActivity.class, Activity.RESULT_OK, new Intent().putExtra("mediatype", "video")
                .putExtra("videoPath", write("v.mp4", new byte[]{3}).getPath()));
        answer(Activity_video_show.class, 100, new Intent().putExtra(NoteActivity.INTENT_SHOOT_VIDEO,
                write("v2.mp4", new byte[]{4}).getPath()).putExtra(NoteActivity.INTENT_CONTENT, "短片"));
        assertEquals("短片", onTop(AppConfig.NoteType.VIDEO, 2).getContent_());

        tap(R.id.ly_toolbar_expand_gps);
        Gps gps = new Gps();
        gps.setAddress("人民广场");
        gps.setLatitude(31.23);
        gps.setLongitude(121.47);
        gps.setContent("集合点");
        gps.setUrlPic_(write("map.png", new byte[]{5}).getPath());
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
        cardMenu(0, R.id.iv_cicle_love);
        AppTestSupport.waitFor(() -> stored().get(0).getExt_flag_fav_() == 1);
        View fav = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cardview_item_ext_fav);
        AppTestSupport.waitFor(() -> fav.getVisibility() == View.VISIBLE);
        cardMenu(0, R.id.iv_cicle_love);
        AppTestSupport.waitFor(() -> stored().get(0).getExt_flag_fav_() == 0);
    }
}

