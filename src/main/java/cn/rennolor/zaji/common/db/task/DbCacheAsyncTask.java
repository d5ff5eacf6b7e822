/*
 * Runs one DbCacheImpl database operation off the main thread and hands the outcome to a callback
 * on the main thread. The DbCacheApi value given at construction chooses the operation. The
 * AsyncTask framework calls doInBackground with the execute arguments. That method switches on the
 * api value, casts the first argument to the type that operation takes, and stores the return
 * value in a DbCacheResultModel. onPostExecute then passes that same model to the callback.
 * Exceptions thrown by the chosen operation are caught and become a failed result carrying the
 * exception's message, so they do not propagate.
 */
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
 * DbRequest is the type of the execute arguments and DbResult is the payload type the caller
 * expects; nothing checks that these match what the chosen api actually takes and returns.
 */
public final class DbCacheAsyncTask<DbRequest,DbResult> extends AsyncTask<DbRequest,Void,DbCacheResultModel<DbResult>> {
    public DbCacheAsyncTask(AppConfig.DbCacheApi api, IDbCacheCallback<DbCacheResultModel<DbResult>> callback) {
        this.api = api;
        this.callback = callback;
        // Each task builds its own result model, and an AsyncTask instance can only be executed
        // once, so a model is never reused across runs.
        this.resultModel = new DbCacheResultModel<>();
    }

    /**
     * Fixed for the life of the task, this decides which DbCacheImpl call doInBackground makes.
     */
    private final AppConfig.DbCacheApi api;
    /**
     * May be null, in which case onPostExecute logs an error instead of delivering the result.
     */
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
            // Marked successful up front; the catch block is the only place that sets it to false,
            // so any case that returns normally counts as success.
            resultModel.setSuccess(true);
            switch (api) {
                case SYNC_GET:
                    // The cast on param[0] is checked at run time, so a wrong argument type throws
                    // ClassCastException and the catch turns it into a failed result. The cast to
                    // DbResult is unchecked because DbResult erases to Object, so a mismatched
                    // result type only surfaces where the caller reads the data. The intermediate
                    // (Object) step lets the compiler accept the cast from return types it would
                    // not cast to the type variable directly.
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().syncGet((SyncPostModel) param[0]));
                    break;
                case CREATE_GROUP_FROM_ENTITY:
                    // CREATE_GROUP_FROM_ENTITY and CREATE_GROUP reach different createGroup
                    // overloads, one taking an EntityGroup and the other a DbArgGroup.
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().createGroup((EntityGroup) param[0]));
                    break;
                case SELECT_NOTES_SYNC:
                    // Takes a DbNoteRequest, whereas SELECT_NOTES_UN_SYNC further down calls the
                    // no-argument overload of the same method.
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().selectNoteSync((DbNoteRequest) param[0]));
                    break;
                case MODIFY_NOTE_MARKDOWN:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().modifyNoteMarkdown((ARgsMarkdownUpdate) param[0]));
                    break;
                case REFRESH_NOTE_REMIND:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().refreshNoteRemind((DbArgNote) param[0]));
                    break;
                case LOAD_CURRENT_TAGS_IN_ALL:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().loadCurrentNoteTags((DbArgCreateTag) param[0]));
                    break;
                case TOGGLE_FAV_STATUS:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().toggleFavStatus((String) param[0]));
                    break;
                case DELETE_TAG_NOTE_REALLY:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().tagBindRemove((DbArgRemoveTagBind) param[0]));
                    break;
                case LOAD_NOTE_TAGS:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().loadNoteTags((String) param[0]));
                    break;
                case LOAD_ACCOUNT_TAGS:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().loadAccountTags((String) param[0]));
                    break;
                case CREATE_NOTE:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().createNote((BaseArgsNote) param[0]));
                    break;
                case MODIFY_NOTE:
                    // MODIFY_NOTE and UPDATE_NOTE both call updateNote, but with a BaseBeanNote
                    // here and a DbArgNote there, so the api value decides which overload runs.
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().updateNote((BaseBeanNote) param[0]));
                    break;
                case REMOVE_NOTE:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().deleteNote((String) param[0]));
                    break;
                case ADD_REMIND:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().createRemind((DbArgUpdateRemindNote) param[0]));
                    break;
                case REMOVE_REMIND:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().deleteRemind((String) param[0]));
                    break;
                case CREATE_TAG:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().createTag((DbArgCreateTag) param[0]));
                    break;
                case MODIFY_TAG:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().updateTag((DbArgUpdateTag) param[0]));
                    break;
                case REMOVE_TAG:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().deleteTag((String) param[0]));
                    break;
                case REFRESH_NOTE_TAGS:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().refreshNoteTags((DbArgUpdateNoteTag) param[0]));
                    break;
                case CREATE_GROUP:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().createGroup((DbArgGroup) param[0]));
                    break;
                case MODIFY_GROUP:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().modifyGroup((DbArgGroup) param[0]));
                    break;
                case REMOVE_GROUP:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().removeGroup((DbArgGroup) param[0]));
                    break;
                case BIND_GROUP:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().bindGroup((DbArgGroup) param[0]));
                    break;
                case LOAD_GROUP:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().loadGroups((DbArgGroup) param[0]));
                    break;
                case UNBIND_GROUP:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().unBindGroup((DbArgGroup) param[0]));
                    break;
                case BIND_TAG:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().bindTag((DbArgUpdateNoteTag) param[0]));
                    break;
                case UN_BIND_TAG:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().unBindTag((DbArgUpdateNoteTag) param[0]));
                    break;
                case UPDATE_NOTE:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().updateNote((DbArgNote) param[0]));
                    break;
                case LOAD_YEAR:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().loadYears((DbArgYear) param[0]));
                    break;
                case LOAD_MONTH:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().loadMonth((DbArgMonth) param[0]));
                    break;
                case GET_NOTE_BY_ID:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().getNoteById((String) param[0]));
                    break;
                case SELECT_NOTES_UN_SYNC:
                    // From here the calls take no argument, so param is not touched and an empty
                    // array is fine.
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().selectNoteSync());
                    break;
                case GET_GROUP_UN_SYNC:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().getGroupsNoSynchronization());
                    break;
                case GET_TAG_UN_SYNC:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().getTagsNoSynchronization());
                    break;
                case GET_NOTE_FILES_UN_SYNC:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().getNoteFileNoSynchronization((String) param[0]));
                    break;
                case GET_YEAR_UN_SYNC:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().getYearsNoSynchronization());
                    break;
                case GET_MONTH_UN_SYNC:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().getMonthNoSynchronization());
                    break;
                case GET_ACCOUNT_UN_SYNC:

                    break;
                case SELECT_NOTES:
                    resultModel.setData((DbResult) (Object) DbCacheImpl.getInstance().selectNote((DbNoteRequest) param[0]));
                    break;
                case ADD_MONTH:
                    resultModel.setData((DbResult) DbCacheImpl.getInstance().addMonth((EntityCountMonth) param[0]));
                    break;
                default:
                    // Any api value without its own case ends here and yields a failed result
                    // whose message is this exception's text.
                    throw new Exception("没有找到当前方法");

            }
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage can be null for exceptions created without a message, so callers should
            // not assume a non-null message on failure.
            resultModel.setMessage(e.getMessage());
            // setData runs only after a call returns, so a failed result carries no data.
            resultModel.setSuccess(false);
        }
        // AsyncTask passes this to onPostExecute on the main thread, or to onCancelled instead if
        // the task was cancelled.
        return resultModel;
    }

    @Override
    protected void onProgressUpdate(Void[] values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the main thread. The status argument passed to the callback is always true; whether
     * the operation worked must be read from the model's success flag and message.
     */
    @Override
    protected void onPostExecute(DbCacheResultModel<DbResult> dbCacheResultModel) {

        if (this.callback != null) {
            callback.onCallback(true, dbCacheResultModel);
        } else {
            // Includes the api value so the dropped result can be traced to its operation.
            LoggUtil.e(this.getClass().getSimpleName(), "DbCache " + "call api" + api + " callback is null");
        }

    }


}
