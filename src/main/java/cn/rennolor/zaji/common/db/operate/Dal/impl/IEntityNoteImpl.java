/*
 * Stores notes and their related data through greenDAO DAOs that callers pass into each method:
 * note rows, per-note file rows, tag-note links, and per-account year and month count rows.
 * Creating a note copies each attachment into the app cache, inserts the note and its file rows,
 * and starts one upload per file. It then adds the day to the count tables and wraps the stored
 * row in a display bean chosen by note type. Sync values follow one rule throughout: an edited row
 * in LOCAL_REMOTE_SYNC becomes LOCAL_UPDATE, and on removal rows already synced to the server are
 * marked LOCAL_DELETE while other rows are deleted outright. Day and month counters are reached by
 * reflection on field names, so the field names and declaration order of the count entities are
 * part of the contract.
 */
package cn.rennolor.zaji.common.db.operate.Dal.impl;

import android.text.TextUtils;
import android.util.Log;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityNote;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.jishi.create.ArgsFile;
import cn.rennolor.zaji.common.model.jishi.create.ArgsLocation;
import cn.rennolor.zaji.common.model.jishi.create.ArgsPhoto;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.ArgsMarkdown;
import cn.rennolor.zaji.common.model.note.args.ArgsMessage;
import cn.rennolor.zaji.common.model.note.args.ArgsMultPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsSoundRecor;
import cn.rennolor.zaji.common.model.note.args.ArgsSpeak;
import cn.rennolor.zaji.common.model.note.args.ArgsVideo;
import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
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
import cn.rennolor.zaji.common.oss.SingleOSSClient;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.FileUtils;
import cn.rennolor.zaji.utils.IDCenterUtils;
import cn.rennolor.zaji.utils.RegularKit;
import cn.rennolor.zaji.utils.StringUtils;
import cn.rennolor.zaji.utils.TimeUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds no state of its own. Each method works only on the DAOs it is given, so the caller decides
 * the session and any transaction around a call. Most write paths find the row by id_ with
 * unique(), change it, update edit_at_, apply the sync rule and then call update(). unique()
 * returns null when nothing matches, which the methods turn into false or an exception.
 */
public class IEntityNoteImpl implements IEntityNote {
    @Override
    public <O extends BaseBeanNote> O saveNote(BaseArgsNote argsNote,
                                               EntityNoteDao mdbNoteDao,
                                               EntityNoteFileDao mdbNoteFileDao,
                                               EntityCountMonthDao mdbCountMonthDao,
                                               EntityCountYearDao mdbCountYearDao) throws Exception {
        // The new row gets a fresh UUID, the logged-in account id, today's day text and the same
        // timestamp for create_at_ and edit_at_. It starts as a normal note in LOCAL_ADD, so
        // selectUnSynchronization will return it until the sync state changes.
        EntityNote mdbNote = new EntityNote();
        mdbNote.setId_(IDCenterUtils.getCommonUUID());
        mdbNote.setAccount_id_(ScyhAccountLib.getInstance().getLoginAccountId());
        mdbNote.setDay_(TimeUtil.getStringDay());
        mdbNote.setCreate_at_(TimeUtil.getStringDate());
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        mdbNote.setContent_(argsNote.getContent());
        mdbNote.setTitle_(argsNote.getTitle());
        mdbNote.setStatus_(AppConfig.NoteStatus.NOTE_NORMAL.getValue());
        mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
        mdbNote.setVersion_(2);
        //处理位置信息
        if (argsNote.getExt_flag_gps_() == 1) {
            mdbNote.setExt_flag_gps_(1);
            BeanGps beanGps = argsNote.getBeanGps();
            mdbNote.setLat_(beanGps.getLat_());
            mdbNote.setLon_(beanGps.getLon_());
            mdbNote.setAddress_(beanGps.getAddr_());
        }
        // Collects one file row per attachment. Each row comes from
        // buildEntityFileFromAttacheFile, which has already copied the source file into the cache
        // before the row exists, so a failure later in this method can leave cached copies behind
        // while no rows are written.
        List<EntityNoteFile> mdbNoteFileList = new ArrayList<>();
        if (argsNote instanceof ArgsSpeak) {
            ArgsSpeak tmpArgsNote = (ArgsSpeak) argsNote;
            mdbNote.setType_(AppConfig.NoteType.SPEAK.getValue());
            mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpArgsNote.getAttacheFile()));
        } else if (argsNote instanceof ArgsMessage) {
            // Message notes carry no attachments. The file list stays empty, so the
            // insert-and-upload loop below does nothing and the size counts only the note record.
            mdbNote.setType_(AppConfig.NoteType.MESSAGE.getValue());
        } else if (argsNote instanceof ArgsMarkdown) {
            mdbNote.setType_(AppConfig.NoteType.MARKDOWN.getValue());
            //处理文章的多媒体数据
            String tmpUrl;
            ArgsMarkdown tmpArgsNote = (ArgsMarkdown) argsNote;
            //生成截图文件记录
            mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpArgsNote.getScreenCatFile()));
            //生成多媒体内容
            if (tmpArgsNote.getAttacheFiles() != null && !tmpArgsNote.getAttacheFiles().isEmpty()) {
                for (NoteAttacheFile tmpEntity :
                        tmpArgsNote.getAttacheFiles()) {
                    EntityNoteFile tmpEntityNoteFile = buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpEntity);
                    mdbNoteFileList.add(tmpEntityNoteFile);
                    //此处仅替换文件路径
                    tmpUrl = mdbNote.getContent_().replace(tmpEntity.getUrl_local_(), tmpEntityNoteFile.getUrl_local_());
                    mdbNote.setContent_(tmpUrl);
                }
            }
        } else if (argsNote instanceof ArgsPhoto) {
            ArgsPhoto tmpArgsNote = (ArgsPhoto) argsNote;
            mdbNote.setType_(AppConfig.NoteType.PHOTO.getValue());
            mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpArgsNote.getPicFile()));
        } else if (argsNote instanceof ArgsVideo) {
            ArgsVideo tmpArgsNote = (ArgsVideo) argsNote;
            mdbNote.setType_(AppConfig.NoteType.VIDEO.getValue());
            mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpArgsNote.getAttacheFile()));
        } else if (argsNote instanceof ArgsMultPhoto) {
            mdbNote.setType_(AppConfig.NoteType.MULTPHOTO.getValue());
            ArgsMultPhoto tmpArgsNote = (ArgsMultPhoto) argsNote;
            // A null or empty list is accepted and produces a multi-photo note with no file rows.
            // The same holds for the file-note branch below.
            if (tmpArgsNote.getFileList() != null && !tmpArgsNote.getFileList().isEmpty()) {
                for (NoteAttacheFile tmpEntity :
                        tmpArgsNote.getFileList()) {
                    mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpEntity));
                }
            }
        } else if (argsNote instanceof ArgsFile) {
            mdbNote.setType_(AppConfig.NoteType.FILE.getValue());
            ArgsFile tmpArgsNote = (ArgsFile) argsNote;
            if (tmpArgsNote.getFileList() != null && !tmpArgsNote.getFileList().isEmpty()) {
                for (NoteAttacheFile tmpEntity :
                        tmpArgsNote.getFileList()) {
                    mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpEntity));
                }
            }
        } else if (argsNote instanceof ArgsLocation) {
            mdbNote.setType_(AppConfig.NoteType.LOCATION.getValue());
            ArgsLocation tmpArg = (ArgsLocation) argsNote;
            mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), tmpArg.getPicFile()));
        } else if (argsNote instanceof ArgsSoundRecor) {
            mdbNote.setType_(AppConfig.NoteType.SOUNDRECOR.getValue());
            mdbNoteFileList.add(buildEntityFileFromAttacheFile(mdbNote.getId_(), ((ArgsSoundRecor) argsNote).getAttacheFile()));
        } else {
            // An unknown argument subclass is rejected before any insert, so nothing reaches the
            // database. Cached copies can exist only for branches that ran, and this branch builds
            // none.
            throw new Exception("非法的笔记类型" + argsNote.getClass().getSimpleName());
        }
        // Size is worked out after the file rows exist, because getSize reads the length of each
        // cached file at url_local_.
        mdbNote.setSize_(getSize(mdbNote, mdbNoteFileList));
        //数据库记录
        mdbNoteDao.insert(mdbNote);
        if (!mdbNoteFileList.isEmpty()) {
            for (EntityNoteFile tmpNodeFile : mdbNoteFileList) {
                mdbNoteFileDao.insert(tmpNodeFile);
                //开始上传
                SingleOSSClient.getInstance().uploadObj(tmpNodeFile, (request, currentSize, totalSize) -> {
                    EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPLOAD_STATE, new long[]{currentSize, totalSize}));
                });
            }
        }
        // Updates the year and month counters for today. If that step returns false, the note row
        // and the file rows just inserted are removed before the exception is thrown. An exception
        // thrown inside the step reaches the caller directly.
        if (!statusticsAfterNoteSave(mdbNote, mdbCountYearDao, mdbCountMonthDao)) {
            mdbNoteDao.delete(mdbNote);
            mdbNoteFileDao.deleteInTx(mdbNoteFileList);
            throw new Exception("保存杂记失败");
        }
        //返回前台可显示的
        AppConfig.NoteType tmpNoteType = AppConfig.NoteType.valueof(mdbNote.getType_());
        switch (tmpNoteType) {
            case SPEAK:
                return (O) new BeanNoteSpeak(mdbNote, mdbNoteFileList);
            case MESSAGE:
                return (O) new BeanNoteMessage(mdbNote, mdbNoteFileList);
            case VIDEO:
                return (O) new BeanNoteVideo(mdbNote, mdbNoteFileList);
            case PHOTO:
                return (O) new BeanNotePhoto(mdbNote, mdbNoteFileList);
            case MARKDOWN:
                return (O) new BeanNoteMarkdown(mdbNote, mdbNoteFileList);
            case MULTPHOTO:
                return (O) new BeanNoteMultPhotos(mdbNote, mdbNoteFileList);
            case FILE:
                return (O) new BeanNoteMultFiles(mdbNote, mdbNoteFileList);
            case LOCATION:
                return (O) new BeanNoteLocationFile(mdbNote, mdbNoteFileList);
            case SOUNDRECOR:
                return (O) new BeanNoteSoundRecouding(mdbNote, mdbNoteFileList);
            default:
                throw new Exception("保存成功，却返回失败");
        }
    }

    @Override
    public List<EntityNote> select(DbNoteRequest dbNoteRequest, EntityNoteDao mdbNoteDao, EntityTagNoteDao entityTagNoteDao) {
        QueryBuilder<EntityNote> tmpQb = buidSelectQb(dbNoteRequest, mdbNoteDao, entityTagNoteDao);
        // Paging happens only when rows_ is positive, and page_ counts from zero. Example:
        // rows_=20 and page_=2 gives LIMIT 20 OFFSET 40, the third page. When rows_ is zero or
        // less, every matching row is returned and page_ is ignored.
        if (dbNoteRequest.getRows_() > 0) {
            tmpQb.limit(dbNoteRequest.getRows_());
            if (dbNoteRequest.getPage_() > 0) {
                tmpQb.offset(dbNoteRequest.getRows_() * dbNoteRequest.getPage_());
            }
        }
        return tmpQb.list();
    }

    @Override
    public int count(DbNoteRequest dbNoteRequest, EntityNoteDao mdbNoteDao, EntityTagNoteDao entityTagNoteDao) {
        // Uses the same filters as select but no LIMIT or OFFSET, so the total suits page
        // arithmetic. The long count is cast to int.
        QueryBuilder<EntityNote> tmpQb = buidSelectQb(dbNoteRequest, mdbNoteDao, entityTagNoteDao);
        return (int) tmpQb.count();
    }

    @Override
    public boolean toogleFavStatus(String noteId, EntityNoteDao mdbNoteDao) {
        // Only a value of 1 counts as favourite. 1 becomes 0, and any other value becomes 1. A
        // LOCAL_ADD row keeps LOCAL_ADD, so it is still uploaded as a new note.
        EntityNote tmpEntity = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (tmpEntity != null) {
            tmpEntity.setExt_flag_fav_(tmpEntity.getExt_flag_fav_() == 1 ? 0 : 1);
            if (tmpEntity.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                tmpEntity.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            mdbNoteDao.update(tmpEntity);
            return true;
        }
        return false;
    }

    @Override
    public List<EntityTag> loadNoteTags(String noteId, EntityTagNoteDao mdbTagNoteDao, EntityTagDao mdbTagDao) {
        // A two-step join: first the link rows for the note, then the tags whose ids are among
        // theirs. The sync state of the links is not filtered, so links marked LOCAL_DELETE still
        // contribute their tags.
        QueryBuilder<EntityTagNote> mdbTagNoteQb = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId));
        List<EntityTagNote> mdbTagNoteList = mdbTagNoteQb.list();
        // Returns early with a fresh list, so the IN query below is never built from an empty id
        // list.
        if (mdbTagNoteList == null || mdbTagNoteList.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> tmpTagIdList = new ArrayList<>();
        for (EntityTagNote mdbTagNote : mdbTagNoteList) {
            tmpTagIdList.add(mdbTagNote.getTag_id_());
        }

        QueryBuilder<EntityTag> mdbTagQb = mdbTagDao.queryBuilder().where(EntityTagDao.Properties.Id_.in(tmpTagIdList));
        return mdbTagQb.list();
    }

    @Override
    public List<String> loadNoteTags2String(String noteId, EntityTagNoteDao mdbTagNoteDao, EntityTagDao mdbTagDao) throws Exception {
        // Turns the note's tags into their content_ strings in the order the tag query returns
        // them. A note with no links gives an empty list, never null.
        List<String> tags = new ArrayList<>();
        List<EntityTag> mdbTagList = loadNoteTags(noteId,mdbTagNoteDao,mdbTagDao);
        if (mdbTagList != null && mdbTagList.size() > 0){
            for(EntityTag tag : mdbTagList){
                tags.add(tag.getContent_());
            }
        }
        return tags;
    }

    @Override
    public boolean updateNote(BaseBeanNote beanNote, EntityNoteDao mdbNoteDao, EntityNoteFileDao mdbNoteFileDao) throws Exception {
        // Only day_, content_, sync_, version_ and size_ change here. day_ is reset to today, and
        // the title and file rows are left as they are. A missing note throws. Otherwise the
        // method returns false even though the update was written.
        EntityNote tmpEntity = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(beanNote.getId_())).unique();
        if (tmpEntity == null) {
            throw new Exception("note没找到");
        }
        tmpEntity.setDay_(TimeUtil.getStringDay());
        tmpEntity.setContent_(beanNote.getContent_());
        if (tmpEntity.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            tmpEntity.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        tmpEntity.setVersion_(2);
        // File rows are read fresh from the database, so the size reflects whatever files the note
        // has now, not the bean's view of them.
        List<EntityNoteFile> tmpObjList = mdbNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(beanNote.getId_())).list();
        tmpEntity.setSize_(getSize(tmpEntity, tmpObjList));
        mdbNoteDao.update(tmpEntity);
        return false;
    }

    @Override
    public boolean deleteNote(String noteId, EntityNoteDao mdbNoteDao, EntityNoteFileDao mdbNoteFileDao, EntityTagNoteDao mdbTagNoteDao, EntityCountMonthDao countMonthDao, EntityCountYearDao countYearDao) throws Exception {
        // Takes one note off the counters for the note's own day_, which is expected to look like
        // "yyyy-MM-dd". If the split does not give exactly three parts, the year stays null and
        // Integer.parseInt throws before anything is written. A missing note id returns true with
        // no change.
        EntityNote tmpEntity = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (tmpEntity != null) {
            String[] tmpYmd = tmpEntity.getDay_().split("-");
            String tmpYear = null, tmpMonth = null, tmpDay = null;
            if (tmpYmd.length == 3) {
                tmpYear = tmpYmd[0];
                tmpMonth = tmpYmd[1];
                tmpDay = tmpYmd[2];
            }
            //统计年单位
            List<EntityCountYear> tmpMdbCountYearList = countYearDao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId()), EntityCountYearDao.Properties.Year_.eq(Integer.parseInt(tmpYear)), EntityCountYearDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).list();
            EntityCountYear tmpMdbCountYear = null;
            if (tmpMdbCountYearList != null && !tmpMdbCountYearList.isEmpty()) {
                tmpMdbCountYear = tmpMdbCountYearList.get(0);
                //当存在多个时合并
                if (tmpMdbCountYearList.size() > 1) {
                    for (int i = 1; i < tmpMdbCountYearList.size(); i++) {
                        EntityCountYear entity = tmpMdbCountYearList.get(i);
                        tmpMdbCountYear.merge(entity);

                        //已同步到服务端的只标记删除
                        if (entity.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            entity.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                            countYearDao.update(entity);
                        } else {
                            countYearDao.delete(entity);
                        }
                    }
                }
                String tmpMdbCountYearId = tmpMdbCountYear.getId_();
                //统计月单位
                if (!StringUtils.isEmpty(tmpMdbCountYearId)) {
                    // The month row is looked up under the chosen year row's id and the note's
                    // month number, with duplicates merged the same way as the year rows.
                    List<EntityCountMonth> tmpMdbCountMonthList = countMonthDao.queryBuilder().where(EntityCountMonthDao.Properties.Year_id_.eq(tmpMdbCountYearId),
                            EntityCountMonthDao.Properties.Month_.eq(Integer.parseInt(tmpMonth)), EntityCountMonthDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).list();
                    EntityCountMonth tmpMdbCountMonth = null;
                    if (tmpMdbCountMonthList != null && !tmpMdbCountMonthList.isEmpty()) {
                        tmpMdbCountMonth = tmpMdbCountMonthList.get(0);
                        //多于一个时合并
                        if (tmpMdbCountMonthList.size() > 1) {
                            for (int i = 1; i < tmpMdbCountMonthList.size(); i++) {
                                EntityCountMonth entity = tmpMdbCountMonthList.get(i);
                                tmpMdbCountMonth.merge(entity);
                                if (entity.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                                    entity.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                                    countMonthDao.update(entity);
                                } else {
                                    countMonthDao.delete(entity);
                                }
                            }
                        }
                        //月中全部数据
                        int tmpCntMinuteAll = tmpMdbCountMonth.getCount_() - 1;
                        if (tmpCntMinuteAll > 0) {
                            tmpMdbCountMonth.setCount_(tmpCntMinuteAll);
                            Field[] mdbCountMonthFs = EntityCountMonth.class.getDeclaredFields();
                            //改变月中的日统计
                            OUTEND: for (Field f : mdbCountMonthFs) {
                                if (tmpDay == null) {
                                    break;
                                }
                                f.setAccessible(true);
                                if (f.getName().contains(tmpDay)) {
                                    int tmpValue = (int) f.get(tmpMdbCountMonth);
                                    f.set(tmpMdbCountMonth, tmpValue - 1);
                                    break OUTEND;
                                }
                            }
                            // Only a synced month row is moved to LOCAL_UPDATE. A LOCAL_ADD row
                            // stays an add, so the server receives the corrected row as new.
                            if (tmpMdbCountMonth.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                                tmpMdbCountMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                            }
                            tmpMdbCountMonth.setEdit_at_(TimeUtil.getStringDate());
                            countMonthDao.update(tmpMdbCountMonth);
                        } else {
                            if (tmpMdbCountMonth.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                                tmpMdbCountMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                                countMonthDao.update(tmpMdbCountMonth);
                            } else {
                                countMonthDao.delete(tmpMdbCountMonth);
                            }
                        }
                    }
                    //年中全部数据
                    int tmpCntMinuteAllYear = tmpMdbCountYear.getCount_() - 1;
                    if (tmpCntMinuteAllYear > 0) {
                        tmpMdbCountYear.setCount_(tmpCntMinuteAllYear);
                        //改变年中的月统计
                        Field[] mdbCountYearFs = EntityCountYear.class.getDeclaredFields();
                        for (Field f : mdbCountYearFs) {
                            f.setAccessible(true);
                            if (f.getName().contains(tmpMonth)) {
                                int tmpValue = (int) f.get(tmpMdbCountYear);
                                f.set(tmpMdbCountYear, tmpValue - 1);
                                break;
                            }
                        }
                        if (tmpMdbCountYear.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            tmpMdbCountYear.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                        }
                        tmpMdbCountYear.setEdit_at_(TimeUtil.getStringDate());
                        countYearDao.update(tmpMdbCountYear);
                    } else {
                        if (tmpMdbCountYear.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            tmpMdbCountYear.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                            countYearDao.update(tmpMdbCountYear);
                        } else {
                            countYearDao.delete(tmpMdbCountYear);
                        }
                    }
                }
            }
            // A note in LOCAL_REMOTE_SYNC or LOCAL_UPDATE is only marked LOCAL_DELETE so a later
            // sync can report the removal. A note still in LOCAL_ADD is deleted outright. File
            // rows and tag links are not touched by this method.
            if (tmpEntity.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()
                    || tmpEntity.getSync_() == AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue()) {
                tmpEntity.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                mdbNoteDao.update(tmpEntity);
            } else {
                mdbNoteDao.delete(tmpEntity);
            }
        }
        return true;
    }

    @Override
    public boolean finallyDeleteNote(String accountId, EntityNoteDao mdbNoteDao, EntityNoteFileDao mdbNoteFileDao, EntityTagNoteDao mdbTagNoteDao, EntityTagDao mdbTagDao, EntityCountMonthDao countMonthDao, EntityCountYearDao countYearDao) throws Exception {
        // Handles every note of the account whose status is NOTE_REMOVE, whatever its sync value.
        // Each note's file rows are deleted outright, its tag links follow the sync rule, and the
        // note itself is always kept but marked LOCAL_DELETE. The method returns false in every
        // case.
        List<EntityNote> mdbNoteList = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Account_id_.eq(accountId), EntityNoteDao.Properties.Status_.eq(AppConfig.NoteStatus.NOTE_REMOVE.getValue())).list();
        if (mdbNoteList != null && mdbNoteList.size() > 0) {
            for (EntityNote mdbNote : mdbNoteList) {
                //删除附件
                List<EntityNoteFile> mdbNoteFileList = mdbNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(mdbNote.getId_())).list();
                if (mdbNoteFileList != null && mdbNoteFileList.size() > 0) {
                    for (EntityNoteFile mdbNoteFile : mdbNoteFileList) {
                        mdbNoteFileDao.delete(mdbNoteFile);
                    }
                }
                //删除标签注解
                List<EntityTagNote> mdbTagNoteList = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(mdbNote.getId_())).list();
                if (mdbTagNoteList != null && mdbTagNoteList.size() > 0) {
                    for (EntityTagNote mdbTagNote : mdbTagNoteList) {
                        if (mdbTagNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            mdbTagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                            mdbTagNote.setEdit_at_(TimeUtil.getStringDate());
                            mdbTagNoteDao.update(mdbTagNote);
                        } else {
                            mdbTagNoteDao.delete(mdbTagNote);
                        }
                        //标签统计
                        EntityTag tmpMdbTag = mdbTagDao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(mdbTagNote.getTag_id_())).unique();
                        if (tmpMdbTag != null) {
                            tmpMdbTag.setCount_(tmpMdbTag.getCount_() - 1);
                            if (tmpMdbTag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                                tmpMdbTag.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                            }
                            tmpMdbTag.setEdit_at_(TimeUtil.getStringDate());
                            mdbTagDao.update(tmpMdbTag);
                        }
                    }
                }
                mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());//本地标记删除
                mdbNoteDao.update(mdbNote);
            }
        }
        return false;
    }

    @Override
    public boolean addRemind(String noteId, String remindTime, EntityNoteDao mdbNoteDao) throws Exception {
        // Stores remindTime as given, with no format check. A missing note returns false instead
        // of throwing.
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote != null) {
            mdbNote.setRemind_time_(remindTime);
            mdbNote.setEdit_at_(TimeUtil.getStringDate());
            if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            mdbNoteDao.update(mdbNote);
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteRemind(String noteId, EntityNoteDao mdbNoteDao) throws Exception {
        // Clears the reminder by storing null. It returns false when the note id is unknown, and
        // true otherwise.
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote != null) {
            mdbNote.setRemind_time_(null);
            mdbNote.setEdit_at_(TimeUtil.getStringDate());
            if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            mdbNoteDao.update(mdbNote);
            return true;
        }
        return false;
    }

    /**
     * 删除编辑无法再编辑的标签，添加编辑新增的标签
     *
     * @param noteId   笔记编号
     * @param tagIds   最终结果中包含的标签
     */
    @Override
    public boolean refreshNoteTags(String noteId, List<String> tagIds, EntityTagDao mdbTagDao, EntityTagNoteDao mdbTagNoteDao, EntityNoteDao mdbNoteDao) throws Exception {

        //1,先删除不符合标签的引用
        List<EntityTagNote> mdbTagNoteList = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId), EntityTagNoteDao.Properties.Tag_id_.notIn(tagIds)).list();
        if (mdbTagNoteList != null && mdbTagNoteList.size() > 0) {
            for (EntityTagNote mdbTagNote :
                    mdbTagNoteList) {
                if (mdbTagNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    mdbTagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                    mdbTagNote.setEdit_at_(TimeUtil.getStringDate());
                    mdbTagNoteDao.update(mdbTagNote);
                } else {
                    mdbTagNoteDao.delete(mdbTagNote);
                }
            }
        }
        //2，添加新增的标签联系
        QueryBuilder<EntityTagNote> tmpQb = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId));
        mdbTagNoteList = tmpQb.list();
        if (mdbTagNoteList != null && mdbTagNoteList.size() > 0) {
            for (EntityTagNote mdbTagNote : mdbTagNoteList) {
                // Removes every tag that already has a link from tagIds, so what is left needs new
                // links. This changes the list the caller passed in.
                tagIds.remove(mdbTagNote.getTag_id_());
            }
        }
        // The list is reused only to collect the newly inserted links. Each new link starts in
        // LOCAL_ADD with a fresh UUID.
        mdbTagNoteList.clear();
        if (tagIds.size() > 0) {
            for (String tagId : tagIds) {
                EntityTagNote mdbTagNote = new EntityTagNote();
                mdbTagNote.setCreate_at_(TimeUtil.getStringDate());
                mdbTagNote.setEdit_at_(TimeUtil.getStringDate());
                mdbTagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
                mdbTagNote.setNote_id_(noteId);
                mdbTagNote.setId_(IDCenterUtils.getCommonUUID());
                mdbTagNote.setTag_id_(tagId);
                mdbTagNoteDao.insert(mdbTagNote);
                mdbTagNoteList.add(mdbTagNote);
            }
        }
        // Runs the note-only query again, so the count covers the links inserted above and also
        // any links marked LOCAL_DELETE in step 1, since those rows still exist. The tags' own
        // count_ fields are not changed in this method.
        int tmpNum = (int) tmpQb.count();
        //3,统计
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null) {
            throw new Exception("杂记没找到");
        }
        mdbNote.setExt_flag_tag_(tmpNum);
        if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        mdbNoteDao.update(mdbNote);
        return false;
    }

    /**
     * 标签和笔记绑定
     *
     * @param noteId 笔记编号
     * @param tagId  标签编号
     * @return 绑定编号
     */
    @Override
    public String bindTag(String noteId, String tagId, EntityNoteDao mdbNoteDao, EntityTagDao mdbTagDao, EntityTagNoteDao mdbTagNoteDao) throws Exception {
        //1,查找对应的记录是否存在
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null) {
            throw new Exception("杂记不存在");
        }

        EntityTag mdbTag = mdbTagDao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(tagId)).unique();
        long number = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId), EntityTagNoteDao.Properties.Tag_id_.eq(tagId)).count();
        if (number > 0) {
            throw new Exception("当前标签和当前杂记已经绑定");
        }
        //2,建立标签杂记联系
        EntityTagNote mdbTagNote = new EntityTagNote();
        mdbTagNote.setCreate_at_(TimeUtil.getStringDate());
        mdbTagNote.setEdit_at_(TimeUtil.getStringDate());
        mdbTagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
        mdbTagNote.setNote_id_(noteId);
        mdbTagNote.setId_(IDCenterUtils.getCommonUUID());
        mdbTagNote.setTag_id_(tagId);
        // Inserts the new link first, then raises the tag's count_ and the note's ext_flag_tag_ by
        // one each. The returned link id is the bindId that unBindTag expects.
        mdbTagNoteDao.insert(mdbTagNote);
        //3,统计
        mdbTag.setCount_(mdbTag.getCount_() + 1);
        mdbTag.setEdit_at_(TimeUtil.getStringDate());
        if (mdbTag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbTag.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbTagDao.update(mdbTag);
        mdbNote.setExt_flag_tag_(mdbNote.getExt_flag_tag_() + 1);
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbNoteDao.update(mdbNote);
        return mdbTagNote.getId_();
    }

    /**
     * 解除标签和笔记绑定
     *
     * @param bindId 绑定编号
     * @return 是否成功
     */
    @Override
    public boolean unBindTag(String bindId,EntityNoteDao mdbNoteDao,EntityTagDao mdbTagDao,EntityTagNoteDao mdbTagNoteDao) throws Exception {
        //1,查找对应的记录是否存在
        EntityTagNote mdbTagNote = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Id_.eq(bindId)).unique();
        if (mdbTagNote == null) {
            throw new Exception("当前绑定不存在");
        }
        String noteId = mdbTagNote.getNote_id_();
        String tagId = mdbTagNote.getTag_id_();

        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null) {
            throw new Exception("杂记不存在");
        }
        if (mdbNote.getExt_flag_tag_() > 0) {
            mdbNote.setExt_flag_tag_(mdbNote.getExt_flag_tag_() - 1);
        }
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbNoteDao.update(mdbNote);
        EntityTag tmpMdbTag = mdbTagDao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(tagId)).unique();
        if (tmpMdbTag == null) {
            throw new Exception("标签不存在");
        }
        if (tmpMdbTag.getCount_() > 0) {
            tmpMdbTag.setCount_(tmpMdbTag.getCount_() - 1);
        }
        tmpMdbTag.setEdit_at_(TimeUtil.getStringDate());
        if (tmpMdbTag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            tmpMdbTag.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbTagDao.update(tmpMdbTag);
        mdbTagNote.setEdit_at_(TimeUtil.getStringDate());
        // The link itself follows the sync rule: a synced link is marked LOCAL_DELETE with a new
        // edit_at_, and any other link row is deleted.
        if (mdbTagNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbTagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
            mdbTagNoteDao.update(mdbTagNote);
        } else {
            mdbTagNoteDao.delete(mdbTagNote);
        }
        return true;
    }

    @Override
    public boolean updateNote(String noteId, Map<String, Object> kvs, EntityNoteDao mdbNoteDao) throws Exception {
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null){
            throw new Exception("杂记不存在");
        }
        if (kvs != null && !kvs.isEmpty()){
            Field[] mdbNoteFields = mdbNote.getClass().getDeclaredFields();
            for (Field f : mdbNoteFields) {
                f.setAccessible(true);
                if (kvs.containsKey(f.getName())) {
                    f.set(mdbNote, kvs.get(f.getName()));
                }
            }
        }else{
            // A null or empty map throws before anything is written, so a call with nothing to
            // change never moves the sync state.
            throw new Exception("需要更新的内容为空");
        }
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbNoteDao.update(mdbNote);
        return true;
    }

    @Override
    public BaseBeanNote getNoteById(String noteId, EntityNoteDao mdbEntityNoteDao, EntityNoteFileDao mdbEntityNoteFileDao, EntityTagNoteDao mdbEntityTagNoteDao, EntityTagDao mdbEntityTagDao) throws Exception {
        // Notes marked LOCAL_DELETE count as not found. File rows are read by note id with no
        // filter, and the tag names come from loadNoteTags2String.
        EntityNote mdbNote = mdbEntityNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId),EntityNoteDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).unique();
        if (mdbNote == null) {
            throw new Exception("笔记不存在");
        }
        List<EntityNoteFile> tmpMdbNoteFileList = mdbEntityNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).list();
        //返回数据
        AppConfig.NoteType tmpType = AppConfig.NoteType.valueof(mdbNote.getType_());
        BaseBeanNote beanNote;
        // Each stored type value maps to exactly one display bean built from the same note and
        // file rows. The choice has to stay in step with the one in saveNote so a note loads as
        // the kind it was saved as.
        switch (tmpType) {
            case SPEAK:
                beanNote = new BeanNoteSpeak(mdbNote, tmpMdbNoteFileList);
                break;
            case MESSAGE:
                beanNote = new BeanNoteMessage(mdbNote, tmpMdbNoteFileList);
                break;
            case VIDEO:
                beanNote = new BeanNoteVideo(mdbNote, tmpMdbNoteFileList);
                break;
            case PHOTO:
                beanNote = new BeanNotePhoto(mdbNote, tmpMdbNoteFileList);
                break;
            case MARKDOWN:
                beanNote = new BeanNoteMarkdown(mdbNote, tmpMdbNoteFileList);
                break;
            case MULTPHOTO:
                beanNote = new BeanNoteMultPhotos(mdbNote, tmpMdbNoteFileList);
                break;
            case FILE:
                beanNote = new BeanNoteMultFiles(mdbNote, tmpMdbNoteFileList);
                break;
            case LOCATION:
                beanNote = new BeanNoteLocationFile(mdbNote, tmpMdbNoteFileList);
                break;
            case SOUNDRECOR:
                beanNote = new BeanNoteSoundRecouding(mdbNote, tmpMdbNoteFileList);
                break;
            default:
                throw new Exception("未知的笔记类型" + mdbNote.getType_());
        }
        List<String> tmpTagList = loadNoteTags2String(noteId,mdbEntityTagNoteDao,mdbEntityTagDao);
        beanNote.setTags_(tmpTagList);
        return beanNote;
    }

    @Override
    public List<BeanTag> loadCurrentNoteTags(String noteId,String accountId,EntityNoteDao mdbNoteDao,EntityTagNoteDao mdbTagNoteDao,EntityTagDao mdbTagDao) throws Exception {
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null){
            throw new Exception("笔记没有找到");
        }
        List<BeanTag> beanTags = new ArrayList<>();
        List<EntityTag> mdbTagList =mdbTagDao.queryBuilder().where(EntityTagDao.Properties.Account_id_.eq(accountId), EntityTagDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).list();
        List<EntityTagNote> mdbTagNoteList = mdbTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)).list();

        for (EntityTag tag :mdbTagList){
            BeanTag beanTag = new BeanTag(tag);
            for (EntityTagNote mdbTagNote: mdbTagNoteList ){
                if (mdbTagNote.getTag_id_().equals(tag.getId_())){
                    beanTag.setSelected_(true);
                    beanTag.setBindId_(mdbTagNote.getId_());
                    break;
                }
            }
            beanTags.add(beanTag);
        }
        return beanTags;
    }

    @Override
    public boolean refreshNoteRemind(String noteId, String remindTime, EntityNoteDao mdbNoteDao) throws Exception {
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null) {
            throw new Exception("笔记未找到");
        }
        if (TextUtils.isEmpty(remindTime)) {
            mdbNote.setRemind_time_(null);
        } else {
            mdbNote.setRemind_time_(remindTime);
        }
        if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        mdbNoteDao.update(mdbNote);
        return true;
    }

    /**
     * Throws when the note id is unknown. Otherwise it wraps the stored note and its current file
     * rows in a markdown bean without writing anything.
     */
    private <O extends BaseBeanNote> O moidfyNote_Markdown_V2(
            String noteId,
            String title,
            String content,
            String attacheFile,
            EntityNoteDao mdbNoteDao,
            EntityNoteFileDao mdbNoteFileDao) throws Exception {
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null) {
            throw new Exception("笔记不存在");
        }
        List<EntityNoteFile> tmpMdbNoteFileList = mdbNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).list();
        return (O) new BeanNoteMarkdown(mdbNote, tmpMdbNoteFileList);
    }

    @Override
    public <O extends BaseBeanNote> O moidfyNote_Markdown(
            String noteId,
            String title,
            String content,
            String attacheFile,
            EntityNoteDao mdbNoteDao,
            EntityNoteFileDao mdbNoteFileDao) throws Exception {
        // Saves an edited markdown note. Image paths in the new content are matched against
        // existing file rows, unmatched rows and their cached files are deleted, a new screenshot
        // row is added, and the remaining paths are imported as new file rows.
        EntityNote mdbNote = mdbNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteId)).unique();
        if (mdbNote == null) {
            throw new Exception("笔记不存在");
        }
        //删除内容中不再引用的本地图片文件
        List<String> markdownImgFiles = AppUtils.getAllSatisfyStr(content, RegularKit.EXTRACT_PHOTO_PATH_BEFORE_SAVE);
        List<EntityNoteFile> tmpMdbNoteFileList = mdbNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).list();
        RM_MATE_IMG_FILE:
        for (Iterator<EntityNoteFile> iterator = tmpMdbNoteFileList.iterator(); iterator.hasNext(); ) {
            EntityNoteFile existEntity = iterator.next();
            boolean shouldDelete = true;
            INNEREND:
            for (Iterator<String> iterator2 = markdownImgFiles.iterator(); iterator2.hasNext(); ) {
                String newFileUrl = iterator2.next();
                // A row is kept when any extracted path contains its file_name_, and that path is
                // used up. Every existing row is tested this way, including earlier screenshot
                // rows, so a row is kept only when its file name appears in one of the extracted
                // paths.
                if (newFileUrl.contains(existEntity.getFile_name_())) {
                    shouldDelete = false;
                    iterator2.remove();
                    break INNEREND;
                }
            }
            if (shouldDelete) {
                // The cached file is deleted along with its row. The boolean result of File.delete
                // is ignored, so a file that cannot be deleted still loses its row.
                File f = new File(existEntity.getUrl_local_());
                f.delete();
                mdbNoteFileDao.delete(existEntity);
                iterator.remove();
            }
        }
        // The raw new content is stored first, and the loop below then replaces each imported
        // image path with its cached path.
        mdbNote.setContent_(content);
        // The screenshot file is parsed with the SCREENCAT use, copied into the cache as a new
        // row, and its source file is deleted once the copy exists.
        NoteAttacheFile tmpNoteAttacheFile = AppUtils.parseAttacheFromFile(attacheFile, AppConfig.NoteAttacheFileUseType.SCREENCAT.getValue());
        mdbNoteFileDao.insert(buildEntityFileFromAttacheFile(noteId, tmpNoteAttacheFile));
        tmpNoteAttacheFile.getFile_().delete();
        //将新增的图片转存，并替换内容中的路径
        for (String fileUrl : markdownImgFiles) {
            // A trailing ")" picked up from the markdown syntax is removed before the path is
            // used. Example: "/sdcard/p.png)" becomes "/sdcard/p.png", and the same trimmed text
            // is what gets replaced in the content.
            if (fileUrl.endsWith(")")) {
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }
            NoteAttacheFile noteAttacheFile = AppUtils.parseAttacheFromFileMarkdown(fileUrl);
            EntityNoteFile mdbNoteFile = buildEntityFileFromAttacheFile(noteId, noteAttacheFile);
            mdbNote.setContent_(mdbNote.getContent_().replace(fileUrl, mdbNoteFile.getUrl_local_()));
            mdbNoteFileDao.insert(mdbNoteFile);
            // The source image is deleted after it has been copied into the cache and recorded.
            // Unlike saveNote, no upload is started for these rows, and size_ is not recalculated
            // here.
            noteAttacheFile.getFile_().delete();
        }
        mdbNote.setTitle_(title);
        if (mdbNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            mdbNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        mdbNote.setEdit_at_(TimeUtil.getStringDate());
        mdbNoteDao.update(mdbNote);
        // File rows are read again so the returned bean reflects the deletions and inserts made
        // above.
        List<EntityNoteFile> tmpNoteFileList = mdbNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(noteId)).list();
        return (O) new BeanNoteMarkdown(mdbNote, tmpNoteFileList);
    }

    @Override
    public List<EntityNote> selectUnSynchronization(EntityNoteDao mdbNoteDao) throws Exception {
        // Returns every note row of the logged-in account not in LOCAL_REMOTE_SYNC, which means
        // added, updated and delete-marked rows all come back together.
        String accountId = ScyhAccountLib.getInstance().getLoginAccountId();
        QueryBuilder<EntityNote> tmpQb = mdbNoteDao.queryBuilder();
        tmpQb.where(EntityNoteDao.Properties.Account_id_.eq(accountId), EntityNoteDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()));
        return tmpQb.list();
    }

    /**
     * 构建查询语句构建器
     */
    private QueryBuilder<EntityNote> buidSelectQb(DbNoteRequest dbNoteRequest, EntityNoteDao mdbNoteDao, EntityTagNoteDao entityTagNoteDao) {
        // These flags are static on greenDAO's QueryBuilder, so once this runs, SQL and bound
        // values are logged for every query in the process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        List<WhereCondition> tmpWhereCondition = new ArrayList<>();
        // Delete-marked notes are always hidden, and each optional filter adds one more condition.
        // All conditions are joined with AND.
        tmpWhereCondition.add(EntityNoteDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue()));
        if (dbNoteRequest.getGroup_id_() != null && !dbNoteRequest.getGroup_id_().isEmpty()) {
            tmpWhereCondition.add(EntityNoteDao.Properties.Group_id_.eq(dbNoteRequest.getGroup_id_()));
        }
        //标签不为null,且满足标签编号
        List<String> tags = dbNoteRequest.getTagList_();
        if (tags != null && !tags.isEmpty()) {
            // Matching any of the requested tags is enough, so several tags act as OR. When no
            // link matches, noteIdList stays empty and that empty list is still used in the IN
            // condition.
            List<EntityTagNote> mdbTagNoteList = entityTagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Tag_id_.in(tags)).list();
            List<String> noteIdList = new ArrayList<>();
            if (mdbTagNoteList != null && !mdbTagNoteList.isEmpty()) {
                for (EntityTagNote mdbTagNote : mdbTagNoteList) {
                    noteIdList.add(mdbTagNote.getNote_id_());
                }
            }
            //以笔记编号作为过滤条件
            tmpWhereCondition.add(EntityNoteDao.Properties.Id_.in(noteIdList));
        }
        if (dbNoteRequest.getDay_() != null && !dbNoteRequest.getDay_().isEmpty()) {
            tmpWhereCondition.add(EntityNoteDao.Properties.Day_.eq(dbNoteRequest.getDay_()));
        }
        // A type_ of 0 means no type filter. For favourites, only fav_ == 1 narrows the list; a
        // value of 0 does not ask for non-favourites, it simply adds no condition.
        if (dbNoteRequest.getType_() != 0) {
            tmpWhereCondition.add(EntityNoteDao.Properties.Type_.eq(dbNoteRequest.getType_()));
        }
        if (dbNoteRequest.getFav_() == 1) {
            tmpWhereCondition.add(EntityNoteDao.Properties.Ext_flag_fav_.eq(dbNoteRequest.getFav_()));
        }

        QueryBuilder<EntityNote> tmpQb = mdbNoteDao.queryBuilder();
        tmpQb.where(EntityNoteDao.Properties.Account_id_.eq(dbNoteRequest.getAccount_id_()), tmpWhereCondition.toArray(new WhereCondition[0]));
        if (dbNoteRequest.getKeyword_() != null && !dbNoteRequest.getKeyword_().isEmpty()) {
            // whereOr adds a single (title LIKE OR content LIKE) group, which is ANDed with the
            // conditions above. The keyword is not escaped, so any % or _ it contains works as a
            // SQL wildcard.
            tmpQb.whereOr(EntityNoteDao.Properties.Title_.like("%" + dbNoteRequest.getKeyword_() + "%"), EntityNoteDao.Properties.Content_.like("%" + dbNoteRequest.getKeyword_() + "%"));
        }
        // Rows are sorted by the create_at_ text in descending order, so the order depends on that
        // text sorting the same way as time.
        tmpQb.orderDesc(EntityNoteDao.Properties.Create_at_);
        return tmpQb;
    }

    /**
     * 计算笔记记录及其附件文件的大小
     */
    public long getSize(EntityNote mdbNote, List<EntityNoteFile> list) {
        // Measures a record by how much its fastjson text grows over an empty entity of the same
        // class. Example: a note serialising to 300 characters against an empty one of 120 adds
        // 180. Each file row adds its own difference plus the byte length of its cached file, and
        // a missing file adds nothing.
        long totalSize = 0;
        totalSize += JSON.toJSONString(mdbNote).length() - JSON.toJSONString(new EntityNote()).length();
        if (list != null && !list.isEmpty()) {
            for (EntityNoteFile tmpFile : list) {
                totalSize += JSON.toJSONString(tmpFile).length() - JSON.toJSONString(new EntityNoteFile()).length();
                File tmpNoteFile = new File(tmpFile.getUrl_local_());
                if (tmpNoteFile.exists()) {
                    totalSize += tmpNoteFile.length();
                }
            }
        }
        return totalSize;
    }

    /**
     * 当保存一个note的时候，需要更新数量统计
     */
    private boolean statusticsAfterNoteSave(EntityNote entity, EntityCountYearDao countYearDao, EntityCountMonthDao countMonthDao) throws Exception {
        //获取某年某月某日
        Calendar calendar = Calendar.getInstance();
        // Uses today's calendar date, not the note's day_. The two agree in saveNote because the
        // row was stamped a moment earlier. Calendar.MONTH counts from 0, so 1 is added to get
        // months 1 to 12.
        int tmpYearG = calendar.get(Calendar.YEAR);
        int tmpMonthG = calendar.get(Calendar.MONTH) + 1;    //月份数从0~11
        int tmpDayG = calendar.get(Calendar.DAY_OF_MONTH);
        //按年查找数据
        QueryBuilder<EntityCountYear> tmpQb = countYearDao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(entity.getAccount_id_()), EntityCountYearDao.Properties.Year_.eq(tmpYearG), EntityCountYearDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue()));
        List<EntityCountYear> countYearList = tmpQb.list();
        EntityCountYear countYear = null;
        EntityCountMonth countMonth = null;
        if (countYearList != null && !countYearList.isEmpty()) {
            // The first live year row is kept. Each later duplicate is merged into it, and merge's
            // return value replaces it. The duplicate is then marked LOCAL_DELETE or deleted, so
            // repeated saves fold extra rows down to one.
            for (int i = 0; i < countYearList.size(); i++) {
                if (i == 0) {
                    countYear = countYearList.get(i);
                } else {
                    EntityCountYear entityCountYear = countYearList.get(i);
                    //合并，删除原来的
                    countYear = countYear.merge(entityCountYear);
                    //已同步的只标记删除
                    if (entityCountYear.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                        entityCountYear.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                        countYearDao.update(entityCountYear);
                    } else {
                        countYearDao.delete(entityCountYear);
                    }
                }
            }
        }
        //按月查找数据 查找当前yearId的月统计
        if (countYear == null) {

            //1,建立本年的年统计和月统计
            //年统计编号同时作为月统计的年编号
            String yearId = IDCenterUtils.getCommonUUID();
            EntityCountMonth mdbCountMonth = new EntityCountMonth();
            mdbCountMonth.setId_(IDCenterUtils.getCommonUUID());
            mdbCountMonth.setYear_id_(yearId);
            // For a brand-new month, today's day slot goes from 0 to 1 and the month total is
            // recalculated from all day slots, giving 1.
            mdbCountMonth = increasingOrNotPointedDayOfMonth(tmpDayG, mdbCountMonth, true);
            mdbCountMonth.setMonth_(tmpMonthG);
            mdbCountMonth.setCount_(caculateMonthCount(mdbCountMonth));
            mdbCountMonth.setCreate_at_(TimeUtil.getStringDate());
            mdbCountMonth.setEdit_at_(TimeUtil.getStringDate());
            mdbCountMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
            //更新到数据库
            countMonthDao.insert(mdbCountMonth);

            EntityCountYear mdbCountYear = new EntityCountYear();
            mdbCountYear.setId_(yearId);
            mdbCountYear.setAccount_id_(entity.getAccount_id_());
            mdbCountYear.setYear_(tmpYearG);
            mdbCountYear.setCreate_at_(TimeUtil.getStringDate());
            //年中月统计
            mdbCountYear = putMonthCount2Year(mdbCountYear, mdbCountMonth.getCount_(), mdbCountMonth.getMonth_());
            mdbCountYear.setCount_(calculateYearCount(mdbCountYear));
            mdbCountYear.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
            mdbCountYear.setEdit_at_(TimeUtil.getStringDate());
            //更新到数据库
            countYearDao.insert(mdbCountYear);
        } else {
            //如果已经存在这个月的数据
            List<EntityCountMonth> countMonthList = countMonthDao.queryBuilder().where(EntityCountMonthDao.Properties.Year_id_.eq(countYear.getId_()), EntityCountMonthDao.Properties.Month_.eq(tmpMonthG), EntityCountMonthDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).list();

            if (countMonthList != null && !countMonthList.isEmpty()) {
                for (int i = 0; i < countMonthList.size(); i++) {
                    if (i == 0) {
                        countMonth = countMonthList.get(i);
                    } else {
                        EntityCountMonth entityCountMonth = countMonthList.get(i);
                        //合并，删除原来的
                        countMonth = countMonth.merge(entityCountMonth);
                        //已同步的只标记删除
                        if (entityCountMonth.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            entityCountMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                            countMonthDao.update(entityCountMonth);
                        } else {
                            countMonthDao.delete(entityCountMonth);
                        }
                    }
                }
            }
            EntityCountMonth countedMonth;
            if (countMonth == null) {
                countMonth = new EntityCountMonth();
                countMonth.setId_(IDCenterUtils.getCommonUUID());
                countMonth.setYear_id_(countYear.getId_());
                //保存笔记 所以第三个参数为true
                countedMonth = increasingOrNotPointedDayOfMonth(tmpDayG, countMonth, true);
                countedMonth.setMonth_(tmpMonthG);
                countedMonth.setCount_(caculateMonthCount(countedMonth));
                countedMonth.setCreate_at_(TimeUtil.getStringDate());
                countedMonth.setEdit_at_(TimeUtil.getStringDate());
                countedMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());

                countMonthDao.insert(countedMonth);
            } else {
                // Today's slot goes up by one and the month total is recalculated from every day
                // slot rather than increased by one. This way values folded in by merge are
                // included too.
                countedMonth = increasingOrNotPointedDayOfMonth(tmpDayG, countMonth, true);
                countedMonth.setCount_(caculateMonthCount(countedMonth));
                if (countedMonth.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    countedMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                }
                countedMonth.setEdit_at_(TimeUtil.getStringDate());
                //更新
                countMonthDao.update(countedMonth);
            }
            //把月统计写入年统计
            EntityCountYear countedYear = putMonthCount2Year(countYear, countedMonth.getCount_(), countedMonth.getMonth_());
            countedYear.setEdit_at_(TimeUtil.getStringDate());
            //保存完毕后重新计算年统计
            countedYear.setCount_(calculateYearCount(countedYear));
            if (countedYear.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                countedYear.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            //更新到数据库
            countYearDao.update(countedYear);
        }
        // Returns true on every path that does not throw. Failures reach saveNote as exceptions
        // from the DAO calls or the reflection helpers.
        return true;
    }

    /**
     * 把月时间里某月的统计数据放到年时间中
     */
    private EntityCountYear putMonthCount2Year(EntityCountYear mdbEntityCountYear, int cntMonthMinuteValue, int monthMinute) throws IllegalAccessException {
        // Writes into the first declared field whose name contains the unpadded month number.
        // Example: month 3 searches for "3". Month 1 searches for "1", which any field name
        // containing that digit matches, so the result depends on declaration order.
        Field[] mdbCountYearFs = EntityCountYear.class.getDeclaredFields();
        if (mdbCountYearFs.length > 0) {
            OUT_T_Y:
            for (Field fY : mdbCountYearFs) {
                fY.setAccessible(true);
                if (fY.getName().contains(String.valueOf(monthMinute))) {
                    fY.set(mdbEntityCountYear, cntMonthMinuteValue);
                    break OUT_T_Y;
                }
            }
        }
        return mdbEntityCountYear;
    }

    /**
     * 当移除一个note的时候，需要更新数量统计
     */
    private boolean statusticsAfterNoteRemove(EntityNote entity, EntityCountYearDao countYearDao, EntityCountMonthDao countMonthDao) throws Exception {
        //获取某年某月某日
        Calendar calendar = Calendar.getInstance();
        // Uses today's date, not the note's day_. The year and month rows are found with unique()
        // and no sync filter, so greenDAO throws if more than one row matches. When a row is
        // missing, nothing changes.
        int tmpYearG = calendar.get(Calendar.YEAR);
        int tmpMonthG = calendar.get(Calendar.MONTH) + 1;
        int tmpDayG = calendar.get(Calendar.DAY_OF_MONTH);

        EntityCountYear countYear = countYearDao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(entity.getAccount_id_()),
                EntityCountYearDao.Properties.Year_.eq(tmpYearG)).unique();

        if (countYear != null) {
            EntityCountMonth countMonth = countMonthDao.queryBuilder().where(EntityCountMonthDao.Properties.Year_id_.eq(countYear.getId_()),
                    EntityCountMonthDao.Properties.Month_.eq(tmpMonthG)).unique();

            if (countMonth != null) {
                // Today's slot drops by one but never below zero, and then the month total and the
                // year slot and total are recalculated in the same way as in the save path.
                EntityCountMonth countedMonth = increasingOrNotPointedDayOfMonth(tmpDayG, countMonth, false);
                countedMonth.setCount_(caculateMonthCount(countedMonth));
                if (countedMonth.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    countedMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                }
                countedMonth.setEdit_at_(TimeUtil.getStringDate());
                //更新
                countMonthDao.update(countedMonth);
                //把月统计写入年统计
                EntityCountYear countedYear = putMonthCount2Year(countYear, countedMonth.getCount_(), countedMonth.getMonth_());
                countedYear.setEdit_at_(TimeUtil.getStringDate());
                //重新计算年统计
                countedYear.setCount_(calculateYearCount(countedYear));
                if (countedYear.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    countedYear.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                }
                countYearDao.update(countedYear);
            }
        }
        return true;
    }

    private boolean statusticsAfterNoteInsertOrRemove(EntityNote entity, EntityCountYearDao countYearDao,
                                                      EntityCountMonthDao countMonthDao, boolean isInsert) throws Exception {
        //获取某年某月某日
        Calendar calendar = Calendar.getInstance();
        // Handles both directions with a flag. With no year row, only an insert creates the year
        // and month rows, and a removal does nothing.
        int tmpYearG = calendar.get(Calendar.YEAR);
        int tmpMonthG = calendar.get(Calendar.MONTH) + 1;
        int tmpDayG = calendar.get(Calendar.DAY_OF_MONTH);
        //年统计
        EntityCountYear countYear = countYearDao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(entity.getAccount_id_()),
                EntityCountYearDao.Properties.Year_.eq(tmpYearG)).unique();
        //月统计
        EntityCountMonth countMonth;
        if (countYear == null) {
            if (isInsert) {
                //如果插入 年不存在，年月日都不存在则创建
                countYear = new EntityCountYear();
                countYear.setId_(IDCenterUtils.getCommonUUID());
                countYear.setAccount_id_(entity.getAccount_id_());
                countYear.setYear_(tmpYearG);
                countYear.setCreate_at_(TimeUtil.getStringDate());
                // The year's slot for this month is raised by one directly here, instead of being
                // copied from a month total, and then the year total is recalculated.
                countYear = increasingOrNotPointedMonthOfYeay(tmpMonthG, countYear, true);
                //保存完毕后重新计算年统计
                countYear.setCount_(calculateYearCount(countYear));
                countYear.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
                countYear.setEdit_at_(TimeUtil.getStringDate());
                countYearDao.insert(countYear);

                //月统计
                countMonth = new EntityCountMonth();
                countMonth.setId_(IDCenterUtils.getCommonUUID());
                countMonth.setYear_id_(countYear.getId_());
                countMonth = increasingOrNotPointedDayOfMonth(tmpDayG, countMonth, true);
                countMonth.setCreate_at_(TimeUtil.getStringDate());
                countMonth.setEdit_at_(TimeUtil.getStringDate());
                countMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
                countMonthDao.insert(countMonth);
            }
        } else {
            //如果年存在
            EntityCountYear countedYear = increasingOrNotPointedMonthOfYeay(tmpMonthG, countYear, isInsert);
            //更新
            if (countedYear.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                countedYear.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            countedYear.setEdit_at_(TimeUtil.getStringDate());
            countYearDao.update(countedYear);
            // The month row is found by year_id_ alone with unique(), so greenDAO throws if that
            // year has more than one month row.
            countMonth = countMonthDao.queryBuilder().where(EntityCountMonthDao.Properties.Year_id_.eq(countedYear.getId_()))
                    .unique();
            countMonth.setCreate_at_(TimeUtil.getStringDate());
            EntityCountMonth countedMonth = increasingOrNotPointedDayOfMonth(tmpDayG, countMonth, isInsert);
            if (countedMonth.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                countedMonth.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            countMonthDao.update(countedMonth);
        }
        return true;
    }

    /**
     * 累加各月统计得到年统计
     */
    private int calculateYearCount(EntityCountYear countYear) {
        // A plain sum of the twelve month slots. Example: 4 in January and 2 in March give 6.
        int cntYear = 0;
        cntYear += countYear.getCnt_month_01_();
        cntYear += countYear.getCnt_month_02_();
        cntYear += countYear.getCnt_month_03_();
        cntYear += countYear.getCnt_month_04_();
        cntYear += countYear.getCnt_month_05_();
        cntYear += countYear.getCnt_month_06_();
        cntYear += countYear.getCnt_month_07_();
        cntYear += countYear.getCnt_month_08_();
        cntYear += countYear.getCnt_month_09_();
        cntYear += countYear.getCnt_month_10_();
        cntYear += countYear.getCnt_month_11_();
        cntYear += countYear.getCnt_month_12_();
        return cntYear;
    }

    /**
     * 累加各日统计得到月统计
     */
    private int caculateMonthCount(EntityCountMonth mdbCountMonth) {
        // Sums every field whose name starts with "cnt_day_". Values are read with toString and
        // parsed, so a null in any such field throws a NullPointerException out of the method.
        // Only IllegalAccessException is caught and skipped. Example: slots 2, 0 and 3 give 5.
        Field[] mDayFs = EntityCountMonth.class.getDeclaredFields();
        int result = 0;
        if (mDayFs != null && mDayFs.length > 0) {
            int tmpDays = 0;
            for (Field fD : mDayFs) {
                fD.setAccessible(true);
                if (fD.getName().startsWith("cnt_day_")) {
                    try {
                        tmpDays += Integer.parseInt(fD.get(mdbCountMonth).toString());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            result = tmpDays;
        }
        return result;
    }

    private EntityCountMonth increasingOrNotPointedDayOfMonth(int day, EntityCountMonth countMonth, boolean isIncrease) throws Exception {
        try {
            Field[] mdbCountMonthFs = EntityCountMonth.class.getDeclaredFields();
            if (mdbCountMonthFs != null && mdbCountMonthFs.length > 0) {
                for (Field fM : mdbCountMonthFs) {
                    fM.setAccessible(true);
                    // The contains check is only a quick pre-filter. The third part of the
                    // underscore-split name must parse to exactly the day. For a name such as
                    // cnt_day_15_, day 5 passes the contains check, but 15 != 5 rejects it. Every
                    // matching field is updated because the loop does not stop early.
                    if (fM.getName().contains("" + day)) {
                        String tmpChar = fM.getName();
                        String[] tmpChars = tmpChar.split("_");
                        if (tmpChars.length >= 3) {
                            if (Integer.valueOf(tmpChars[2]) == day) {
                                int value = Integer.parseInt("" + fM.get(countMonth).toString());
                                if (isIncrease) {
                                    value++;
                                } else {
                                    // Decreasing stops at zero, so removing from an empty slot
                                    // leaves 0 instead of going negative.
                                    if (value > 0) {
                                        value--;
                                    }
                                }
                                fM.set(countMonth, value);
                            }
                        }
                    }
                }
            }
            return countMonth;
        } catch (Exception ee) {
            // Any failure, such as a third part that is not a number, comes back as one Exception
            // that names the day.
            throw new Exception("统计月中day=" + day + "出错" + ee.getMessage());
        }
    }

    /**
     * Works like the day helper, but on the year row's month fields with the unpadded month
     * number. Errors are printed and swallowed, so the caller gets the year row back, possibly
     * only partly changed.
     */
    private EntityCountYear increasingOrNotPointedMonthOfYeay(int monthTmp, EntityCountYear countYear, boolean isIncrease) {
        try {
            Field[] mdbCountMonthFs = EntityCountYear.class.getDeclaredFields();
            if (mdbCountMonthFs != null && mdbCountMonthFs.length > 0) {
                for (Field fM : mdbCountMonthFs) {
                    fM.setAccessible(true);
                    if (fM.getName().contains("" + monthTmp)) {
                        String tmpChar = fM.getName();
                        String[] tmpChars = tmpChar.split("_");
                        if (tmpChars.length >= 3) {
                            if (Integer.valueOf(tmpChars[2]) == monthTmp) {
                                int value = Integer.parseInt("" + fM.get(countYear).toString());
                                if (isIncrease) {
                                    value++;
                                } else {
                                    if (value > 0) {
                                        value--;
                                    }
                                }
                                fM.set(countYear, value);
                            }
                        }
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return countYear;
    }

    /**
     * 将附件文件转存到缓存，并生成对应的文件记录
     */
    public EntityNoteFile buildEntityFileFromAttacheFile(
            String noteId,
            NoteAttacheFile noteAttacheFile) throws Exception {
        // The cache key is a fresh UUID with the attachment's type value appended and no
        // separator, so the key carries the file type. The record's own id_ is a second, separate
        // UUID.
        String fileId = IDCenterUtils.getCommonUUID();
        EntityNoteFile mdbNoteFile = new EntityNoteFile();
        fileId += noteAttacheFile.getType_();
        try {
            // Copies the source file into the app cache under the key. The row's url_local_ and
            // file_name_ then come from the cached copy, not from the source path.
            ZajiApplication.getInstance().getCacheUtil().cacheFileStore(
                    noteAttacheFile.getUrl_local_(),
                    fileId
            );
            mdbNoteFile.setId_(IDCenterUtils.getCommonUUID());
            mdbNoteFile.setFile_id_(fileId);
            mdbNoteFile.setNote_id_(noteId);
            mdbNoteFile.setType_(noteAttacheFile.getType_());
            mdbNoteFile.setDuration_(noteAttacheFile.getDuration_());
            mdbNoteFile.setUse_(noteAttacheFile.getUse_());
            File tmpFile = ZajiApplication.getInstance().getCacheUtil().getFile(fileId);
            mdbNoteFile.setUrl_local_(tmpFile.getAbsolutePath());
            mdbNoteFile.setFile_name_(tmpFile.getName());
            // Width and height are read from the source file only for JPG and PNG types. If
            // reading them fails, the error is printed, the row keeps the default dimensions and
            // the rest continues.
            if (noteAttacheFile.getType_() != null &&
                    (noteAttacheFile.getType_().equals(AppConfig.NoteAttacheFileExtraName.JPG.getValue())
                            || noteAttacheFile.getType_().equals(AppConfig.NoteAttacheFileExtraName.PNG.getValue())
                    )) {
                try {
                    int[] wh = FileUtils.getImageWidthHeight(noteAttacheFile.getUrl_local_());
                    mdbNoteFile.setWidth_(wh[0]);
                    mdbNoteFile.setHeight_(wh[1]);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            // file_size_ is the cached copy's length in bytes.
            mdbNoteFile.setFile_size_(tmpFile.length());
        } catch (Exception ee) {
            Log.e("test", "getEntityNoteFileByPath: ", ee);
            // On any failure the cache entry for the key is removed and a single generic Exception
            // is thrown, so callers never receive a half-built row.
            ZajiApplication.getInstance().getCacheUtil().remove(fileId);
            throw new Exception("通过noteattache转换entitynotefile失败");
        }
        return mdbNoteFile;
    }
}
