/*
 * Robolectric tests for the markdown editor. EditorActivity is opened with the Intent extras Home
 * or the detail screen send, the test types a title and content, saves through the menu item, and
 * reads the result Intent. That result goes to IZajiCreateInterfaceImpl.createMarkdown for a new
 * note or DbCache.modifyNoteMarkdown for an edit, and the stored EntityNote and EntityNoteFile
 * rows are checked. AppTestSupport's into and await turn these callback calls into a value the
 * test waits for. A last test renders markdown in MarkdownPreviewView and checks the HTML it
 * loads.
 */
package cn.rennolor.zaji.markdown;

import static cn.rennolor.zaji.AppTestSupport.await;
import static cn.rennolor.zaji.AppTestSupport.into;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMarkdown;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.module.markdown.EditorActivity;
import cn.rennolor.zaji.module.markdown.MarkdownPreviewView;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MarkdownEditorTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("md");
    }

    /** Opens the editor as Home's diary tile does, or as the detail screen does for an existing note. */
    private static EditorActivity open(String noteId, String title, String content) {
        // The path extra names the app's temp cache directory, which is where the saved screenshot
        // lands.
        ZajiApplication app = ZajiApplication.getInstance();
        Intent intent = new Intent(app, EditorActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("path", AppUtils.getCacheDir("temp", app));
        // For an existing note, the current title, content and primary key are passed in so the
        // editor opens filled.
        if (noteId != null) {
            intent.putExtra("isdata", true).putExtra("receivetitle", title).putExtra("receivecontent", content)
                    .putExtra("dataprimarykey", noteId).putExtra("item_index", 3);
        }
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class, intent);
        return controller.setup().get();
    }

    private static void write(Activity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.et_markdown_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_markdown_content)).setText(content);
    }

    /** Taps save and returns what the editor hands back. */
    private static Intent save(EditorActivity editor) {
        // Works like tapping the toolbar's save item. A successful save finishes the editor with
        // RESULT_OK and the title, content and screenshot path as extras.
        shadowOf(editor).clickMenuItem(R.id.action_markdown_save);
        AppTestSupport.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent();
    }



    /** The note as Home makes it from the editor's result. */
    private static BaseBeanNote createFrom(Intent result) {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        // Passes the three result extras to the same create call Home uses, and waits for the
        // created note.
        new IZajiCreateInterfaceImpl().createMarkdown(into(saved), result.getStringExtra("title"),
                result.getStringExtra("content"), result.getStringExtra("screen_shot_path"));
        return await(saved);
    }

    /**
     * Only notes of the logged-in account are counted.
     */
    private static List<EntityNote> myNotes() {
        return ZajiApplication.getDaoSession().getEntityNoteDao().queryBuilder()
                .where(EntityNoteDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId())).list();
    }

    /**
     * File rows of the note with Use_ equal to 1, which these tests count as its screenshot.
     */
    private static List<EntityNoteFile> screenshots(String noteId) {
        return ZajiApplication.getDaoSession().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(noteId), EntityNoteFileDao.Properties.Use_.eq(1)).list();
    }

    @Test
    public void diaryIsStoredAsMarkdownNoteWithItsScreenshot() throws Exception {
        EditorActivity editor = open(null, null, null);
        write(editor, "周末", "# 登山\n今天**很累**");
        Intent result = save(editor);
        File shot = new File(result.getStringExtra("screen_shot_path"));
        assertEquals(new File(AppUtils.getCacheDir("temp", editor)), shot.getParentFile());
        byte[] image = Files.readAllBytes(shot.toPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the dimensions, and they must equal the laid-out size of ll_markdown_note.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shot.getPath(), size);
        View page = editor.findViewById(R.id.ll_markdown_note);
        assertEquals(page.getWidth() + "x" + page.getHeight(), size.outWidth + "x" + size.outHeight);

        BaseBeanNote note = createFrom(result);
        List<EntityNote> notes = myNotes();
        assertEquals(1, notes.size());
        assertEquals("周末", notes.get(0).getTitle_());
        assertEquals("# 登山\n今天**很累**", notes.get(0).getContent_());
        // The note is stored with the MARKDOWN type value.
        assertEquals(AppConfig.NoteType.MARKDOWN.getValue(), (int) notes.get(0).getType_());
        List<EntityNoteFile> files = screenshots(note.getId_());
        assertEquals(1, files.size());
        // The stored screenshot is a byte-for-byte copy of the temp file.
        assertArrayEquals(image, Files.readAllBytes(new File(files.get(0).getUrl_local_()).toPath()));
        assertFalse(shot.exists());
    }

    @Test
    public void existingNoteIsEditedInTheEditor() {
        EditorActivity first = open(null, null, null);
        write(first, "旧标题", "旧的正文");
        // A note created through the editor gives the edit a real id and an existing screenshot.
        String noteId = createFrom(save(first)).getId_();

        EditorActivity editor = open(noteId, "旧标题", "旧的正文");
        assertEquals("旧的正文", ((EditText) editor.findViewById(R.id.et_markdown_content)).getText().toString());
        write(editor, "新标题", "## 新的正文");
        Intent result = save(editor);
        // The editor passes the note's primary key back in its result.
        assertEquals(noteId, result.getStringExtra("dataprimarykey"));

        AtomicReference<BaseBeanNote> edited = new AtomicReference<>();
        DbCache.getInstance().modifyNoteMarkdown(into(edited), noteId, result.getStringExtra("title"),
                result.getStringExtra("content"), result.getStringExtra("screen_shot_path"));
        // The modified note reports the path of its new screenshot, which must match the only
        // remaining screenshot row.
        String shown = ((BeanNoteMarkdown) await(edited)).getScreenCat_().getUrl_local_();
        EntityNote note = myNotes().get(0);
        assertEquals("新标题", note.getTitle_());
        assertEquals("## 新的正文", note.getContent_());
        // the old screenshot's row goes with its file: the note shows the new one
        assertEquals(1, screenshots(noteId).size());
        assertEquals(screenshots(noteId).get(0).getUrl_local_(), shown);
        assertTrue(new File(shown).exists());
    }

    @Test
    public void leavingTheEditorStoresNothing() {
        EditorActivity untouched = open(null, null, null);
        // With nothing typed, back finishes at once with RESULT_CANCELED and no dialog.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());

        EditorActivity editor = open(null, null, null);
        write(editor, "草稿", "还没写完");
        editor.onBackPressed();
        // With text typed, back shows a dialog: the neutral button keeps the editor open, and the
        // negative button leaves without storing anything.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();   // 取消: keep writing
        AppTestSupport.waitFor(() -> !ask.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 不保存
        AppTestSupport.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // Neither exit stored a note.
        assertTrue(myNotes().isEmpty());
    }

    @Test
    public void emptyNoteIsRefusedButAnEmptyTitleIsKept() {
        EditorActivity editor = open(null, null, null);
        shadowOf(editor).clickMenuItem(R.id.action_markdown_save);
        // Saving with both fields empty shows a toast and the editor stays open.
        AppTestSupport.waitFor(() -> "标题和正文都是空的".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        write(editor, "", "只有正文");
        createFrom(save(editor));
        // Content alone is enough, and the empty title is stored as "" rather than replaced.
        assertEquals("", myNotes().get(0).getTitle_());
        assertEquals("只有正文", myNotes().get(0).getContent_());
    }

    @Test
    public void previewRendersTheMarkdownOnce() {
        MarkdownPreviewView preview = new MarkdownPreviewView(ZajiApplication.getInstance());
        AtomicInteger finished = new AtomicInteger();
        preview.setOnLoadingFinishListener(finished::incrementAndGet);
        // Input covering a heading, bold text, inline HTML and an image with an absolute path.
        preview.parseMarkdown("# 登山\n今天**很累** <b>x</b>\n\n![](/data/a.png)", true);

        ShadowWebView.LoadDataWithBaseURL page = shadowOf(preview).getLastLoadDataWithBaseURL();
        assertEquals("file:///", page.baseUrl);
        assertTrue(page.data.contains("<h1>登山</h1>"));
        // Inline HTML is escaped into text, not passed through as tags.
        assertTrue(page.data.contains("今天<strong>很累</strong> &lt;b&gt;x&lt;/b&gt;"));
        assertTrue(page.data.contains("<img src=\"/data/a.png\""));
        // onPageFinished is fired twice, but the listener counts once, so it reports only the
        // first finish.
        shadowOf(preview).getWebViewClient().onPageFinished(preview, "file:///");
        shadowOf(preview).getWebViewClient().onPageFinished(preview, "file:///");
        assertEquals(1, finished.get());
    }
}
