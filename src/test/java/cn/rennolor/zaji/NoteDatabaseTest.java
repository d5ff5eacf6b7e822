/*
 * Checks the app's local note storage under Robolectric: notes made through
 * IZajiCreateInterfaceImpl are kept per account, a photo note gets its own cached copy with the
 * picture's size recorded, opening the database with an older schema version keeps the notes, and
 * the year and month counters count a new note. server() points the app at the loopback server
 * once per class, and login() registers a fresh account before every test. Saves and reads report
 * through callbacks made by AppTestSupport.into, and await runs the main looper until a result
 * arrives, so each step is finished before the next assertion reads the tables.
 */
package cn.rennolor.zaji;

import static cn.rennolor.zaji.AppTestSupport.await;
import static cn.rennolor.zaji.AppTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.DbOpenHelper;
import cn.rennolor.zaji.common.db.dao.DaoMaster;
import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseTest {

    /**
     * Runs before Robolectric creates the application for each test, so the server address
     * property is already set when the app builds its addresses.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Each test gets a newly registered account named "db" plus a nanosecond time, so counts such
     * as one note or a year counter of 1 start from that account's empty state.
     */
    @Before
    public void login() {
        AppTestSupport.login("db");
    }



    /**
     * Fetches every note of one account through selectNoteSync. await waits for a non-null value,
     * so an empty list returns at once, while a null result would make waitFor time out after ten
     * seconds.
     */
    private static List<BaseBeanNote> notesOf(String accountId) {
        DbNoteRequest request = new DbNoteRequest();
        request.setAccount_id_(accountId);
        AtomicReference<List<BaseBeanNote>> notes = new AtomicReference<>();
        DbCache.getInstance().selectNoteSync(into(notes), request);
        return await(notes);
    }

    @Test
    public void appOpensItsDatabase() {
        // count() is never negative, so this only shows that the DAO session is open and a query
        // on the note table runs without throwing.
        assertTrue(ZajiApplication.getDaoSession().getEntityNoteDao().count() >= 0);
        assertEquals(ZajiApplication.getInstance(), ZajiApplication.context());
    }

    @Test
    public void textNoteIsStoredForTheLoggedInAccountOnly() {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        new IZajiCreateInterfaceImpl().createMessage(into(saved), "今天的笔记");
        await(saved);

        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        List<BaseBeanNote> mine = notesOf(me);
        assertEquals(1, mine.size());
        assertEquals("今天的笔记", mine.get(0).getContent_());
        assertEquals(saved.get().getId_(), mine.get(0).getId_());
        // An id that no account uses must give an empty list, which shows the query filters by
        // account rather than returning every stored note.
        assertTrue(notesOf("someone-else").isEmpty());
    }

    @Test
    public void photoAttachmentIsCopiedIntoTheCache() throws Exception {
        File picture = new File(ZajiApplication.getInstance().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 x 30 bitmap saved as PNG, so the stored width and height can be checked against
            // known numbers.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        new IZajiCreateInterfaceImpl().createPhoto(into(saved), "窗外", picture.getAbsolutePath());
        BeanNotePhoto note = (BeanNotePhoto) await(saved);

        List<EntityNoteFile> rows = ZajiApplication.getDaoSession().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(note.getId_())).list();
        assertEquals(1, rows.size());
        File copy = new File(rows.get(0).getUrl_local_());
        // The stored path differs from the source file, so the note keeps its own copy; the next
        // line ties that copy to the cache util's file for the row's file id.
        assertNotEquals(picture.getAbsolutePath(), copy.getAbsolutePath());
        assertEquals(ZajiApplication.getInstance().getCacheUtil().getFile(rows.get(0).getFile_id_()), copy);
        assertEquals(picture.length(), copy.length());
        // Width and height are read from the picture itself: 40 and 30, as drawn above.
        assertEquals(40, rows.get(0).getWidth_());
        assertEquals(30, rows.get(0).getHeight_());
    }

    @Test
    public void aSchemaUpgradeKeepsTheNotes() {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        new IZajiCreateInterfaceImpl().createMessage(into(saved), "升级前");
        await(saved);
        // Rewinds SQLite's user_version to one below DaoMaster.SCHEMA_VERSION, so the helper
        // opened next finds an older version and takes its upgrade path on the same file.
        ZajiApplication.getDaoSession().getDatabase().execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));

        // the next start after an update opens the database again
        Database upgraded = new DbOpenHelper(ZajiApplication.getInstance(), "zaji.db", null).getWritableDb();
        // Loads the note by id through a new session on the upgraded handle, so the content is
        // read back from disk after the upgrade.
        EntityNote note = new DaoMaster(upgraded).newSession().getEntityNoteDao().load(saved.get().getId_());
        assertEquals("升级前", note.getContent_());
    }

    @Test
    public void yearAndMonthCountersCountTheNewNote() {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        new IZajiCreateInterfaceImpl().createMessage(into(saved), "计数");
        await(saved);

        // Calendar.MONTH counts from 0, hence the +1 below: in March it gives 2, and the counter
        // row is looked up with month 3.
        Calendar now = Calendar.getInstance();
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        EntityCountYear year = ZajiApplication.getDaoSession().getEntityCountYearDao().queryBuilder()
                .where(EntityCountYearDao.Properties.Account_id_.eq(me),
                        EntityCountYearDao.Properties.Year_.eq(now.get(Calendar.YEAR))).unique();
        // Exactly 1 because the account was created for this test and holds only this note;
        // unique() throws if more than one row matches the account and year.
        assertEquals(1, year.getCount_());
        EntityCountMonth month = ZajiApplication.getDaoSession().getEntityCountMonthDao().queryBuilder()
                .where(EntityCountMonthDao.Properties.Year_id_.eq(year.getId_()),
                        EntityCountMonthDao.Properties.Month_.eq(now.get(Calendar.MONTH) + 1)).unique();
        assertEquals(1, month.getCount_());
    }
}
