/*
 * Declares blocking note operations, each declaring Exception. They cover tag binds through
 * DbArgUpdateNoteTag, creation and edits, selection, favourite toggling, reminders, lookup by id,
 * and tag lists. The two generic methods are typed by O extends BaseBeanNote, so the caller's
 * assignment picks the subtype that comes back.
 */
package cn.rennolor.zaji.common.db.operate.callback.sub_callback;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgCreateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateNoteTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateRemindNote;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.ARgsMarkdownUpdate;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.tag.BeanTag;

import java.util.List;

/**
 * 笔记表
 */
public interface IDbNoteInterface {

    List<BeanTag> loadNoteTags(String noteId) throws Exception;

    /**
     * Returns a String instead of a flag, the same type that INoteApi.bindTag2Note reports to its
     * callback.
     */
    String bindTag(DbArgUpdateNoteTag args) throws Exception;

    boolean unBindTag(DbArgUpdateNoteTag args) throws Exception;

    /***
     * 铸新笔记
     */
    <O extends BaseBeanNote> O createNote(BaseArgsNote args) throws Exception;

    /***
     * 修改笔记
     */
    boolean updateNote(BaseBeanNote noteBeans) throws Exception;

    boolean selectNote(DbNoteRequest noteInfo) throws Exception;

    boolean refreshNoteTags(DbArgUpdateNoteTag args) throws Exception;

    /**
     * This overload takes a DbArgNote; the other updateNote takes a whole BaseBeanNote.
     */
    boolean updateNote(DbArgNote updateNoteArgs) throws Exception;

    boolean refreshNoteRemind(DbArgNote args) throws Exception;

    boolean deleteNote(String noteId) throws Exception;

    boolean toggleFavStatus(String noteId) throws Exception;

    BaseBeanNote getNoteById(String noteId) throws Exception;

    <O extends BaseBeanNote> O modifyNoteMarkdown(ARgsMarkdownUpdate argsMarkdownUpdate) throws Exception;

    List<BeanTag> loadCurrentNoteTags(DbArgCreateTag args) throws Exception;

    /**
     * Selects by a DbNoteRequest and returns BaseBeanNote models, whereas selectNote returns only
     * a flag.
     */
    List<BaseBeanNote> selectNoteSync(DbNoteRequest args) throws Exception;

    /**
     * The no-argument overload returns EntityNote rows instead of models.
     */
    List<EntityNote> selectNoteSync() throws Exception;

    boolean createRemind(DbArgUpdateRemindNote updateRemindNote) throws Exception;

    boolean deleteRemind(String noteId) throws Exception;

}
