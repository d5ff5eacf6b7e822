/*
 * Exercises DataSynchronousService end to end against the local test server and its object store.
 * Notes are created through IZajiCreateInterfaceImpl, and the service is built and started as the
 * app does. The tests then poll four things: the local database, the anchors on ZajiApplication,
 * the state codes the service reports through its callback, and the server's own view fetched with
 * a "get" request. Methods run in name order because a1 leaves the account, note texts and
 * attachment in static fields that a2 and a3 read on their own fresh app data. The other tests
 * stand alone.
 */
package cn.rennolor.zaji.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import cn.newmoneyfun.traffic.client.ServerAddress;
import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.scyh_account.ui.LibLogin;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.dao.DaoSession;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.entity.BaseAbstractEntity;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.oss.SingleOSSClient;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.utils.EvenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DataSynchronousService against the stand-in server and its object store. Each test has a fresh app
 * data folder: a1 uploads from one install, a2 is the fresh install that logs in as the same account,
 * a3 a fresh install where another account synced first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SyncTest {
    /**
     * The codes given to the service callback, in order; the list is thread-safe because the
     * callback and the test's polling may run on different threads.
     */
    private static final List<Integer> states = new CopyOnWriteArrayList<>();
    /** What a1 uploaded, for a2: the account, its notes (id to text) and the attachment. */
    private static String account;
    /**
     * Note id to text, compared whole in a2 with the notes rebuilt on the fresh install.
     */
    private static final Map<String, String> uploaded = new TreeMap<>();
    /**
     * The photo note's file row as a1 left it, whose local path a2 expects the download to
     * recreate.
     */
    private static EntityNoteFile uploadedFile;
    /**
     * The bytes of the last PNG written by note(true, …), compared with uploaded and downloaded
     * copies.
     */
    private static byte[] picture;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void reset() throws Exception {
        // Started again before every test, so each test meets a running server; the last test also
        // calls it after pointing the address at a closed port.
        AppTestSupport.startServer();
        states.clear();
    }

    private static DaoSession db() {
        return ZajiApplication.getDaoSession();
    }

    /** Logs the stored user out and the account in again on the login screen. */
    private static void logInAgain(String name) {
        // Clearing the cached login makes LibLogin ask for credentials, and setCacheUtil is called
        // only once isLogin turns true.
        LibSpCache.getInstance(ZajiApplication.getInstance()).clear();
        LibLogin login = Robolectric.buildActivity(LibLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.lib_login_account)).setText(name);
        ((EditText) login.findViewById(R.id.lib_login_password)).setText("secret1");
        login.findViewById(R.id.lib_login_submit).performClick();
        AppTestSupport.waitFor(() -> ScyhAccountLib.getInstance().isLogin());
        ZajiApplication.getInstance().setCacheUtil();
    }

    /** Starts the sync service as MainActivity does after login, with the state callback NoteActivity binds. */
    private static ServiceController<DataSynchronousService> startSync(ServiceController<DataSynchronousService> service) {
        // With null, a new service is created and the state callback is set through its binder; an
        // existing controller is reused with the callback it already has.
        if (service == null) {
            service = Robolectric.buildService(DataSynchronousService.class).create();
            ((DataSynchronousService.SynchronizationBinder) service.get().onBind(new Intent())).getService()
                    .setCallback((code, msg) -> states.add(code));
        }
        // states is cleared on every start, so it holds only the codes of this run.
        states.clear();
        return service.startCommand(0, 1);
    }

    private static void waitForDefaults() {
        // Four groups and four tags make the default set for one account;
        // aSecondNewAccountGetsTheDefaultGroupsAndTagsToo expects eight of each after two
        // accounts.
        AppTestSupport.waitFor(() -> db().getEntityGroupDao().count() == 4 && db().getEntityTagDao().count() == 4);
    }

    private static BaseBeanNote note(boolean photo, String text) throws Exception {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        IDbApiCallback<BaseBeanNote> into = AppTestSupport.into(saved);
        // For a photo note, a 40×30 PNG is written to the cache folder, its bytes are kept in
        // picture, and the note is made from that file.
        if (photo) {
            File shot = new File(ZajiApplication.getInstance().getCacheDir(), "shot.png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picture = Files.readAllBytes(shot.toPath());
            new IZajiCreateInterfaceImpl().createPhoto(into, text, shot.getAbsolutePath());
        } else {
            new IZajiCreateInterfaceImpl().createMessage(into, text);
        }
        // The callback fills saved asynchronously, so the note is returned only after it arrives.
        AppTestSupport.waitFor(() -> saved.get() != null);
        return saved.get();
    }

    private static EntityNoteFile fileOf(String noteId) {
        // unique() expects at most one file row per note.
        return db().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).unique();
    }

    /** The account's notes, without the sample notes of the "DeFault" account that stay on the device. */
    private static List<EntityNote> accountNotes() {
        return db().getEntityNoteDao().queryBuilder().where(EntityNoteDao.Properties.Account_id_.notEq("DeFault")).list();
    }

    private static boolean allSynced() {
        // A row counts as synced when its Sync_ equals 9, and the account's notes and all year and
        // month count rows must all reach it.
        List<Object> rows = new ArrayList<>(accountNotes());
        rows.addAll(db().getEntityCountYearDao().loadAll());
        rows.addAll(db().getEntityCountMonthDao().loadAll());
        for (Object row : rows) {
            if (((BaseAbstractEntity) row).getSync_() != 9) {
                return false;
            }
        }
        return true;
    }

    /** What the server holds for the account, asked for as a fresh install asks ("get" from anchor 0). */
    private static SyncPostModel onServer() throws Exception {
        JSONObject args = new JSONObject();
        args.put("accountId", ScyhAccountLib.getInstance().getLoginAccountId());
        args.put("anchor", 0);
        args.put("anchor_note", 0);
        args.put("page", 0);
        AtomicReference<String> reply = new AtomicReference<>();
        // The address comes from the server-address system property, the same one the last test
        // changes.
        ScyhAccountLib.getInstance().post(System.getProperty(ServerAddress.PROPERTY) + "/api/zaji/apiV1", "get", args,
                new NetTrafficImpl.ITrafficCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        reply.set(body);
                    }

                    @Override
                    public void onFailure(String message) {
                        throw new AssertionError(message);
                    }
                });
        AppTestSupport.waitFor(() -> reply.get() != null);
        return JSON.parseObject(reply.get(), SyncPostModel.class);
    }

    @Test
    public void a1_notesMadeHereReachTheServerAndAreMarkedSynced() throws Exception {
        // Ten text notes and one photo note make the 11 notes that a2 expects back.
        account = AppTestSupport.login("sync");
        for (int i = 0; i < 10; i++) {
            uploaded.put(note(false, "笔记" + i).getId_(), "笔记" + i);
        }
        String photo = note(true, "照片").getId_();
        uploaded.put(photo, "照片");
        // The photo must have a remote key before sync runs, so its object is already in the
        // store.
        AppTestSupport.waitFor(() -> fileOf(photo).getUrl_remore_() != null);

        startSync(null);
        AppTestSupport.waitFor(SyncTest::allSynced);
        waitForDefaults();
        // The first recorded state is 0, and both anchors are positive after a full sync.
        assertEquals(0, (int) states.get(0));
        assertTrue(ZajiApplication.getInstance().getAnchorNote() > 0);
        assertTrue(ZajiApplication.getInstance().getAnchor() > 0);
        uploadedFile = fileOf(photo);
        // a fresh install has none of this install's files
        assertTrue(new File(uploadedFile.getUrl_local_()).delete());
    }

    @Test
    public void a2_freshInstallLoggingInBringsTheNotesFilesTagsAndGroupsBack() throws Exception {
        assertNotNull("runs after a1", account);
        // The fresh app data holds none of the account's notes before it logs in again.
        assertEquals(0, accountNotes().size());
        logInAgain(account);

        startSync(null);
        File copy = new File(uploadedFile.getUrl_local_());
        // Waits for all 11 notes and for the downloaded attachment to reach the length of the
        // original PNG, then compares it byte for byte.
        AppTestSupport.waitFor(() -> accountNotes().size() == 11 && copy.length() == picture.length);
        Map<String, String> notes = new TreeMap<>();
        for (EntityNote n : accountNotes()) {
            notes.put(n.getId_(), n.getContent_());
        }
        assertEquals(uploaded, notes);
        assertArrayEquals(picture, Files.readAllBytes(copy.toPath()));
        assertEquals(uploadedFile.getUrl_remore_(), fileOf(uploadedFile.getNote_id_()).getUrl_remore_());
        // The first year row and the first month row each count the 11 downloaded notes.
        assertEquals(11, db().getEntityCountYearDao().loadAll().get(0).getCount_());
        assertEquals(11, db().getEntityCountMonthDao().loadAll().get(0).getCount_());
        waitForDefaults();
        AppTestSupport.waitFor(() -> states.contains(3));
        // The full state sequence recorded for this pull must be 0, 2, 3.
        assertEquals(List.of(0, 2, 3), states);
        assertTrue(allSynced());
    }

    @Test
    public void a3_anotherAccountsSyncOnThisDeviceLeavesTheNextAccountsFirstSyncAtZero() throws Exception {
        assertNotNull("runs after a1", account);
        // Another account syncs on this device first, and then a1's account logs in again and
        // syncs.
        AppTestSupport.login("other");
        note(false, "别人的笔记");
        startSync(null);
        AppTestSupport.waitFor(SyncTest::allSynced);
        waitForDefaults();
        logInAgain(account);
        startSync(null);
        // accountNotes excludes only "DeFault", so the other account's note counts too, and 1 + 11
        // rows are expected.
        AppTestSupport.waitFor(() -> accountNotes().size() == 1 + uploaded.size());
    }

    @Test
    public void syncSendsOnlyTheLoggedInAccountsMonths() throws Exception {
        String first = AppTestSupport.login("month");
        note(false, "一");
        note(false, "二");
        // The notes belong to the "month" account, but sync runs while "next" is logged in.
        AppTestSupport.login("next");
        startSync(null);
        waitForDefaults();
        // Either 3 or 1 ends the run, so the test waits for whichever comes.
        AppTestSupport.waitFor(() -> states.contains(3) || states.contains(1));
        // The server must hold no months for "next", and after the first account syncs, its month
        // counts the 2 notes.
        assertTrue(onServer().getCountMonths().isEmpty());
        logInAgain(first);
        startSync(null);
        AppTestSupport.waitFor(SyncTest::allSynced);
        assertEquals(2, onServer().getCountMonths().get(0).getCount_());
    }

    @Test
    public void aSecondNewAccountGetsTheDefaultGroupsAndTagsToo() throws Exception {
        AppTestSupport.login("y1");
        startSync(null);
        waitForDefaults();
        AppTestSupport.login("y2");
        startSync(null);
        // The device now holds both accounts' defaults, 8 of each, while the server answers with 4
        // of each for the logged-in account.
        AppTestSupport.waitFor(() -> db().getEntityGroupDao().count() == 8 && db().getEntityTagDao().count() == 8);
        SyncPostModel server = onServer();
        assertEquals(4, server.getGroups().size());
        assertEquals(4, server.getTags().size());
    }

    @Test
    public void noteDeletedAfterSyncIsDeletedOnTheServer() throws Exception {
        AppTestSupport.login("del");
        String kept = note(false, "留下").getId_();
        String gone = note(false, "删掉").getId_();
        ServiceController<DataSynchronousService> service = startSync(null);
        AppTestSupport.waitFor(SyncTest::allSynced);
        waitForDefaults();

        // removeNote only marks the note with Sync_ -1, and the row disappears after the next sync
        // on the same service.
        DbCache.getInstance().removeNote(null, gone);
        AppTestSupport.waitFor(() -> db().getEntityNoteDao().load(gone).getSync_() == -1);
        startSync(service);
        AppTestSupport.waitFor(() -> db().getEntityNoteDao().load(gone) == null);
        List<String> left = new ArrayList<>();
        for (EntityNote n : onServer().getNotes()) {
            left.add(n.getId_());
        }
        // The server keeps only the note that was not removed.
        assertEquals(List.of(kept), left);
    }

    @Test
    public void anchorsMoveForwardAndAnEmptyReplyKeepsThem() throws Exception {
        AppTestSupport.login("anchor");
        String id = note(false, "锚点").getId_();
        startSync(null);
        AppTestSupport.waitFor(SyncTest::allSynced);
        waitForDefaults();
        // the default groups' and tags' replies move the anchor on as they are applied: let it settle
        long anchor;
        // Reads the anchor, waits 500 ms and repeats until two readings match.
        do {
            anchor = ZajiApplication.getInstance().getAnchor();
            Thread.sleep(500);
            AppTestSupport.waitFor(() -> true);
        } while (anchor != ZajiApplication.getInstance().getAnchor());
        long anchorNote = ZajiApplication.getInstance().getAnchorNote();
        assertTrue(anchor > 0 && anchorNote > 0);

        // the next start: a new service; only the note changed, so the reply has no years or months
        DbCache.getInstance().toogleFavStatus(null, id);
        // Toggling the favourite marks the note unsynced, and a new service then moves the note
        // anchor forward while the other anchor stays.
        AppTestSupport.waitFor(() -> !allSynced());
        startSync(null);
        AppTestSupport.waitFor(() -> allSynced() && states.contains(3));
        assertEquals(anchor, ZajiApplication.getInstance().getAnchor());
        assertTrue(ZajiApplication.getInstance().getAnchorNote() > anchorNote);

        // nothing new either way: both anchors stay
        anchorNote = ZajiApplication.getInstance().getAnchorNote();
        // A third start with nothing changed must record 0, 2, 1 and leave both anchors where they
        // were.
        startSync(null);
        AppTestSupport.waitFor(() -> states.contains(1));
        assertEquals(List.of(0, 2, 1), states);
        assertEquals(anchor, ZajiApplication.getInstance().getAnchor());
        assertEquals(anchorNote, ZajiApplication.getInstance().getAnchorNote());
    }

    @Test
    public void defaultGroupsAndTagsAreMadeOnceNotTwice() throws Exception {
        AppTestSupport.login("def");
        // MainActivity starts the service after login and NoteActivity's automatic sync starts it again
        ServiceController<DataSynchronousService> service = startSync(null);
        service.startCommand(0, 2);
        waitForDefaults();
        startSync(service);
        AppTestSupport.waitFor(() -> states.contains(1));
        waitForDefaults();
        List<String> titles = new ArrayList<>();
        for (EntityGroup g : db().getEntityGroupDao().loadAll()) {
            titles.add(g.getTitle_());
        }
        titles.sort(null);
        assertEquals(List.of("学习", "工作", "理财", "生活"), titles);
        List<String> tags = new ArrayList<>();
        for (EntityTag t : db().getEntityTagDao().loadAll()) {
            tags.add(t.getContent_());
        }
        tags.sort(null);
        assertEquals(List.of("好吃", "好玩", "旅游胜地", "重要"), tags);
        SyncPostModel server = onServer();
        // The server also holds a single set of defaults.
        assertEquals(4, server.getGroups().size());
        assertEquals(4, server.getTags().size());
    }

    /**
     * EventBus subscriber that collects upload progress arrays and the data of download-finished
     * events; it is registered only during the upload test and unregistered in finally.
     */
    public static class Events {
        final List<long[]> progress = new CopyOnWriteArrayList<>();
        final List<Object> downloaded = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EvenUtil event) {
            if (event.getEven() == EvenUtil.Even.UPLOAD_STATE) {
                progress.add((long[]) event.getData());
            } else if (event.getEven() == EvenUtil.Even.ON_FILE_DOWNLOAD_OK) {
                downloaded.add(event.getData());
            }
        }
    }

    @Test
    public void newNotesFileIsUploadedToTheStoreWithProgress() throws Exception {
        AppTestSupport.login("oss");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            String id = note(true, "上传").getId_();
            AppTestSupport.waitFor(() -> fileOf(id).getUrl_remore_() != null);
            EntityNoteFile file = fileOf(id);
            // The remote key is "moregit/" followed by the file name and type.
            assertEquals("moregit/" + file.getFile_name_() + file.getType_(), file.getUrl_remore_());
            long[] last = events.progress.get(events.progress.size() - 1);
            // The last progress event holds picture.length twice.
            assertArrayEquals(new long[]{picture.length, picture.length}, last);

            File back = new File(ZajiApplication.getInstance().getCacheDir(), "back.png");
            // Downloads the stored object to back.png with 7, and the download-finished event
            // carrying 7 ends the wait before the bytes are compared.
            SingleOSSClient.getInstance().downLoadObj(file.getUrl_remore_(), back.getAbsolutePath(), true, 7);
            AppTestSupport.waitFor(() -> events.downloaded.contains(7));
            assertArrayEquals(picture, Files.readAllBytes(back.toPath()));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void serverOutOfReachReportsErrorAndAFileNotYetUploadedHoldsTheUploadBack() throws Exception {
        AppTestSupport.login("state");
        int closed;
        // A socket bound to a free port and closed at once leaves a local port with nothing
        // listening, which becomes the server address.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + closed);
        startSync(null);
        AppTestSupport.waitFor(() -> states.contains(-1));
        // An unreachable server must produce exactly 0 and then -1.
        assertEquals(List.of(0, -1), states);

        // the store cannot be reached while the note is saved, so its file has no remote key
        String id = note(true, "等待").getId_();
        // The server is up again when the next sync starts, but the photo's file still has no
        // remote key.
        AppTestSupport.startServer();
        startSync(null);
        AppTestSupport.waitFor(() -> states.contains(1));
        // This run must record 0, 4, 1, leave the note unsynced and send no notes to the server.
        assertEquals(List.of(0, 4, 1), states);
        assertNull(fileOf(id).getUrl_remore_());
        assertFalse(allSynced());
        assertTrue(onServer().getNotes().isEmpty());
        waitForDefaults();
    }
}
