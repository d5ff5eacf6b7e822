/*
 * Drives DetailDrawerActivity under Robolectric for notes of each kind made with
 * IZajiCreateInterfaceImpl. It opens the detail as the list's "more" does, checks what each kind
 * shows, follows the edit screens and the drawer's reminder and delete items, and compares the
 * screen with the database rows. Where a test needs the list card to follow changes, notes() opens
 * a real NoteActivity as the starter; otherwise a bare Activity only records started intents.
 * Robolectric does not pass a finished screen's result back by itself, so the tests hand results
 * to the detail with receiveResult.
 */
package cn.rennolor.zaji.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torrofen.wavelibrary.view.WaveformView;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.module.markdown.EditorActivity;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.activity.detail.DetailDrawerActivity;
import cn.rennolor.zaji.ui.activity.detail.DetailEditActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_Location_Show;
import cn.rennolor.zaji.ui.view.media_show.NineGridView;
import cn.rennolor.zaji.utils.AppConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** A note's detail as the card's "more" opens it: each kind's body, editing, reminder and deletion. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * The screen that starts detail screens; open() reads the started intent from it, so it must
     * be the same activity that showActivity was given.
     */
    private Activity list;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("detail");
        // A bare Activity is enough to record the intent that showActivity starts, for tests that
        // do not check the list.
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The note list as the app starts it (Robolectric binds services only to a binder it is given). */
    private NoteActivity notes() {
        NoteActivity notes = AppTestSupport.openNotes().get();
        // From here on, details are started from the note list, which stays alive so its cards can
        // be checked after an edit or a deletion.
        list = notes;
        return notes;
    }

    private static BaseBeanNote card(NoteActivity notes, String id) {
        // Looks the note up in the list adapter by id; this is null until the list has loaded the
        // note, so callers wait for it before using it.
        return ((JishiRecyclerViewAdapter) ((RecyclerView) notes.findViewById(R.id.recyclerview_main)).getAdapter()).getItemDataById(id);
    }

    private static BaseBeanNote create(Consumer<IDbApiCallback<BaseBeanNote>> maker) {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        maker.accept(AppTestSupport.into(saved));
        // Runs the looper until the creator's callback has stored the saved note; a failed save
        // fails the test.
        return AppTestSupport.await(saved);
    }

    /** Opens the detail as the card's "more" does on the list, and waits until the note is shown. */
    private DetailDrawerActivity open(BaseBeanNote note) {
        // Under Robolectric, showActivity only records the intent; the detail is built from that
        // intent here, and waiting for the creation-time label means the note has been loaded into
        // the screen.
        DetailDrawerActivity.showActivity(list, note.getId_(), note.getType_());
        Intent intent = shadowOf(list).getNextStartedActivity();
        DetailDrawerActivity detail = Robolectric.buildActivity(DetailDrawerActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> text(detail, R.id.tv_detail_createat).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the drawer with "more" and taps one of its items. */
    private static void drawer(DetailDrawerActivity detail, int item) {
        // Tapping "more" opens the drawer, and performIdentifierAction then runs the navigation
        // item's handler as a tap on it would.
        shadowOf(detail).clickMenuItem(R.id.action_note_menu_more);
        ((NavigationView) detail.findViewById(R.id.nv_detail)).getMenu().performIdentifierAction(item, 0);
    }

    /** A picture (.png) or a file of the given size, in the cache folder. */
    private static String file(String name, int bytes) {
        File file = new File(ZajiApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A .png name gets a real 40 x 30 picture that decoders can read, and its byte count
            // is ignored, hence the 0 passed for pictures; any other name gets that many zero
            // bytes.
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[bytes]);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** One second of 16 kHz mono 16-bit silence. */
    private static String wav() throws IOException {
        // 44 header bytes plus 32000 data bytes: 16000 samples a second x 2 bytes x 1 channel x 1
        // second. file() has already written zeros, so only the header is overwritten and the data
        // stays silent.
        String file = file("voice.wav", 44 + 32000);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write("RIFF".getBytes());
            // WAV numbers are little-endian, while writeInt writes big-endian, so each goes
            // through Integer.reverseBytes. The RIFF size leaves out the first 8 bytes: 44 + 32000
            // - 8 = 36 + 32000.
            raf.writeInt(Integer.reverseBytes(36 + 32000));
            raf.write("WAVEfmt ".getBytes());
            raf.writeInt(Integer.reverseBytes(16));
            // Two 16-bit fields in one int: audio format 1 (PCM) in the low half and 1 channel in
            // the high half, so after the byte reversal the format comes first.
            raf.writeInt(Integer.reverseBytes(1 | (1 << 16)));
            raf.writeInt(Integer.reverseBytes(16000));
            // Byte rate is 16000 samples x 1 channel x 2 bytes = 32000.
            raf.writeInt(Integer.reverseBytes(32000));
            // Block align of 2 bytes per frame in the low half and 16 bits per sample in the high
            // half.
            raf.writeInt(Integer.reverseBytes(2 | (16 << 16)));
            raf.write("data".getBytes());
            raf.writeInt(Integer.reverseBytes(32000));
        }
        return file;
    }

    private static List<EntityNoteFile> files(String noteId) {
        return ZajiApplication.getDaoSession().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).list();
    }

    private static EntityNote row(String noteId) {
        // unique() gives null once the row is deleted, which the deletion checks rely on.
        return ZajiApplication.getDaoSession().getEntityNoteDao().queryBuilder()
                .where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
    }

    @Test
    public void textKindsShowTheirContent() {
        IZajiCreateInterfaceImpl creator = new IZajiCreateInterfaceImpl();
        DetailDrawerActivity message = open(create(cb -> creator.createMessage(cb, "买牛奶")));
        assertEquals("买牛奶", text(message, R.id.coll_tv_detail_content));
        assertEquals("/", text(message, R.id.tv_detail_top_group));

        // Two attachments, a.txt of 10 bytes and b.pdf of 20 bytes; only the note's text is
        // checked on the detail.
        BaseBeanNote files = create(cb -> creator.createMultFiles(cb, "两份文件", Arrays.asList(file("a.txt", 10), file("b.pdf", 20))));
        assertEquals("两份文件", text(open(files), R.id.coll_tv_detail_content));

        BaseBeanNote markdown = create(cb -> creator.createMarkdown(cb, "周记", "# 登山\n很累", file("shot.png", 0)));
        DetailDrawerActivity md = open(markdown);
        assertEquals("周记", text(md, R.id.tv_detail_title));
        // The markdown body is rendered to HTML and loaded into the WebView; the shadow keeps the
        // last loadDataWithBaseURL call, so "# 登山" must appear as an h1 heading.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) md.findViewById(R.id.markdownView)).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<h1>登山</h1>"));
    }

    @Test
    public void aRotatedDetailIsShownAgainAndNotClosed() {
        BaseBeanNote note = create(cb -> new IZajiCreateInterfaceImpl().createMessage(cb, "转屏"));
        DetailDrawerActivity.showActivity(list, note.getId_(), note.getType_());
        ActivityController<DetailDrawerActivity> detail =
                Robolectric.buildActivity(DetailDrawerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        DetailDrawerActivity before = detail.get();
        // recreate() destroys and rebuilds the detail as a rotation does; the old instance must
        // not have finished itself, and the new one must load the note's content again.
        detail.recreate();
        assertFalse(before.isFinishing());
        AppTestSupport.waitFor(() -> "转屏".equals(text(detail.get(), R.id.coll_tv_detail_content)));
    }

    @Test
    public void mediaKindsShowTheirFiles() throws Exception {
        IZajiCreateInterfaceImpl creator = new IZajiCreateInterfaceImpl();
        BaseBeanNote photo = create(cb -> creator.createPhoto(cb, "窗外", file("p.png", 0)));
        DetailDrawerActivity detail = open(photo);
        assertEquals("窗外", text(detail, R.id.coll_tv_detail_content));
        // Tapping the picture starts a viewer with the cached copy's path under "list_get_key",
        // not the path of the source file.
        detail.findViewById(R.id.photo_src).performClick();
        assertEquals(files(photo.getId_()).get(0).getUrl_local_(),
                shadowOf(detail).getNextStartedActivity().getStringExtra("list_get_key"));

        List<String> pictures = Arrays.asList(file("m1.png", 0), file("m2.png", 0));
        detail = open(create(cb -> creator.createMultPhoto(cb, "两张", pictures)));
        // The grid holds one child view per picture, two here.
        assertEquals(2, ((NineGridView) detail.findViewById(R.id.detail_photos_src)).getChildCount());

        String map = file("map.png", 0);
        detail = open(create(cb -> creator.createLocation(cb, "公园", "人民公园", map, new BeanGps(30.5, 104.0, "人民公园"))));
        TextView place = detail.findViewById(R.id.tv_detail_location);
        assertEquals("人民公园", place.getText().toString());
        // Tapping the place starts Activity_Location_Show with the BeanGps under "Gps"; latitude
        // 30.5 is compared with delta 0 because the same value is handed over unchanged.
        place.performClick();
        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(Activity_Location_Show.class.getName(), show.getComponent().getClassName());
        assertEquals(30.5, ((BeanGps) show.getParcelableExtra("Gps")).getLat_(), 0);

        String voice = wav();
        detail = open(create(cb -> creator.createSpeak(cb, "说了什么", 1, voice)));
        WaveformView wave = detail.findViewById(R.id.wfv_cdvspeak_wave);
        // wav() wrote one second of audio, so the waveform's total length must reach 1000 ms;
        // waitFor repeats until it does or ten seconds pass.
        AppTestSupport.waitFor(() -> wave.pixelsToMillisecsTotal() == 1000);

        BaseBeanNote video = create(cb -> creator.createVideo(cb, "海边", file("v.mp4", 100)));
        detail = open(video);
        ViewGroup player = detail.findViewById(R.id.video_src);
        ((StandardGSYVideoPlayer) player).getStartButton().performClick();
        assertEquals(files(video.getId_()).get(0).getUrl_local_(), shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
    }

    @Test
    public void editIsSavedAndShown() {
        BaseBeanNote note = create(cb -> new IZajiCreateInterfaceImpl().createMessage(cb, "旧内容"));
        NoteActivity notes = notes();
        // The card must be in the list before the edit, so the last check shows the list picking
        // up the change rather than loading the note late.
        AppTestSupport.waitFor(() -> card(notes, note.getId_()) != null);
        DetailDrawerActivity detail = open(note);
        drawer(detail, R.id.detail_nav_edit);
        Intent request = shadowOf(detail).getNextStartedActivity();
        // The edit screen is asked for the note by its id under "note_id_".
        assertEquals(note.getId_(), request.getStringExtra("note_id_"));

        DetailEditActivity edit = Robolectric.buildActivity(DetailEditActivity.class, request).setup().get();
        AppTestSupport.waitFor(() -> text(edit, R.id.et_edit_common_content).equals("旧内容"));
        ((EditText) edit.findViewById(R.id.et_edit_common_title)).setText(" 标题 ");
        ((EditText) edit.findViewById(R.id.et_edit_common_content)).setText("新内容");
        shadowOf(edit).clickMenuItem(R.id.common_submit);
        AppTestSupport.waitFor(edit::isFinishing);
        // Passes the edit screen's result code and data back to the detail, which redraws from it;
        // the title typed with spaces comes back as "标题" on screen and in the row.
        shadowOf(detail).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals("标题", text(detail, R.id.tv_detail_title));
        assertEquals("新内容", text(detail, R.id.coll_tv_detail_content));
        assertEquals("标题", row(note.getId_()).getTitle_());
        assertEquals("新内容", row(note.getId_()).getContent_());
        AppTestSupport.waitFor(() -> "新内容".equals(card(notes, note.getId_()).getContent_()));
    }

    @Test
    public void markdownIsEditedInTheEditor() {
        BaseBeanNote note = create(cb -> new IZajiCreateInterfaceImpl().createMarkdown(cb, "旧", "旧的正文", file("old.png", 0)));
        DetailDrawerActivity detail = open(note);
        drawer(detail, R.id.detail_nav_edit);
        Intent request = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), request.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.et_markdown_content)).setText("## 新的");
        shadowOf(editor).clickMenuItem(R.id.action_markdown_save);
        AppTestSupport.waitFor(editor::isFinishing);
        // The editor's data is handed back with RESULT_OK; the row then holds the new markdown,
        // and the WebView shows "## 新的" as an h2 heading.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        AppTestSupport.waitFor(() -> "## 新的".equals(row(note.getId_()).getContent_()));
        AppTestSupport.waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.markdownView))
                .getLastLoadDataWithBaseURL().data.contains("<h2>新的</h2>"));
    }

    @Test
    public void reminderIsRemovedAndNoteDeleted() {
        BaseBeanNote note = create(cb -> new IZajiCreateInterfaceImpl().createMessage(cb, "开会"));
        EntityNote entity = row(note.getId_());
        // The reminder time is written straight into the row before the detail opens, so the
        // detail shows it in its top label.
        entity.setRemind_time_("2099-01-01 09:00:00");
        ZajiApplication.getDaoSession().getEntityNoteDao().update(entity);
        NoteActivity notes = notes();
        AppTestSupport.waitFor(() -> card(notes, note.getId_()) != null);

        DetailDrawerActivity detail = open(note);
        assertEquals("2099-01-01 09:00:00", text(detail, R.id.tv_detail_top_remind));
        drawer(detail, R.id.detail_nav_remove_remind);
        // Removing the reminder empties the label, sets the row's remind time to null and clears
        // the card's reminder.
        AppTestSupport.waitFor(() -> text(detail, R.id.tv_detail_top_remind).isEmpty());
        assertNull(row(note.getId_()).getRemind_time_());
        AppTestSupport.waitFor(() -> card(notes, note.getId_()).getRemind_() == null);

        drawer(detail, R.id.detail_nav_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(detail::isFinishing);
        assertNull(row(note.getId_()));
        AppTestSupport.waitFor(() -> card(notes, note.getId_()) == null);

        // a note the server already holds, edited since or not, is only marked, for the next sync to delete it there
        for (AppConfig.DataStatusSynch state : new AppConfig.DataStatusSynch[]{AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC, AppConfig.DataStatusSynch.LOCAL_UPDATE}) {
            BaseBeanNote synced = create(cb -> new IZajiCreateInterfaceImpl().createMessage(cb, "已同步"));
            entity = row(synced.getId_());
            entity.setSync_(state.getValue());
            ZajiApplication.getDaoSession().getEntityNoteDao().update(entity);
            DetailDrawerActivity second = open(synced);
            drawer(second, R.id.detail_nav_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor(second::isFinishing);
            // For both states the row stays in the table with its sync value set to LOCAL_DELETE;
            // the state's name is the assertion message, so a failure shows which state was
            // tested.
            assertEquals(state.name(), AppConfig.DataStatusSynch.LOCAL_DELETE.getValue(), (int) row(synced.getId_()).getSync_());
        }
    }
}
