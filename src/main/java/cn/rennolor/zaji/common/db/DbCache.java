/*
 * Routes note, tag, group, year-count and month-count requests to a generic DbCacheAsyncTask. The
 * task's job is picked by an AppConfig.DbCacheApi constant, and its input is either the caller's
 * value or a small argument object built here. No method returns data directly: each creates one
 * task, registers a lambda and calls execute, and the answer reaches the caller's IDbApiCallback
 * later. Each lambda forwards to onDbCallback only when the task reports success, and onDbCallback
 * routes the DbCacheResultModel to onSuccess with its data or to onFaild with its message. The one
 * shared object from getInstance holds no other state.
 */
package cn.rennolor.zaji.common.db;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgCreateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgGroup;
import cn.rennolor.zaji.common.db.operate.args.DbArgMonth;
import cn.rennolor.zaji.common.db.operate.args.DbArgNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgRemoveTagBind;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateNoteTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateRemindNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.db.operate.callback.IGroupApi;
import cn.rennolor.zaji.common.db.operate.callback.IMonthApi;
import cn.rennolor.zaji.common.db.operate.callback.INoteApi;
import cn.rennolor.zaji.common.db.operate.callback.ITagApi;
import cn.rennolor.zaji.common.db.operate.callback.IYearApi;
import cn.rennolor.zaji.common.db.task.DbCacheAsyncTask;
import cn.rennolor.zaji.common.db.task.DbCacheResultModel;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.MonthBean;
import cn.rennolor.zaji.common.model.YearBean;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.ARgsMarkdownUpdate;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.tag.BeanTag;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance serves all five operation interfaces. The methods differ only in the operation
 * constant, the input type and the result type handed to DbCacheAsyncTask.
 */
public class DbCache implements INoteApi, ITagApi, IGroupApi, IYearApi, IMonthApi {

    /**
     * Created lazily by getInstance on first use and then reused for every later call.
     */
    private static DbCache instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two instances; later calls just return the stored one.
     */
    public synchronized static DbCache getInstance() {
        if (instance == null) {
            instance = new DbCache();
        }
        return instance;
    }

    public void syncAfterOperate(IDbApiCallback<Boolean> callback, SyncPostModel model) {
        // The first lambda argument is the task-level success flag. When it is false the lambda
        // does nothing, so the caller's callback gets neither onSuccess nor onFaild for that call.
        // Every method below repeats this pattern.
        DbCacheAsyncTask<SyncPostModel, Boolean> syncTask = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.SYNC_GET, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        syncTask.execute(model);
    }

    /**
     * Runs SELECT_NOTES_SYNC and hands the list of notes to the callback. selectNote below takes
     * the same request type under SELECT_NOTES but reports only a Boolean.
     */
    @Override
    public void selectNoteSync(IDbApiCallback<List<BaseBeanNote>> callback, DbNoteRequest model) {
        DbCacheAsyncTask<DbNoteRequest, List<BaseBeanNote>> syncTask = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.SELECT_NOTES_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        syncTask.execute(model);
    }

    @Override
    public void selectNote(IDbApiCallback<Boolean> callback, DbNoteRequest model) {
        DbCacheAsyncTask<DbNoteRequest, Boolean> selectTask = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.SELECT_NOTES, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        selectTask.execute(model);
    }

    /**
     * Passes just the note id, and the callback receives only a Boolean, so the caller does not
     * learn the note's new favourite state from this call.
     */
    @Override
    public void toogleFavStatus(IDbApiCallback<Boolean> callback, String noteId) {
        DbCacheAsyncTask<String, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.TOGGLE_FAV_STATUS, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(noteId);
    }

    /**
     * Loads the tags bound to one note by its id. Compare loadCurrentNoteTagsInAll, which also
     * sends the login account id.
     */
    @Override
    public void loadNoteTags(IDbApiCallback<List<BeanTag>> callback, String noteId) {
        DbCacheAsyncTask<String, List<BeanTag>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.LOAD_NOTE_TAGS, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(noteId);
    }

    /**
     * Runs CREATE_NOTE with the argument-form BaseArgsNote and delivers the stored note as a
     * BaseBeanNote, so callers get the created bean back rather than a flag.
     */
    @Override
    public void saveNote(IDbApiCallback<BaseBeanNote> callback, BaseArgsNote note) {
        DbCacheAsyncTask<BaseArgsNote, BaseBeanNote> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.CREATE_NOTE, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(note);
    }

    /**
     * This overload sends a whole BaseBeanNote under MODIFY_NOTE. The other modifyNote sends only
     * selected values under UPDATE_NOTE.
     */
    @Override
    public void modifyNote(IDbApiCallback<Boolean> callback, BaseBeanNote note) {
        DbCacheAsyncTask<BaseBeanNote, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.MODIFY_NOTE, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(note);
    }

    @Override
    public void removeNote(IDbApiCallback<Boolean> callback, String noteId) {
        DbCacheAsyncTask<String, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.REMOVE_NOTE, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(noteId);
    }

    /**
     * Wraps the id and the date string in one DbArgUpdateRemindNote because the task takes a
     * single input object. The date is passed through unchanged; nothing here parses it.
     */
    @Override
    public void updateRemind(IDbApiCallback<Boolean> callback, String noteId, String date) {
        DbArgUpdateRemindNote model = new DbArgUpdateRemindNote();
        model.setDate(date);
        model.setNote_id(noteId);
        DbCacheAsyncTask<DbArgUpdateRemindNote, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.ADD_REMIND, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(model);
    }

    /**
     * Removal needs only the note id, so no argument object is built, unlike updateRemind.
     */
    @Override
    public void removeRemind(IDbApiCallback<Boolean> callback, String noteId) {
        DbCacheAsyncTask<String, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.REMOVE_REMIND, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(noteId);

    }

    @Override
    public void refreshNoteTags(IDbApiCallback<Boolean> callback, String noteId, List<String> tagIds) {
        DbArgUpdateNoteTag args = new DbArgUpdateNoteTag();
        args.setNote_id_(noteId);
        // The cast requires the caller's list to be an ArrayList at runtime. Any other List
        // implementation throws ClassCastException here, before a task exists, and the callback is
        // never called. A null list passes the cast.
        args.setTagIds((ArrayList<String>) tagIds);
        DbCacheAsyncTask<DbArgUpdateNoteTag, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.REFRESH_NOTE_TAGS, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Shares DbArgUpdateNoteTag with refreshNoteTags but sets a single tagId instead of a list.
     * The callback receives a String from the BIND_TAG task.
     */
    @Override
    public void bindTag2Note(IDbApiCallback<String> callback, String noteId, String tagId) {
        DbArgUpdateNoteTag args = new DbArgUpdateNoteTag();
        args.setNote_id_(noteId);
        args.setTagId(tagId);
        DbCacheAsyncTask<DbArgUpdateNoteTag, String> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.BIND_TAG, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Only the binding's own id is set, not the note or tag id, so callers must hold the id of the
     * binding record itself.
     */
    @Override
    public void unBindTag2Note(IDbApiCallback<Boolean> callback, String tagBindId) {
        DbArgUpdateNoteTag args = new DbArgUpdateNoteTag();
        args.setTagBindId(tagBindId);
        DbCacheAsyncTask<DbArgUpdateNoteTag, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.UN_BIND_TAG, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * The caller's map of name-to-value pairs travels with the note id in one DbArgNote to
     * UPDATE_NOTE.
     */
    @Override
    public void modifyNote(IDbApiCallback<Boolean> callback, String noteId, Map<String, Object> values) {
        DbArgNote args = new DbArgNote();
        args.setNoteId(noteId);
        args.setValues(values);
        DbCacheAsyncTask<DbArgNote, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.UPDATE_NOTE, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);

    }

    /**
     * Fetches one note bean by id. A result model reporting failure reaches onFaild, while a
     * task-level failure reaches neither callback method.
     */
    @Override
    public void getNoteById(IDbApiCallback<BaseBeanNote> callback, String noteId) {
        DbCacheAsyncTask<String, BaseBeanNote> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.GET_NOTE_BY_ID, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(noteId);
    }

    /**
     * Reuses DbArgNote with only the id and remind set and the values map left unset, under
     * REFRESH_NOTE_REMIND.
     */
    @Override
    public void refreshNoteRemind(IDbApiCallback<Boolean> callback, String noteId, String remind) {
        DbArgNote args = new DbArgNote();
        args.setNoteId(noteId);
        args.setRemind_(remind);
        DbCacheAsyncTask<DbArgNote, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.REFRESH_NOTE_REMIND, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Bundles the id, title, content and screen path into one ARgsMarkdownUpdate. The callback
     * receives the updated note bean rather than a Boolean.
     */
    @Override
    public void modifyNoteMarkdown(IDbApiCallback<BaseBeanNote> callback, String noteId, String title, String content, String screenPath) {
        ARgsMarkdownUpdate args = new ARgsMarkdownUpdate();
        args.setNoteId(noteId);
        args.setTitle(title);
        args.setContent(content);
        args.setScreen_path(screenPath);
        DbCacheAsyncTask<ARgsMarkdownUpdate, BaseBeanNote> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.MODIFY_NOTE_MARKDOWN, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * No input is needed, so the task's input type is Void and execute is called without
     * arguments.
     */
    @Override
    public void getUnSynchronizationNote(IDbApiCallback<List<EntityNote>> callback) {
        DbCacheAsyncTask<Void, List<EntityNote>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.SELECT_NOTES_UN_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute();
    }

    /**
     * The account id is read from ScyhAccountLib when this method is called, not when the task
     * runs, so a login change afterwards does not alter this request.
     */
    @Override
    public void loadAccountTags(IDbApiCallback<List<BeanTag>> callback) {
        DbCacheAsyncTask<String, List<BeanTag>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.LOAD_ACCOUNT_TAGS, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(ScyhAccountLib.getInstance().getLoginAccountId());
    }

    /**
     * Changes the text of one tag by its id; no account id is attached here.
     */
    @Override
    public void modifyTag(IDbApiCallback<Boolean> callback, String tagId, String tag) {
        DbArgUpdateTag args = new DbArgUpdateTag();
        args.setTagId(tagId);
        args.setTag(tag);
        DbCacheAsyncTask<DbArgUpdateTag, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.MODIFY_TAG, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    @Override
    public void createTag(IDbApiCallback<Boolean> callback, String tag) {
        DbArgCreateTag args = new DbArgCreateTag();
        args.setTag(tag);
        // createTag, loadCurrentNoteTagsInAll, createGroup and loadGroups attach the current login
        // account id this way. modifyTag and removeTag work from the tag id alone.
        args.setUserId(ScyhAccountLib.getInstance().getLoginAccountId());
        DbCacheAsyncTask<DbArgCreateTag, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.CREATE_TAG, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    @Override
    public void removeTag(IDbApiCallback<Boolean> callback, String tagId) {
        DbCacheAsyncTask<String, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.REMOVE_TAG, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(tagId);
    }

    /**
     * Reuses DbArgCreateTag with no tag text, setting only the user id and note id, for
     * LOAD_CURRENT_TAGS_IN_ALL.
     */
    @Override
    public void loadCurrentNoteTagsInAll(IDbApiCallback<List<BeanTag>> callback, String noteId) {
        DbArgCreateTag args = new DbArgCreateTag();
        args.setUserId(ScyhAccountLib.getInstance().getLoginAccountId());
        args.setNoteId(noteId);
        DbCacheAsyncTask<DbArgCreateTag, List<BeanTag>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.LOAD_CURRENT_TAGS_IN_ALL, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    @Override
    public void getUnSynchronizationTag(IDbApiCallback<List<EntityTag>> callback) {
        DbCacheAsyncTask<Void, List<EntityTag>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.GET_TAG_UN_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute();
    }

    /**
     * The whole id list goes into one DbArgRemoveTagBind through setTagId, so a single task
     * receives every id at once.
     */
    @Override
    public void deleteTagBindReally(IDbApiCallback<Boolean> callback, List<String> ids) {
        DbArgRemoveTagBind args = new DbArgRemoveTagBind();
        args.setTagId(ids);
        DbCacheAsyncTask<DbArgRemoveTagBind, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.DELETE_TAG_NOTE_REALLY, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Builds a group from separate fields and attaches the login account id. The other overload
     * takes a ready EntityGroup under CREATE_GROUP_FROM_ENTITY and adds no account id here.
     */
    @Override
    public void createGroup(IDbApiCallback<Boolean> callback, String title, String desc, String parentGroupId, String rootId) {
        DbArgGroup args = new DbArgGroup();
        args.setTitle(title);
        args.setDesc(desc);
        args.setParentGroupId(parentGroupId);
        args.setRootId(rootId);
        args.setAccountId(ScyhAccountLib.getInstance().getLoginAccountId());
        DbCacheAsyncTask<DbArgGroup, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.CREATE_GROUP, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    @Override
    public void createGroup(IDbApiCallback<Boolean> callback, EntityGroup group) {
        DbCacheAsyncTask<EntityGroup, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.CREATE_GROUP_FROM_ENTITY, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(group);
    }

    /**
     * Sets only the id, title and description; the parent, root and account fields stay unset.
     */
    @Override
    public void modifyGroup(IDbApiCallback<Boolean> callback, String groupId, String title, String desc) {
        DbArgGroup args = new DbArgGroup();
        args.setGroupId(groupId);
        args.setTitle(title);
        args.setDesc(desc);
        DbCacheAsyncTask<DbArgGroup, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.MODIFY_GROUP, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * removeGroup and unBindGroup send an identical DbArgGroup holding only the group id. Only the
     * operation constant, REMOVE_GROUP or UNBIND_GROUP, tells the two requests apart.
     */
    @Override
    public void removeGroup(IDbApiCallback<Boolean> callback, String groupId) {
        DbArgGroup args = new DbArgGroup();
        args.setGroupId(groupId);
        DbCacheAsyncTask<DbArgGroup, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.REMOVE_GROUP, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    @Override
    public void unBindGroup(IDbApiCallback<Boolean> callback, String groupId) {
        DbArgGroup args = new DbArgGroup();
        args.setGroupId(groupId);
        DbCacheAsyncTask<DbArgGroup, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.UNBIND_GROUP, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Unlike unBindGroup, this sets both the group id and the note id.
     */
    @Override
    public void bindGroup(IDbApiCallback<Boolean> callback, String groupId, String noteId) {
        DbArgGroup args = new DbArgGroup();
        args.setGroupId(groupId);
        args.setNoteId(noteId);
        DbCacheAsyncTask<DbArgGroup, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.BIND_GROUP, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Scoped to the login account and one parent group id, which is passed as given, including
     * null.
     */
    @Override
    public void loadGroups(IDbApiCallback<List<EntityGroup>> callback, String parentGroupId) {
        DbArgGroup args = new DbArgGroup();
        args.setAccountId(ScyhAccountLib.getInstance().getLoginAccountId());
        args.setParentGroupId(parentGroupId);
        DbCacheAsyncTask<DbArgGroup, List<EntityGroup>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.LOAD_GROUP, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    @Override
    public void getUnSynchronizationGroups(IDbApiCallback<List<EntityGroup>> callback) {
        DbCacheAsyncTask<Void, List<EntityGroup>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.GET_GROUP_UN_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute();
    }

    /**
     * Every lambda in this class calls this method. The shared type T keeps the callback's type
     * matched to the task's result type, so no casts are needed.
     */
    private <T> void onDbCallback(IDbApiCallback<T> callback, DbCacheResultModel<T> result) {
        // A null callback or a null result is dropped without any call, so callers that do not
        // need an answer may pass null.
        if (null != callback && null != result) {
            // Example: a result with isSuccess true and data false still goes to onSuccess(false).
            // onFaild fires only when the model itself reports failure, and it receives the
            // model's message.
            if (result.isSuccess()) {
                callback.onSuccess(result.getData());
            } else {
                callback.onFaild(result.getMessage());
            }
        }
    }


    /**
     * The year request object is passed on exactly as the caller built it, with no account id
     * added here, unlike loadGroups.
     */
    @Override
    public void loadYears(IDbApiCallback<List<YearBean>> callback, DbArgYear args) {
        DbCacheAsyncTask<DbArgYear, List<YearBean>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.LOAD_YEAR, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * One of the Void-input queries. Like the note, tag, group and month variants, it delivers
     * entity objects rather than beans.
     */
    @Override
    public void getUnSynchronizationYear(IDbApiCallback<List<EntityCountYear>> callback) {
        DbCacheAsyncTask<Void, List<EntityCountYear>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.GET_YEAR_UN_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute();
    }

    /**
     * Follows the same flow as loadYears but takes a DbArgMonth and delivers a list of MonthBean.
     */
    @Override
    public void loadMonth(IDbApiCallback<List<MonthBean>> callback, DbArgMonth args) {
        DbCacheAsyncTask<DbArgMonth, List<MonthBean>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.LOAD_MONTH, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(args);
    }

    /**
     * Takes a ready EntityCountMonth and reports a Boolean through ADD_MONTH.
     */
    @Override
    public void addMonth(IDbApiCallback<Boolean> callback, EntityCountMonth month) {
        DbCacheAsyncTask<EntityCountMonth, Boolean> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.ADD_MONTH, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(month);
    }

    @Override
    public void getUnSynchronizationMonth(IDbApiCallback<List<EntityCountMonth>> callback) {
        DbCacheAsyncTask<Void, List<EntityCountMonth>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.GET_MONTH_UN_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute();
    }

    /**
     * Unlike the other unsynchronized queries, this one is limited to one note and passes that
     * note's id as the task input.
     */
    public void getUnSynchronizationNoteFile(IDbApiCallback<List<EntityNoteFile>> callback, String noteId) {
        DbCacheAsyncTask<String, List<EntityNoteFile>> task = new DbCacheAsyncTask<>(AppConfig.DbCacheApi.GET_NOTE_FILES_UN_SYNC, (success, result) -> {
            if (success) {
                onDbCallback(callback, result);
            }
        });
        task.execute(noteId);
    }
}
