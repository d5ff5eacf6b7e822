package cn.rennolor.zaji.common.db.task;

import android.os.AsyncTask;

import cn.rennolor.zaji.common.db.DbCacheImpl;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.operate.args.DbArgCreateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgGroup;
import cn.rennolor.zaji.common.db.operate.args.DbArgMonth;
import cn.rennolor.zaji.common.db.operate.args.DbArgNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgRemoveTagBind;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateNoteTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateRemindNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.ARgsMarkdownUpdate;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.log.LoggUtil;

/**
 * Runs one DbCacheImpl call, chosen by api, on a background thread and hands the wrapped result to
 * the callback on the main thread. DbRequest must match the type the chosen case casts param[0]
 * to.
 */
public final class DbCacheAsyncTask<DbRequest,DbResult> extends AsyncTask<DbRequest,Void,DbCacheResultModel<DbResult>> {
    public DbCacheAsyncTask(AppConfig.DbCacheApi api, IDbCacheCallback<DbCacheResultModel<DbResult>> callback) {
        this.api = api;
        this.callback = callback;
        // One result model per task. An AsyncTask instance can execute only once, so this model is
        // never shared between runs.
        this.resultModel = new DbCacheResultModel<>();
    }

    private final AppConfig.DbCacheApi api;
    private IDbCacheCallback<DbCacheResultModel<DbResult>> callback;
    private boolean showDialog = false;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private DbCacheResultModel<DbResult> resultModel;

    @Override
    protected DbCacheResultModel<DbResult> doInBackground(DbRequest[] param) {
        try {
            // Set before the call so that any exception below can flip it to false. No path sets
            // it back to true afterward.
            resultModel.setSuccess(true);
            switch (api) {
                case SYNC_GET:
                    // Only param[0] is read, and extra arguments are ignored. Because of erasure
                    // the cast to DbResult is unchecked, so a mismatched result type fails later
                    // in the callback, not here.
                    var result = DbCacheImpl.getInstance().syncGet(((SyncPostModel)(param[0])));

                    resultModel.setData((DbResult)(Object)result);
                    break;
                // Uses the same createGroup name as CREATE_GROUP. The EntityGroup cast selects
                // this overload instead of the DbArgGroup one.
                case CREATE_GROUP_FROM_ENTITY:
                    var groupResult = DbCacheImpl.getInstance().createGroup(((EntityGroup)(param[0])));
                    resultModel.setData((DbResult)(Object)groupResult);
                    break;
                // This is the selectNoteSync overload with an argument. SELECT_NOTES_UN_SYNC calls
                // the no-argument one.
                case SELECT_NOTES_SYNC:
                    var listResult = DbCacheImpl.getInstance().selectNoteSync(((DbNoteRequest)(param[0])));
                    resultModel.setData((DbResult)listResult);
                    break;
                case MODIFY_NOTE_MARKDOWN:
                    var note = DbCacheImpl.getInstance().modifyNoteMarkdown(((ARgsMarkdownUpdate)(param[0])));
                    resultModel.setData((DbResult)note);
                    break;
                case REFRESH_NOTE_REMIND:
                    var refRemin = DbCacheImpl.getInstance().refreshNoteRemind(((DbArgNote)(param[0])));
                    resultModel.setData((DbResult)(Object)refRemin);
                    break;
                case LOAD_CURRENT_TAGS_IN_ALL:
                    var tags = DbCacheImpl.getInstance().loadCurrentNoteTags(((DbArgCreateTag)(param[0])));
                    resultModel.setData((DbResult)tags);
                    break;
                case TOGGLE_FAV_STATUS:
                    // A null param[0] casts to String without error and is passed on to
                    // DbCacheImpl as null.
                    var fav = DbCacheImpl.getInstance().toggleFavStatus(((String)(param[0])));
                    resultModel.setData((DbResult)(Object)fav);
                    break;
                case DELETE_TAG_NOTE_REALLY:
                    var tagNoteReally = DbCacheImpl.getInstance().tagBindRemove(((DbArgRemoveTagBind)(param[0])));
                    resultModel.setData((DbResult)(Object)tagNoteReally);
                    break;
                case LOAD_NOTE_TAGS:
                    var tagsNote = DbCacheImpl.getInstance().loadNoteTags(((String)(param[0])));
                    resultModel.setData((DbResult)tagsNote);
                    break;
                case LOAD_ACCOUNT_TAGS:
                    var tagsAccount = DbCacheImpl.getInstance().loadAccountTags(((String)(param[0])));
                    resultModel.setData((DbResult)tagsAccount);
                    break;
                case CREATE_NOTE:
                    var noteResult = DbCacheImpl.getInstance().createNote(((BaseArgsNote)(param[0])));
                    resultModel.setData((DbResult)noteResult);
                    break;
                case MODIFY_NOTE:
                    // BaseBeanNote selects this updateNote overload. UPDATE_NOTE passes a
                    // DbArgNote to a different one.
                    var noteUpdate = DbCacheImpl.getInstance().updateNote(((BaseBeanNote)(param[0])));
                    resultModel.setData((DbResult)(Object)noteUpdate);
                    break;
                case REMOVE_NOTE:
                    var noteRemove = DbCacheImpl.getInstance().deleteNote(((String)(param[0])));
                    resultModel.setData((DbResult)(Object)noteRemove);
                    break;
                case ADD_REMIND:
                    var addRemind = DbCacheImpl.getInstance().createRemind(((DbArgUpdateRemindNote)(param[0])));
                    resultModel.setData((DbResult)(Object)addRemind);
                    break;
                case REMOVE_REMIND:
                    var removeRemind = DbCacheImpl.getInstance().deleteRemind(((String)(param[0])));
                    resultModel.setData((DbResult)(Object)removeRemind);
                    break;
                case CREATE_TAG:
                    var createTag = DbCacheImpl.getInstance().createTag(((DbArgCreateTag)(param[0])));
                    resultModel.setData((DbResult)(Object)createTag);
                    break;
                case MODIFY_TAG:
                    var modifyTag = DbCacheImpl.getInstance().updateTag(((DbArgUpdateTag)(param[0])));
                    resultModel.setData((DbResult)(Object)modifyTag);
                    break;
                case REMOVE_TAG:
                    var removeTag = DbCacheImpl.getInstance().deleteTag(((String)(param[0])));
                    resultModel.setData((DbResult)(Object)removeTag);
                    break;
                case REFRESH_NOTE_TAGS:
                    var refreshTags = DbCacheImpl.getInstance().refreshNoteTags(((DbArgUpdateNoteTag)(param[0])));
                    resultModel.setData((DbResult)(Object)refreshTags);
                    break;
                case CREATE_GROUP:
                    var noteGroupArgs = DbCacheImpl.getInstance().createGroup(((DbArgGroup)(param[0])));
                    resultModel.setData((DbResult)(Object)noteGroupArgs);
                    break;
                case MODIFY_GROUP:
                    var noteGroupModify = DbCacheImpl.getInstance().modifyGroup(((DbArgGroup)(param[0])));
                    resultModel.setData((DbResult)(Object)noteGroupModify);
                    break;
                case REMOVE_GROUP:
                    var removeGroup = DbCacheImpl.getInstance().removeGroup(((DbArgGroup)(param[0])));
                    resultModel.setData((DbResult)(Object)removeGroup);
                    break;
                case BIND_GROUP:
                    var bindGroup = DbCacheImpl.getInstance().bindGroup(((DbArgGroup)(param[0])));
                    resultModel.setData((DbResult)(Object)bindGroup);
                    break;
                case LOAD_GROUP:
                    var loadGroup = DbCacheImpl.getInstance().loadGroups(((DbArgGroup)(param[0])));
                    resultModel.setData((DbResult)loadGroup);
                    break;
                case UNBIND_GROUP:
                    var unBind = DbCacheImpl.getInstance().unBindGroup(((DbArgGroup)(param[0])));
                    resultModel.setData((DbResult)(Object)unBind);
                    break;
                case BIND_TAG:
                    var tagBind = DbCacheImpl.getInstance().bindTag(((DbArgUpdateNoteTag)(param[0])));
                    resultModel.setData((DbResult)tagBind);
                    break;
                case UN_BIND_TAG:
                    var tarUnBind = DbCacheImpl.getInstance().unBindTag(((DbArgUpdateNoteTag)(param[0])));
                    resultModel.setData((DbResult)(Object)tarUnBind);
                    break;
                case UPDATE_NOTE:
                    var updateNote = DbCacheImpl.getInstance().updateNote((DbArgNote)(param[0]));
                    resultModel.setData((DbResult)(Object)updateNote);
                    break;
                case LOAD_YEAR:
                    var loadYear = DbCacheImpl.getInstance().loadYears((DbArgYear)param[0]);
                    resultModel.setData((DbResult) loadYear);
                    break;
                case LOAD_MONTH:
                    var loadMonthArgs = DbCacheImpl.getInstance().loadMonth((DbArgMonth)(param[0]));
                    resultModel.setData((DbResult)loadMonthArgs);
                    break;
                case GET_NOTE_BY_ID:
                    var oneNote = DbCacheImpl.getInstance().getNoteById((String)(param[0]));
                    resultModel.setData((DbResult) oneNote);
                    break;
                // Reads no argument, so the task may be executed with an empty param array. The
                // same holds for the group, tag, year and month cases below.
                case SELECT_NOTES_UN_SYNC:
                    var selectNotes = DbCacheImpl.getInstance().selectNoteSync();
                    resultModel.setData((DbResult) selectNotes);
                    break;
                case GET_GROUP_UN_SYNC:
                    var getGroup = DbCacheImpl.getInstance().getGroupsNoSynchronization();
                    resultModel.setData((DbResult) getGroup);
                    break;
                case GET_TAG_UN_SYNC:
                    var tags1=DbCacheImpl.getInstance().getTagsNoSynchronization();
                    resultModel.setData((DbResult) tags1);
                    break;
                case GET_NOTE_FILES_UN_SYNC:
                    // Unlike the other un-synced lookups, this one needs a String in param[0].
                    var files=DbCacheImpl.getInstance().getNoteFileNoSynchronization(((String)(param[0])));
                    resultModel.setData((DbResult) files);
                    break;
                case GET_YEAR_UN_SYNC:
                    var year=DbCacheImpl.getInstance().getYearsNoSynchronization();
                    resultModel.setData((DbResult) year);
                    break;
                case GET_MONTH_UN_SYNC:
                    var month=DbCacheImpl.getInstance().getMonthNoSynchronization();
                    resultModel.setData((DbResult) month);
                    break;
                case GET_ACCOUNT_UN_SYNC:

                    break;
                case SELECT_NOTES:
                    var selectNote=DbCacheImpl.getInstance().selectNote(((DbNoteRequest)(param[0])));
                    resultModel.setData((DbResult)(Object)selectNote);
                    break;
                case ADD_MONTH:
                    var addMonth=DbCacheImpl.getInstance().addMonth(((EntityCountMonth)(param[0])));
                    resultModel.setData((DbResult)addMonth);
                    break;
                default:
                    // Any api without a case lands here and comes back as a failed result carrying
                    // this message.
                    throw new Exception("没有找到当前方法");

            }
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage can be null, for example for a NullPointerException, so a failed result
            // may carry no message.
            resultModel.setMessage(e.getMessage());
            resultModel.setSuccess(false);
        }
        return resultModel;
    }

    @Override
    protected void onProgressUpdate(Void[] values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(DbCacheResultModel<DbResult> dbCacheResultModel) {

        // Runs on the main thread after doInBackground. The status argument is always true, so
        // callers must read success from the model itself.
        if (this.callback != null) {
            callback.onCallback(true, dbCacheResultModel);
        } else {
            // With no callback the result is only logged and then dropped.
            LoggUtil.e(this.getClass().getSimpleName(), "DbCache " + "call api" + api + " callback is null");
        }

    }


}
