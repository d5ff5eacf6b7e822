/*
 * Declares callback-based note operations. They cover tag binds, tag and reminder refresh,
 * removal, favourite toggling, selection, lookup by id, creation and edits, and listing EntityNote
 * rows. Each returns void and reports through the IDbApiCallback passed first. IDbNoteInterface
 * declares blocking counterparts that take argument objects and may throw.
 */
package cn.rennolor.zaji.common.db.operate.callback;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.tag.BeanTag;

import java.util.List;
import java.util.Map;

public interface INoteApi {

    void loadNoteTags(IDbApiCallback<List<BeanTag>> callback, String noteId);

    /**
     * Reports a String rather than a Boolean, matching the String that IDbNoteInterface.bindTag
     * returns.
     */
    void bindTag2Note(IDbApiCallback<String> callback, String note_id_, String tag_id_);

    void unBindTag2Note(IDbApiCallback<Boolean> callback, String tagBindId);

    /***笔记状态变更，删除***/

    void refreshNoteTags(IDbApiCallback<Boolean> callback, String noteId, List<String> tagIds);

    void refreshNoteRemind(IDbApiCallback<Boolean> callback, String noteId, String remind_date_);

    void removeNote(IDbApiCallback<Boolean> callback,String noteId);

    void toogleFavStatus(IDbApiCallback<Boolean> callback, String noteId);
    /***具体笔记选取***/
    void selectNote(IDbApiCallback<Boolean> callback,DbNoteRequest request);

    /**
     * Unlike selectNote, which reports only a Boolean, this variant hands back the selected notes
     * as BaseBeanNote.
     */
    void selectNoteSync(IDbApiCallback<List<BaseBeanNote>> callback,DbNoteRequest request);

    void getNoteById(IDbApiCallback<BaseBeanNote> callback,String noteId);

    /***铸新笔记,修改笔记***/
    void modifyNote(IDbApiCallback<Boolean> callback, BaseBeanNote noteBean);

    /**
     * This overload changes a single note by id from a map of values keyed by name. The other
     * overload takes a whole BaseBeanNote.
     */
    void modifyNote(IDbApiCallback<Boolean> callback, String noteId, Map<String,Object> vals);

    /**
     * Reports the resulting BaseBeanNote to the callback instead of a flag.
     */
    void modifyNoteMarkdown(IDbApiCallback<BaseBeanNote> callback, String noteId, String title, String content, String screenPath);

    void saveNote(IDbApiCallback<BaseBeanNote> callback, BaseArgsNote baseArgsNote);

    void updateRemind(IDbApiCallback<Boolean> callback,String noteId,String remindTime);

    void removeRemind(IDbApiCallback<Boolean> callback,String noteId);

    void getUnSynchronizationNote(IDbApiCallback<List<EntityNote>> callback);

}
