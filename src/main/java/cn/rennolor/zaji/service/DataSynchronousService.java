/*
 * Pulls changed records for the logged-in account from the server page by page, merges them into
 * the local greenDAO tables, then uploads local unsynced notes and year and month counts and
 * applies the server's reply. onStartCommand resets page and needUpdate and runs getServerData on
 * a new thread. Each successful page either fetches the next page by calling getServerData again,
 * or saves both anchors and calls pushData. Progress goes to the bound Callback as codes: 0 start,
 * 1 done, 2 nothing to upload, 3 refresh list, 4 attachment still uploading, -1 failure.
 */
package cn.rennolor.zaji.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.DaoSession;
import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.dao.EntityGroupDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.defaultdb.DefaultDBData;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.oss.SingleOSSClient;
import cn.rennolor.zaji.utils.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DataSynchronousService extends Service {
    private static final String TAG = "DataSynchronousService";

    private EntityNoteDao noteDao;//日记
    private EntityNoteFileDao noteFileDao;//附件
    private EntityGroupDao groupDao;//分类
    private EntityTagDao tagDao;//标签
    private EntityCountYearDao yearDao;//年
    private EntityCountMonthDao monthDao;//月
    private EntityTagNoteDao tagNoteDao;//标签与日记关联
    /**
     * Set only when a page carries notes; at the end it picks code 3 (refresh list) over code 1.
     */
    private boolean needUpdate;//判断是否要刷新列表

    private Callback callback;

    /**
     * Running maxima of the modified_ values seen across all pages of one run: modifiedNote for
     * notes, modified for every other entity type.
     */
    private long modified, modifiedNote;
    /**
     * Zero-based page index sent to the server, raised once per full page.
     */
    private int page;

    /**
     * Returned from onBind so a bound client can reach this instance and call setCallback.
     */
    public class SynchronizationBinder extends Binder {

        public DataSynchronousService getService() {

            return DataSynchronousService.this;

        }

    }


    /**
     * Codes 2 and 4 are posted to the main thread when raised off it; other codes arrive on
     * whatever thread reports them.
     */
    public interface Callback {
        void postIsSync(int code, String msg);
    }

    public static final String CHANNEL_ID_STRING = "service_01";

    @Override
    public void onCreate() {
        super.onCreate();
        DaoSession daoSession = ZajiApplication.getDaoSession();
        noteDao = daoSession.getEntityNoteDao();
        noteFileDao = daoSession.getEntityNoteFileDao();
        groupDao = daoSession.getEntityGroupDao();
        tagDao = daoSession.getEntityTagDao();
        yearDao = daoSession.getEntityCountYearDao();
        monthDao = daoSession.getEntityCountMonthDao();
        tagNoteDao = daoSession.getEntityTagNoteDao();

        NotificationManager notificationManager = (NotificationManager) ZajiApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later a channel must exist before a notification can be shown, so it is
        // created first and the service is put in the foreground with notification id 1; older
        // versions skip both.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
            startForeground(1, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != callback) {
            callback.postIsSync(0, "开始同步");
        }
        // Sync runs off the main thread; resetting page and needUpdate makes each start begin at
        // page 0 from the stored anchors.
        Thread thread = new Thread(() -> {
            Looper.prepare();
//            判断数据多不多，分页同步，如果不是分页同步，那就获取数据后，首先将本地新的数据同步到服务器，然后将中服务器的数据同步到本地
//            1.根据最后的更新时间，从服务器最后的更新时间，此处用一个循环从服务器那边拿数据，直到拿完为止。

            page = 0;
            needUpdate = false;
            getServerData();
        });
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The anchors are saved only after the last page, so every page of one run sends the same
     * anchors and differs only in page.
     */
    private void getServerData() {
        long anchor = ZajiApplication.getInstance().getAnchor();//上次更新时间
        long anchorNote = ZajiApplication.getInstance().getAnchorNote();//上次更新时间
        // A new run restarts the running maxima from the stored anchors.
        if (page == 0) {
            modified = anchor;
            modifiedNote = anchorNote;
        }
        String accountId = ScyhAccountLib.getInstance().getLoginAccountId();
        JSONObject json = new JSONObject();
        json.put("accountId", accountId);
        json.put("anchor", anchor);
        json.put("anchor_note", anchorNote);
        json.put("page", page);

        try {
            ScyhAccountLib.getInstance().post("http://203.0.113.1:8080/example-server/api/zaji/apiV1", "get", json, new NetTrafficImpl.ITrafficCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    SyncPostModel model = JSON.parseObject(response, SyncPostModel.class);
                    List<EntityGroup> groups = model.getGroups();
                    List<EntityTag> tags = model.getTags();
                    List<EntityCountMonth> months = model.getCountMonths();
                    List<EntityCountYear> years = model.getCountYears();

                    List<EntityNoteFile> files = new ArrayList<>();
                    List<EntityNote> notes = model.getNotes();
                    List<EntityTagNote> tagNotes = model.getTagNotes();

                    // Each note raises modifiedNote and gets anchor_ equal to modified_ and the
                    // synced status, so pushData will not upload it back. Example: anchorNote 100,
                    // notes modified 130 and 110 give modifiedNote 130.
                    if (notes != null && !notes.isEmpty()) {
                        for (EntityNote n : notes) {
                            modifiedNote = Math.max(modifiedNote, n.getModified_());
                            // Attachments are gathered from every note and handled after the other
                            // tables are written.
                            files.addAll(n.getFiles_());
                            n.setAnchor_(n.getModified_());
                            n.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                        }
                        noteDao.insertOrReplaceInTx(notes);
                        needUpdate = true;
                    }

                    DefaultDBData instance = ZajiApplication.getInstance().getDefaultDBData();
                    // A missing or empty list creates the default groups, and below the default
                    // tags, if none exist locally.
                    if (groups != null && !groups.isEmpty()) {
                        for (EntityGroup e : groups) {
                            modified = Math.max(modified, e.getModified_());
                            e.setAnchor_(e.getModified_());
                            e.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                        }
                        groupDao.insertOrReplaceInTx(groups);
                    } else {
                        instance.initGroupIfNotHave();
                    }

                    if (tags != null && !tags.isEmpty()) {
                        for (EntityTag e : tags) {
                            modified = Math.max(modified, e.getModified_());
                            e.setAnchor_(e.getModified_());
                            e.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                        }
                        tagDao.insertOrReplaceInTx(tags);
                    } else {
                        instance.initTagIfNotHave();
                    }

                    // Year and month counts have no default fallback; a missing list leaves them
                    // untouched.
                    if (years != null && !years.isEmpty()) {
                        for (EntityCountYear e : years) {
                            modified = Math.max(modified, e.getModified_());
                            e.setAnchor_(e.getModified_());
                            e.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                        }
                        yearDao.insertOrReplaceInTx(years);
                    }
                    if (months != null && !months.isEmpty()) {
                        for (EntityCountMonth e : months) {
                            modified = Math.max(modified, e.getModified_());
                            e.setAnchor_(e.getModified_());
                            e.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                        }
                        monthDao.insertOrReplaceInTx(months);
                    }

                    // Downloads are handed to the OSS client before the file rows are written.
                    if (!files.isEmpty()) {
                        downLoadFiles(files);
                        noteFileDao.insertOrReplaceInTx(files);
                    }

                    if (tagNotes != null && !tagNotes.isEmpty()) {
                        for (EntityTagNote e : tagNotes) {
                            modified = Math.max(modified, e.getModified_());
                            e.setAnchor_(e.getModified_());
                            e.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                        }
                        tagNoteDao.insertOrReplaceInTx(tagNotes);
                    }

                    // Exactly 10 notes means more may remain, so the next page is requested.
                    // Example: 25 changed notes give pages 0 and 1 full and page 2 with 5, which
                    // ends paging.
                    if (notes != null && notes.size() == 10) {//说明还没同步完
                        page++;//增加页数
                        getServerData();
                    } else {
                        // Anchors are saved before uploading so the next run asks only for newer
                        // changes.
                        ZajiApplication.getInstance().saveAnchorNote(modifiedNote);
                        ZajiApplication.getInstance().saveAnchor(modified);//更新时间
                        pushData(accountId);
                        if (null != callback) {
                            if (needUpdate) {
                                callback.postIsSync(3, "刷新列表");//先刷新列表
                            } else {
                                callback.postIsSync(1, "同步完成");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String response) {
                    Log.e(TAG, "onFailure: " + response);
                    if (null != callback) {
                        callback.postIsSync(-1, response);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getServerData: " + e.toString());
            if (null != callback) {
                callback.postIsSync(-1, e.toString());
            }
        }
    }

    /**
     * 将本地有文件上传的笔记上传上去
     */
    private void pushData(String accountId) {
        // Collects the account's notes, year counts and month counts whose sync_ is not the synced
        // value and sends them in one request.
        SyncPostModel model = new SyncPostModel();
        model.setAccountId(accountId);

        QueryBuilder<EntityNote> builder = noteDao.queryBuilder();
        int sync = AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue();
        builder.where(EntityNoteDao.Properties.Account_id_.eq(accountId), EntityNoteDao.Properties.Sync_.notEq(sync));
        List<EntityNote> notes = builder.list();
        if (null != notes && !notes.isEmpty()) {
            List<EntityNote> tmp = new ArrayList<>();
            // If any attachment of any note lacks a remote URL, the whole upload is abandoned with
            // code 4, counts included.
            for (EntityNote note : notes) {
                String noteId = note.getId_();
                List<EntityNoteFile> noteFiles = noteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).list();
                if (noteFiles != null && !noteFiles.isEmpty()) {
                    for (EntityNoteFile f : noteFiles) {
                        if (f.getUrl_remore_() == null || f.getUrl_remore_().isEmpty()) {
                            if (null != callback) {
                                // A Handler on the main looper moves the callback to the main
                                // thread when running on a worker.
                                if (!isMainThread()) {
                                    Handler handler = new Handler(getApplicationContext().getMainLooper());
                                    handler.post(() -> {
                                        callback.postIsSync(4, "有附件正在上传，请稍后再同步");
                                    });
                                } else {
                                    callback.postIsSync(4, "有附件正在上传，请稍后再同步");
                                }
                            }
                            return;
                        }
                    }
                    note.setFiles_(noteFiles);
                }
                tmp.add(note);
            }
            model.setNotes(tmp);
        }

        List<EntityCountYear> counts = yearDao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(accountId), EntityCountYearDao.Properties.Sync_.notEq(sync)).list();
        if (counts != null && !counts.isEmpty()) {
            model.setCountYears(counts);
        }

        // Month rows are matched to the account through a join from Year_id_ to the year's
        // Account_id_.
        QueryBuilder<EntityCountMonth> monthQuery = monthDao.queryBuilder().where(EntityCountMonthDao.Properties.Sync_.notEq(sync));
        monthQuery.join(EntityCountMonthDao.Properties.Year_id_, EntityCountYear.class).where(EntityCountYearDao.Properties.Account_id_.eq(accountId));
        List<EntityCountMonth> months = monthQuery.list();
        if (months != null && !months.isEmpty()) {
            model.setCountMonths(months);
        }

        // Nothing unsynced means no request; code 2 is reported instead.
        if (model.isEmpty()) {//无需上传
            if (null != callback) {
                if (!isMainThread()) {
                    Handler handler = new Handler(getApplicationContext().getMainLooper());
                    handler.post(() -> {
                        callback.postIsSync(2, "无需上传");
                    });
                } else {
                    callback.postIsSync(2, "无需上传");
                }
            }
            return;
        }

        JSONObject json = (JSONObject) JSON.toJSON(model);
        try {
            ScyhAccountLib.getInstance().post("http://203.0.113.1:8080/example-server/api/zaji/apiV1", "sync", json, new NetTrafficImpl.ITrafficCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // Rows the server returns with call_ == -1 are deleted locally; all others are
                    // stored as synced.
                    SyncPostModel model = JSON.parseObject(response, SyncPostModel.class);
                    List<EntityNote> notes = model.getNotes();
                    List<EntityNote> delete_notes = new ArrayList<>();
                    List<EntityNote> ok_notes = new ArrayList<>();
                    // Note and year maxima start from the stored anchors, the month maximum from
                    // 0; the saved anchor is the larger of month and year. Example: anchor 200,
                    // years 180, months 250 give 250.
                    long max_note = ZajiApplication.getInstance().getAnchorNote();
                    long max_year = ZajiApplication.getInstance().getAnchor();
                    long max_month = 0;
                    List<EntityNoteFile> files = new ArrayList<>();
                    if (notes != null && !notes.isEmpty()) {
                        for (EntityNote note : notes) {
                            if (note.getCall_() == -1) {
                                delete_notes.add(note);
                            } else {
                                if (note.getFiles_() != null && !note.getFiles_().isEmpty()) {
                                    files.addAll(note.getFiles_());
                                }
                                note.setAnchor_(note.getModified_());
                                note.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                                ok_notes.add(note);
                            }
                            // Deleted notes still raise max_note, and deleted months and years
                            // raise their maxima likewise.
                            max_note = Math.max(max_note, note.getModified_());
                        }
                        noteDao.insertOrReplaceInTx(ok_notes);
                    }

                    List<EntityCountMonth> countMonths = model.getCountMonths();
                    List<EntityCountMonth> delete_month = new ArrayList<>();
                    List<EntityCountMonth> ok_month = new ArrayList<>();
                    if (countMonths != null && !countMonths.isEmpty()) {
                        for (EntityCountMonth m : countMonths) {
                            if (m.getCall_() == -1) {
                                delete_month.add(m);
                            } else {
                                m.setAnchor_(m.getModified_());
                                m.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                                ok_month.add(m);
                            }
                            max_month = Math.max(max_month, m.getModified_());
                        }
                        monthDao.insertOrReplaceInTx(ok_month);
                    }

                    List<EntityCountYear> countYears = model.getCountYears();
                    List<EntityCountYear> delete_year = new ArrayList<>();
                    List<EntityCountYear> ok_year = new ArrayList<>();
                    if (countYears != null && !countYears.isEmpty()) {
                        for (EntityCountYear y : countYears) {
                            if (y.getCall_() == -1) {
                                delete_year.add(y);
                            } else {
                                y.setAnchor_(y.getModified_());
                                y.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                                ok_year.add(y);
                            }
                            max_year = Math.max(max_year, y.getModified_());
                        }
                        yearDao.insertOrReplaceInTx(ok_year);
                    }

                    if(!files.isEmpty()){
                        noteFileDao.insertOrReplaceInTx(files);
                    }

                    // Deletions run after the inserts of the same reply.
                    delete(delete_notes, delete_month, delete_year);
                    ZajiApplication.getInstance().saveAnchorNote(max_note);
                    ZajiApplication.getInstance().saveAnchor(Math.max(max_month, max_year));
                    if (null != callback) {
                        callback.postIsSync(3, "刷新列表");
                    }
                }

                @Override
                public void onFailure(String response) {
                    Log.e("Test", response);
                    if (null != callback) {
                        callback.postIsSync(-1, response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.postIsSync(-1, e.toString());
            }
        }

    }

    /**
     * Each non-empty list is removed in its own transaction; empty lists are skipped.
     */
    private void delete(
            List<EntityNote> delete_notes,
            List<EntityCountMonth> deleteMonth,
            List<EntityCountYear> delete_year) {
        if (!delete_notes.isEmpty()) {
            noteDao.deleteInTx(delete_notes);
        }
        if (!deleteMonth.isEmpty()) {
            monthDao.deleteInTx(deleteMonth);
        }
        if (!delete_year.isEmpty()) {
            yearDao.deleteInTx(delete_year);
        }
    }

    /**
     * 下载文件
     *
     * @param files 要下载的文件
     */
    private void downLoadFiles(List<EntityNoteFile> files) {
        // Passes each file's index and whether it is the last. Example: 3 files give indices 0, 1,
        // 2 with the flag true only for 2.
        for (int i = 0; i < files.size(); i++) {
            EntityNoteFile file = files.get(i);
            SingleOSSClient.getInstance().downLoadObj(file.getUrl_remore_(), file.getUrl_local_(), i == files.size() - 1, i);
        }
    }

    public boolean isMainThread() {
        // True when the calling thread is the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all of them return this same service.
        return new SynchronizationBinder();
    }

    /**
     * Every report first checks callback for null, so passing null silences the service.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
