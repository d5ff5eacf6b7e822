/*
 * Contract for note storage: creating, editing, reminders, favourites, deletion, querying and tag
 * binding. No method holds a DAO; each takes the DAOs it works through as arguments, and every
 * method declares throws Exception, so callers must handle failures as well as check boolean
 * results. Methods that reach files, tags or counts list the matching DAOs, e.g. deleteNote takes
 * the note, file, tag-note, month and year DAOs.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.tag.BeanTag;

import java.util.List;
import java.util.Map;

public interface IEntityNote {
    boolean addRemind(String noteId, String remindTime, EntityNoteDao mDao) throws Exception;

    boolean deleteRemind(String noteId, EntityNoteDao mDao) throws Exception;

    <O extends BaseBeanNote> O saveNote(BaseArgsNote args, EntityNoteDao mNoteDao, EntityNoteFileDao mNoteFileDao, EntityCountMonthDao mCountMonthDao, EntityCountYearDao mCountYearDao) throws Exception;

    <O extends BaseBeanNote> O moidfyNote_Markdown(String noteId, String title, String content, String screenPath, EntityNoteDao mNoteDao, EntityNoteFileDao mNoteFileDao) throws Exception;

    boolean updateNote(BaseBeanNote note, EntityNoteDao mNoteDao, EntityNoteFileDao mNoteFileDao) throws Exception;

    /**
     * Overload of updateNote driven by a note id and a map of field values, rather than by a note
     * bean with its files.
     */
    boolean updateNote(String noteId, Map<String, Object> values, EntityNoteDao mDao) throws Exception;

    boolean refreshNoteRemind(String noteId, String remindTime, EntityNoteDao mNoteDao) throws Exception;

    /**
     * Returns raw EntityNote rows rather than note beans.
     */
    List<EntityNote> selectUnSynchronization(EntityNoteDao mDao) throws Exception;

    /**
     * Takes no target state, only a note id, so the new state follows from the stored one.
     */
    boolean toogleFavStatus(String noteId, EntityNoteDao mNoteDao) throws Exception;

    /**
     * Keyed by one note id; finallyDeleteNote below is keyed by an account id and also takes the
     * tag DAO.
     */
    boolean deleteNote(String noteId, EntityNoteDao mNoteDao, EntityNoteFileDao mNoteFileDao, EntityTagNoteDao mTagNoteDao, EntityCountMonthDao mCountMonthDao, EntityCountYearDao mCountYearDao) throws Exception;

    boolean finallyDeleteNote(String accountId, EntityNoteDao mNoteDao, EntityNoteFileDao mNoteFileDao, EntityTagNoteDao mTagNoteDao, EntityTagDao mTagDao, EntityCountMonthDao mCountMonthDao, EntityCountYearDao mCountYearDao) throws Exception;

    /**
     * Returns a BaseBeanNote assembled with file and tag DAOs, whereas select below returns
     * EntityNote rows and count takes the same three arguments as select.
     */
    BaseBeanNote getNoteById(String noteId, EntityNoteDao mNoteDao, EntityNoteFileDao mNoteFileDao, EntityTagNoteDao mTNDao, EntityTagDao mTagDao) throws Exception;

    /***
     * count指定列分组的集合
     *
     * @param noteReq
     * @param mNoteDao
     * @param mTNDao
     * @return
     * @throws Exception
     */
    int count(DbNoteRequest noteReq, EntityNoteDao mNoteDao, EntityTagNoteDao mTNDao) throws Exception;

    /***
     * 查询指定列分组的集合
     *
     * @param noteReq
     * @param mNoteDao
     * @param mTNDao
     * @return
     * @throws Exception
     */
    List<EntityNote> select(DbNoteRequest noteReq, EntityNoteDao mNoteDao, EntityTagNoteDao mTNDao) throws Exception;

    /**
     * Keyed by a single binding id rather than by a note id and tag id, unlike bindTag below.
     */
    boolean unBindTag(String bindId, EntityNoteDao mNoteDao, EntityTagDao mTagDao, EntityTagNoteDao mTagNoteDao) throws Exception;

    /**
     * Returns the id of the new binding as a String, not a boolean.
     */
    String bindTag(String noteId, String tagId, EntityNoteDao mNoteDao, EntityTagDao mTagDao, EntityTagNoteDao mTagNoteDao) throws Exception;

    /**
     * The three tag loaders differ in result type: this one yields BeanTag and also takes an
     * account id and the note DAO, loadNoteTags yields EntityTag rows, and loadNoteTags2String
     * yields plain strings.
     */
    List<BeanTag> loadCurrentNoteTags(String noteId, String accountId, EntityNoteDao mNoteDao, EntityTagNoteDao mTagNoteDao, EntityTagDao mTagDao) throws Exception;

    List<EntityTag> loadNoteTags(String noteId, EntityTagNoteDao mTagNoteDao, EntityTagDao mTagDao) throws Exception;

    List<String> loadNoteTags2String(String noteId, EntityTagNoteDao mTagNoteDao, EntityTagDao mTagDao) throws Exception;

    /**
     * Tags arrive as ids, not names.
     */
    boolean refreshNoteTags(String noteId, List<String> tagIds, EntityTagDao mTagDao, EntityTagNoteDao mTagNoteDao, EntityNoteDao mNoteDao) throws Exception;

}
