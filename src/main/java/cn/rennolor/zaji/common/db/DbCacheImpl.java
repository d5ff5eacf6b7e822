/*
 * Bridges the app's service layer to the greenDAO tables for notes, note files, tags, tag-note
 * bindings, groups and yearly and monthly counts. A single lazily built instance takes every DAO
 * from the application's DaoSession and hands the ones each call needs to five helper objects, so
 * most methods here only unpack an argument object and delegate. syncGet is the exception: it
 * merges a server batch straight into the tables, applying deletions, marking kept rows as synced,
 * downloading note attachments and advancing two stored sync anchors. Note reads either return
 * typed beans or broadcast them one by one.
 */
package cn.rennolor.zaji.common.db;

import android.content.Intent;

import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.dao.EntityGroupDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityGroup;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityMonth;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityNote;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityTag;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityYear;
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityGroupImpl;
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityMonthImpl;
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityNoteImpl;
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityTagImpl;
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityYearImpl;
import cn.rennolor.zaji.common.db.operate.args.DbArgCreateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgGroup;
import cn.rennolor.zaji.common.db.operate.args.DbArgMonth;
import cn.rennolor.zaji.common.db.operate.args.DbArgNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgRemoveTagBind;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateNoteTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateRemindNote;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.db.operate.callback.sub_callback.IDbGroupInterface;
import cn.rennolor.zaji.common.db.operate.callback.sub_callback.IDbMonthInterface;
import cn.rennolor.zaji.common.db.operate.callback.sub_callback.IDbNoteInterface;
import cn.rennolor.zaji.common.db.operate.callback.sub_callback.IDbTagInterface;
import cn.rennolor.zaji.common.db.operate.callback.sub_callback.IDbYearInterface;
import cn.rennolor.zaji.common.model.MonthBean;
import cn.rennolor.zaji.common.model.YearBean;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.ARgsMarkdownUpdate;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteLocationFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMarkdown;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMessage;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultFiles;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultPhotos;
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSoundRecouding;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSpeak;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteVideo;
import cn.rennolor.zaji.common.model.tag.BeanTag;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.oss.SingleOSSClient;
import cn.rennolor.zaji.utils.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 连接 Service 与 dal 中的数据库操作
 */
public class DbCacheImpl implements IDbNoteInterface, IDbTagInterface, IDbGroupInterface, IDbYearInterface, IDbMonthInterface {

    /**
     * Shared single instance; created on the first getInstance call and kept for the rest of the
     * process.
     */
    private static DbCacheImpl instance;

    /**
     * DAOs are fetched once in the constructor and reused for every call; the helpers below
     * receive them as arguments and hold none of their own.
     */
    private EntityNoteDao noteDao;
    private EntityNoteFileDao noteFileDao;
    private EntityCountMonthDao monthDao;
    private EntityCountYearDao yearDao;
    private EntityTagDao tagDao;
    private EntityTagNoteDao tagNoteDao;
    private EntityGroupDao groupDao;

    /**
     * Helpers holding the per-table query and write logic; this class only decides which DAOs each
     * of their calls gets.
     */
    private IEntityNote iNote;
    private IEntityTag iTag;
    private IEntityGroup iGroup;
    private IEntityYear iEntityYear;
    private IEntityMonth iEntityMonth;

    /**
     * Private so that getInstance is the only way in; ZajiApplication.getDaoSession() must already
     * be usable when the first caller arrives, because every DAO is read here.
     */
    private DbCacheImpl() {

        noteDao = ZajiApplication.getDaoSession().getEntityNoteDao();
        noteFileDao = ZajiApplication.getDaoSession().getEntityNoteFileDao();
        monthDao = ZajiApplication.getDaoSession().getEntityCountMonthDao();
        yearDao = ZajiApplication.getDaoSession().getEntityCountYearDao();
        tagDao = ZajiApplication.getDaoSession().getEntityTagDao();
        tagNoteDao = ZajiApplication.getDaoSession().getEntityTagNoteDao();
        groupDao = ZajiApplication.getDaoSession().getEntityGroupDao();
        iNote = new IEntityNoteImpl();
        iTag = new IEntityTagImpl();
        iGroup = new IEntityGroupImpl();
        iEntityYear = new IEntityYearImpl();
        iEntityMonth = new IEntityMonthImpl();
    }


    /**
     * Synchronized so that two threads racing on the first call cannot build two instances with
     * separate DAO and helper sets.
     */
    public static synchronized DbCacheImpl getInstance() {
        if (instance == null) {
            instance = new DbCacheImpl();
        }
        return instance;
    }


    /**
     * 加载服务器的数据
     */
    public boolean syncGet(SyncPostModel model) throws Exception {

        // Both anchors start from their stored values and are only raised with Math.max, so a
        // batch with older timestamps never moves them back. Notes keep their own anchor, while
        // every other entity type shares the second one.
        long maxAnchorNote = ZajiApplication.getInstance().getAnchorNote();
        long maxAnchor = ZajiApplication.getInstance().getAnchor();

        List<EntityGroup> groups = model.getGroups();
        List<EntityTag> tags = model.getTags();
        List<EntityCountMonth> entityCountMonths = model.getCountMonths();
        List<EntityCountYear> entityCountYears = model.getCountYears();
        // Gathers the file rows of the notes that are kept, so they can be downloaded and stored
        // in one batch after all notes are written.
        List<EntityNoteFile> allFiles = new ArrayList<>();

        List<EntityNote> notes = model.getNotes();
        List<EntityTagNote> tagNotes = model.getTagNotes();
        if (notes != null && !notes.isEmpty()) {
            Iterator<EntityNote> it_note = notes.iterator();
            while (it_note.hasNext()) {
                EntityNote entityNote = it_note.next();
                // A call_ of -1 marks a row deleted on the server. The local note and all of its
                // file rows are removed, and the entry is dropped from the list so the
                // insertOrReplace below does not write it back.
                if (entityNote.getCall_() == -1) {
                    // 删除操作
                    noteDao.deleteByKey(entityNote.getId_());

                    List<EntityNoteFile> fileToRemove = noteFileDao.queryBuilder()
                            .where(EntityNoteFileDao.Properties.Note_id_.eq(entityNote.getId_()))
                            .list();

                    noteFileDao.deleteInTx(fileToRemove);

                    it_note.remove();
                } else {

                    // Only kept notes add files, so attachments of deleted notes are neither
                    // downloaded nor stored.
                    List<EntityNoteFile> files = entityNote.getFiles_();
                    if (files != null && !files.isEmpty()) {
                        allFiles.addAll(files);
                    }

                    // For example, with a stored anchor of 100 and kept notes modified at 90 and
                    // 150, the saved note anchor becomes 150. Deleted notes never affect it.
                    maxAnchorNote = Math.max(maxAnchorNote, entityNote.getModified_());

                    // The anchor takes the server's modified time and the row is marked
                    // LOCAL_REMOTE_SYNC, so local and remote copies count as matching.
                    entityNote.setAnchor_(entityNote.getModified_());
                    entityNote.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                }
            }

            ZajiApplication.getInstance().saveAnchorNote(maxAnchorNote);

            // Writes the remaining notes in one transaction, replacing any local row that has the
            // same key.
            noteDao.insertOrReplaceInTx(notes);
        }

        // Groups follow the same delete-or-mark pattern, but raise the shared anchor instead of
        // the note anchor.
        if (groups != null && !groups.isEmpty()) {
            Iterator<EntityGroup> it_group = groups.iterator();
            while (it_group.hasNext()) {
                EntityGroup group = it_group.next();
                if (group.getCall_() == -1) {
                    // 删除操作
                    groupDao.deleteByKey(group.getId_());
                    it_group.remove();
                } else {
                    maxAnchor = Math.max(maxAnchor, group.getModified_());
                    group.setAnchor_(group.getModified_());
                    group.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                }

            }
            groupDao.insertOrReplaceInTx(groups);
        }

        // Yearly count rows: same pattern as groups.
        if (entityCountYears != null && !entityCountYears.isEmpty()) {
            Iterator<EntityCountYear> it = entityCountYears.iterator();
            while (it.hasNext()) {
                EntityCountYear entity = it.next();
                if (entity.getCall_() == -1) {
                    // 删除操作
                    yearDao.deleteByKey(entity.getId_());
                    it.remove();
                } else {
                    maxAnchor = Math.max(maxAnchor, entity.getModified_());
                    entity.setAnchor_(entity.getModified_());
                    entity.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                }
            }
            yearDao.insertOrReplaceInTx(entityCountYears);
        }

        // For months, maxAnchor is raised after the if/else, so a deleted month's modified time
        // also counts toward the shared anchor. For groups, years, tags and bindings, only kept
        // rows count.
        if (entityCountMonths != null && !entityCountMonths.isEmpty()) {
            Iterator<EntityCountMonth> it_month = entityCountMonths.iterator();
            while (it_month.hasNext()) {
                EntityCountMonth countMonth = it_month.next();
                if (countMonth.getCall_() == -1) {
                    monthDao.deleteByKey(countMonth.getId_());
                    it_month.remove();
                } else {
                    countMonth.setAnchor_(countMonth.getModified_());
                    countMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                }
                maxAnchor = Math.max(maxAnchor, countMonth.getModified_());
            }
            monthDao.insertOrReplaceInTx(entityCountMonths);
        }

        // Downloads are started before the file rows are inserted. An empty list skips both steps.
        if (!allFiles.isEmpty()) {
            for (int i = 0; i < allFiles.size(); i++) {
                EntityNoteFile file = allFiles.get(i);
                // 加载文件到本地
                if (i == allFiles.size() - 1) {
                    SingleOSSClient.getInstance().downLoadObj(file.getUrl_remore_(), file.getUrl_local_(), true, i);
                } else {
                    SingleOSSClient.getInstance().downLoadObj(file.getUrl_remore_(), file.getUrl_local_(), false, i);
                }
            }
            noteFileDao.insertOrReplaceInTx(allFiles);
        }

        // Tags use continue after a deletion, so a removed tag is not marked and does not raise
        // the anchor.
        if (tags != null && !tags.isEmpty()) {
            Iterator<EntityTag> it_tag = tags.iterator();
            while (it_tag.hasNext()) {
                EntityTag tag = it_tag.next();
                if (tag.getCall_() == -1) {
                    // 删除操作
                    tagDao.deleteByKey(tag.getId_());
                    it_tag.remove();
                    continue;
                }
                tag.setAnchor_(tag.getModified_());
                tag.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                maxAnchor = Math.max(maxAnchor, tag.getModified_());
            }
            tagDao.insertOrReplaceInTx(tags);
        }

        // Tag-note bindings are handled the same way as tags, after the tags themselves have been
        // written.
        if (tagNotes != null && !tagNotes.isEmpty()) {
            Iterator<EntityTagNote> it_tagNote = tagNotes.iterator();
            while (it_tagNote.hasNext()) {
                EntityTagNote tagNote = it_tagNote.next();
                if (tagNote.getCall_() == -1) {
                    // 删除操作
                    tagNoteDao.deleteByKey(tagNote.getId_());
                    it_tagNote.remove();
                    continue;
                }
                tagNote.setAnchor_(tagNote.getModified_());
                tagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
                maxAnchor = Math.max(maxAnchor, tagNote.getModified_());
            }
            tagNoteDao.insertOrReplaceInTx(tagNotes);
        }

        // A single save of the shared anchor covers groups, years, months, tags and bindings. The
        // method returns true on every path that does not throw, and any DAO exception propagates
        // to the caller.
        ZajiApplication.getInstance().saveAnchor(maxAnchor);
        return true;
    }

    /**
     * Runs the paged query through iNote.select, then loads each note's files and wraps the note
     * in the bean class for its type. Returns an empty list when nothing matches.
     */
    @Override
    public List<BaseBeanNote> selectNoteSync(DbNoteRequest request) throws Exception {

        List<BaseBeanNote> list = new ArrayList<>();

        List<EntityNote> allNotes = iNote.select(request, noteDao, tagNoteDao);
        if (allNotes != null && allNotes.size() > 0) {
            for (EntityNote note : allNotes) {
                // One file query per note, so an N-note page costs N extra queries.
                List<EntityNoteFile> files = noteFileDao.queryBuilder()
                        .where(EntityNoteFileDao.Properties.Note_id_.eq(note.getId_()))
                        .list();

                // A type code that valueof cannot map gives null, and that note is left out of the
                // result.
                AppConfig.NoteType typ = AppConfig.NoteType.valueof(note.getType_());
                if (typ != null) {
                    switch (typ) {
                        case MESSAGE:
                            list.add(new BeanNoteMessage(note, files));
                            break;

                        case PHOTO:
                            list.add(new BeanNotePhoto(note, files));
                            break;

                        case SPEAK:
                            list.add(new BeanNoteSpeak(note, files));
                            break;

                        case VIDEO:
                            list.add(new BeanNoteVideo(note, files));
                            break;

                        case MARKDOWN:
                            list.add(new BeanNoteMarkdown(note, files));
                            break;

                        case MULTPHOTO:
                            list.add(new BeanNoteMultPhotos(note, files));
                            break;

                        case FILE:
                            list.add(new BeanNoteMultFiles(note, files));
                            break;

                        case SOUNDRECOR:
                            list.add(new BeanNoteSoundRecouding(note, files));
                            break;
                        case LOCATION:
                            list.add(new BeanNoteLocationFile(note, files));
                            break;

                    }
                }
            }
        }
        return list;
    }

    /**
     * 通过类型来决定笔记的显示样式
     */
    @Override
    public boolean selectNote(DbNoteRequest request) throws Exception {
        // Stays false when the query returns nothing, in which case the count query is skipped.
        boolean hasMore = false;
        List<EntityNote> list = iNote.select(request, noteDao, tagNoteDao);

        if (list != null && list.size() > 0) {

            // One Intent is reused for the whole page. Each putExtra replaces the "note" extra, so
            // every broadcast carries exactly one bean, sent in query order.
            Intent intent = new Intent("action_note_select_callback");

            for (EntityNote note : list) {
                List<EntityNoteFile> files = noteFileDao.queryBuilder()
                        .where(EntityNoteFileDao.Properties.Note_id_.eq(note.getId_()))
                        .list();

                AppConfig.NoteType typ = AppConfig.NoteType.valueof(note.getType_());
                // Notes with an unrecognised type are neither broadcast nor counted as sent.
                if (typ == null) {
                    continue;
                }
                switch (typ) {
                    case MESSAGE:
                        intent.putExtra("note", new BeanNoteMessage(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case PHOTO:
                        intent.putExtra("note", new BeanNotePhoto(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case SPEAK:
                        intent.putExtra("note", new BeanNoteSpeak(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case VIDEO:
                        intent.putExtra("note", new BeanNoteVideo(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case MARKDOWN:
                        intent.putExtra("note", new BeanNoteMarkdown(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;

                    case MULTPHOTO:
                        intent.putExtra("note", new BeanNoteMultPhotos(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case FILE:
                        intent.putExtra("note", new BeanNoteMultFiles(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;

                    case SOUNDRECOR:
                        intent.putExtra("note", new BeanNoteSoundRecouding(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                    case LOCATION:
                        intent.putExtra("note", new BeanNoteLocationFile(note, files));
                        ZajiApplication.getInstance().sendBroadcast(intent);
                        break;
                }
            }

            // Counts all notes matching the same request, ignoring paging, to decide whether
            // another page exists.
            long all = iNote.count(request, noteDao, tagNoteDao);

            // The threshold is rows*(page+1), so page_ is zero-based. With rows 20 and page 1,
            // more exist only if the total is above 40.
            if (all > request.getRows_() + request.getRows_() * request.getPage_()) { // 存在更多
                hasMore = true;
            }
        }
        return hasMore;
    }

    /**
     * Flips the note's favourite flag through iNote; the result is whatever the helper reports.
     */
    @Override
    public boolean toggleFavStatus(String noteId) throws Exception {
        return iNote.toogleFavStatus(noteId, noteDao);
    }

    @Override
    public List<BeanTag> loadNoteTags(String noteId) throws Exception {
        // Loads the note's tags through the binding table and converts each entity to a BeanTag.
        // Returns an empty list rather than null.
        List<EntityTag> list = iNote.loadNoteTags(noteId, tagNoteDao, tagDao);
        List<BeanTag> listBean = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (EntityTag tag : list) {
                listBean.add(new BeanTag(tag));
            }
        }
        return listBean;
    }

    /**
     * The helper also receives the month and year DAOs, so creating a note can touch the count
     * tables as well as the note and file rows.
     */
    @Override
    public <O extends BaseBeanNote> O createNote(BaseArgsNote arg) throws Exception {
        return iNote.saveNote(arg, noteDao, noteFileDao, monthDao, yearDao);
    }

    /**
     * Bean-based update: passes the note and file DAOs only.
     */
    @Override
    public boolean updateNote(BaseBeanNote bean) throws Exception {
        return iNote.updateNote(bean, noteDao, noteFileDao);
    }

    /**
     * Deletion passes every DAO tied to a note (files, tag bindings, month and year counts), so
     * the helper can remove or adjust the related rows.
     */
    @Override
    public boolean deleteNote(String noteId) throws Exception {
        return iNote.deleteNote(noteId, noteDao, noteFileDao, tagNoteDao, monthDao, yearDao);
    }

    /**
     * Stores a reminder date on the note identified in the argument.
     */
    @Override
    public boolean createRemind(DbArgUpdateRemindNote arg) throws Exception {
        return iNote.addRemind(arg.getNote_id(), arg.getDate(), noteDao);
    }

    @Override
    public boolean deleteRemind(String noteId) throws Exception {
        return iNote.deleteRemind(noteId, noteDao);
    }

    /**
     * Replaces the note's tag set with the given tag ids, using the tag, binding and note DAOs.
     */
    @Override
    public boolean refreshNoteTags(DbArgUpdateNoteTag arg) throws Exception {
        return iNote.refreshNoteTags(arg.getNote_id_(), arg.getTagIds(), tagDao, tagNoteDao, noteDao);
    }

    /**
     * Binds a single tag and returns the String that iNote.bindTag produces.
     */
    @Override
    public String bindTag(DbArgUpdateNoteTag arg) throws Exception {
        return iNote.bindTag(arg.getNote_id_(), arg.getTagId(), noteDao, tagDao, tagNoteDao);
    }

    /**
     * Unbinding is keyed by the binding row id (getTagBindId), not by the note or tag id.
     */
    @Override
    public boolean unBindTag(DbArgUpdateNoteTag arg) throws Exception {
        return iNote.unBindTag(arg.getTagBindId(), noteDao, tagDao, tagNoteDao);
    }

    /**
     * Overload that updates a note by id with a set of values, using only the note DAO.
     */
    @Override
    public boolean updateNote(DbArgNote arg) throws Exception {
        return iNote.updateNote(arg.getNoteId(), arg.getValues(), noteDao);
    }

    /**
     * Builds a full note bean; the helper receives the file, binding and tag DAOs needed to fill
     * it.
     */
    @Override
    public BaseBeanNote getNoteById(String noteId) throws Exception {
        return iNote.getNoteById(noteId, noteDao, noteFileDao, tagNoteDao, tagDao);
    }

    /**
     * Loads tags in the context of both a note id and a user id from the same argument object.
     */
    @Override
    public List<BeanTag> loadCurrentNoteTags(DbArgCreateTag arg) throws Exception {
        return iNote.loadCurrentNoteTags(arg.getNoteId(), arg.getUserId(), noteDao, tagNoteDao, tagDao);
    }

    @Override
    public boolean refreshNoteRemind(DbArgNote arg) throws Exception {
        return iNote.refreshNoteRemind(arg.getNoteId(), arg.getRemind_(), noteDao);
    }

    /**
     * Passes title, content and screen path to the markdown helper, which also receives the file
     * DAO.
     */
    @Override
    public <O extends BaseBeanNote> O modifyNoteMarkdown(ARgsMarkdownUpdate arg) throws Exception {

        return iNote.moidfyNote_Markdown(arg.getNoteId(), arg.getTitle(), arg.getContent(), arg.getScreen_path(), noteDao, noteFileDao);

    }

    /**
     * No-argument overload that returns raw EntityNote rows from iNote.selectUnSynchronization
     * instead of beans.
     */
    @Override
    public List<EntityNote> selectNoteSync() throws Exception {
        return iNote.selectUnSynchronization(noteDao);
    }

    /**
     * Returns every file row whose Note_id_ equals noteId; no sync-status condition is applied in
     * this query.
     */
    public List<EntityNoteFile> getNoteFileNoSynchronization(String noteId) {
        QueryBuilder<EntityNoteFile> qb = noteFileDao.queryBuilder();
        qb.where(EntityNoteFileDao.Properties.Note_id_.eq(noteId));
        return qb.list();
    }


    // === >>> IDbTagInterface
    @Override
    public List<BeanTag> loadAccountTags(String userId) throws Exception {
        // Tag operations delegate to iTag with the tag DAO, plus the binding DAO where bindings
        // are involved.
        return iTag.loadAccountTags(userId, tagDao);
    }

    @Override
    public boolean createTag(DbArgCreateTag arg) throws Exception {
        return iTag.createTag(arg.getUserId(), arg.getTag(), tagDao);
    }

    /**
     * Passes the binding DAO, tag DAO and the tag id to iTag.tabBindRemove.
     */
    @Override
    public boolean tagBindRemove(DbArgRemoveTagBind arg) throws Exception {
        return iTag.tabBindRemove(tagNoteDao, tagDao, arg.getTagId());
    }

    @Override
    public boolean updateTag(DbArgUpdateTag arg) throws Exception {
        return iTag.updateTag(arg.getTagId(), arg.getTag(), tagDao);
    }

    /**
     * Deletion also gets tagNoteDao, so the helper can reach the bindings that refer to the tag.
     */
    @Override
    public boolean deleteTag(String tagId) throws Exception {
        return iTag.deleteTag(tagId, tagDao, tagNoteDao);
    }

    /**
     * Returns the tags that iTag.getTagsNoSynchronization selects.
     */
    @Override
    public List<EntityTag> getTagsNoSynchronization() {
        return iTag.getTagsNoSynchronization(tagDao);
    }
    // <<<

    // === >>> IDbGroupInterface
    @Override
    public boolean createGroup(DbArgGroup arg) throws Exception {
        // Builds a group from loose fields, including the parent and root ids; the overload below
        // takes a ready-made entity instead.
        return iGroup.createGroup(arg.getAccountId(), arg.getTitle(), arg.getDesc(), arg.getParentGroupId(), arg.getRootId(), groupDao);
    }

    @Override
    public boolean createGroup(EntityGroup entity) throws Exception {
        return iGroup.createGroup(entity, groupDao);
    }

    @Override
    public boolean modifyGroup(DbArgGroup arg) throws Exception {
        return iGroup.modifyGroup(arg.getGroupId(), arg.getTitle(), arg.getDesc(), groupDao);
    }

    /**
     * Removing a group also passes noteDao, so the helper can reach notes that belong to the
     * group.
     */
    @Override
    public boolean removeGroup(DbArgGroup arg) throws Exception {
        return iGroup.removeGroup(arg.getGroupId(), groupDao, noteDao);
    }

    /**
     * Attaches one note to a group; unBindGroup below takes only a group id.
     */
    @Override
    public boolean bindGroup(DbArgGroup arg) throws Exception {
        return iGroup.bindGroup(arg.getGroupId(), arg.getNoteId(), groupDao, noteDao);
    }

    @Override
    public boolean unBindGroup(DbArgGroup arg) throws Exception {
        return iGroup.unbindGroup(arg.getGroupId(), groupDao, noteDao);
    }

    /**
     * Lists groups for an account under the given parent group.
     */
    @Override
    public List<EntityGroup> loadGroups(DbArgGroup arg) throws Exception {
        return iGroup.loadGroups(arg.getAccountId(), arg.getParentGroupId(), groupDao);
    }

    @Override
    public List<EntityGroup> getGroupsNoSynchronization() throws Exception {
        return iGroup.getGroupsNoSynchronization(groupDao);
    }


    // <<<

    // === >>> IDbYearInterface
    @Override
    public List<YearBean> loadYears(DbArgYear arg) throws Exception {
        // Year rows are looked up by account id and year value.
        return iEntityYear.loadYears(arg.getAccount_id_(), arg.getYear_(), yearDao);
    }

    @Override
    public List<EntityCountYear> getYearsNoSynchronization() {
        return iEntityYear.getYearsNoSynchronization(yearDao);
    }
    // <<<

    // === >>> IDbMonthInterface
    @Override
    public List<MonthBean> loadMonth(DbArgMonth arg) throws Exception {
        // Month rows are looked up by year-row id and month value.
        return iEntityMonth.loadMonth(arg.getYear_id_(), arg.getMonth_(), monthDao);
    }

    @Override
    public List<EntityCountMonth> getMonthNoSynchronization() {
        return iEntityMonth.getMonthNoSynchronization(monthDao);
    }

    /**
     * Returns a boxed Boolean taken directly from the helper.
     */
    @Override
    public Boolean addMonth(EntityCountMonth entity) {
        return iEntityMonth.addMonth(monthDao, entity);
    }
    // <<<

}
