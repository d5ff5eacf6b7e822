/*
 * Manages an account's tags and their links to notes, keeping each tag row's sync_ status and
 * count_ in step with local edits. A new tag starts as LOCAL_ADD, and any edit to a tag in
 * LOCAL_REMOTE_SYNC moves it to LOCAL_UPDATE. Deleting a tag the server already knows only marks
 * it LOCAL_DELETE, while a tag never uploaded is removed outright. count_ follows the binding
 * rows: addTag2Note adds one and tabBindRemove takes one off. deleteTag refuses while any binding
 * row still points at the tag. Readers hide LOCAL_DELETE rows, but getTagsNoSynchronization
 * returns them so the deletion can be pushed.
 */
package cn.rennolor.zaji.common.db.operate.Dal.impl;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityTag;
import cn.rennolor.zaji.common.model.tag.BeanTag;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.IDCenterUtils;
import cn.rennolor.zaji.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class IEntityTagImpl implements IEntityTag {

    /**
     * Soft-deleted tags are filtered out here, so they vanish from the account's list before sync.
     * An account with no tags yields an empty list, never null.
     */
    @Override
    public List<BeanTag> loadAccountTags(String accountId, EntityTagDao tagDao) {
        List<BeanTag> tags = new ArrayList<>();
        List<EntityTag> dbEntitys = tagDao.queryBuilder().where(EntityTagDao.Properties.Account_id_.eq(accountId)
                , EntityTagDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).list();
        if (dbEntitys != null && !dbEntitys.isEmpty()) {
            for (EntityTag tag : dbEntitys) {
                tags.add(new BeanTag(tag));
            }
        }
        return tags;
    }

    /**
     * The tag starts at count_ 0 with a fresh UUID and no edit_at_. The catch rethrows unchanged,
     * so an insert failure reaches the caller and true is the only value returned.
     */
    @Override
    public boolean createTag(String account_id, String content, EntityTagDao dao) throws Exception {
        try {
            EntityTag tag = new EntityTag();
            tag.setContent_(content);
            tag.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
            tag.setCreate_at_(TimeUtil.getStringDate());//本机生成
            tag.setAccount_id_(account_id);
            tag.setCount_(0);
            tag.setId_(IDCenterUtils.getCommonUUID());
            dao.insert(tag);
            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * An unknown id throws instead of returning false. A LOCAL_ADD tag keeps that status after an
     * edit, so the server still treats it as new rather than as an update.
     */
    @Override
    public boolean updateTag(String id, String content, EntityTagDao dao) throws Exception {
        boolean result = false;
        EntityTag tag = dao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(id)).unique();
        if (tag != null) {
            tag.setContent_(content);
            if (tag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                tag.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            tag.setEdit_at_(TimeUtil.getStringDate());
            dao.update(tag);
            result = true;
        } else {
            throw new Exception("标签不存在");
        }
        return result;
    }

    @Override
    public boolean deleteTag(String tagID, EntityTagDao tagDao, EntityTagNoteDao tagNoteDao) throws Exception {
        boolean result = false;
        // Every binding row counts here, whatever its sync_, including rows already marked
        // LOCAL_DELETE. The check reads the binding table, not count_.
        long counts = tagNoteDao.queryBuilder().where(EntityTagNoteDao.Properties.Tag_id_.eq(tagID)).count();
        if (counts > 0) {
            throw new Exception("当前标签已经绑定有笔记,不能直接删除");
        }

        EntityTag tag = tagDao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(tagID)).unique();
        if (tag != null) {
            // Synced or updated tags exist remotely, so they are only marked LOCAL_DELETE for the
            // sync to carry over. LOCAL_ADD tags, and tags already in LOCAL_DELETE, fall through
            // to the hard delete.
            if (tag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()
                    || tag.getSync_() == AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue()) {
                tag.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                tagDao.update(tag);
            } else {
                tagDao.deleteByKey(tagID);
            }
            result = true;
        } else {
            // A missing tag returns false here, whereas updateTag throws for the same case.
            result = false;
        }
        return result;
    }

    /**
     * Uses the logged-in account, not an argument. It returns every row not yet in
     * LOCAL_REMOTE_SYNC: added, updated and soft-deleted tags alike.
     */
    @Override
    public List<EntityTag> getTagsNoSynchronization(EntityTagDao dao) {
        List<EntityTag> list = dao.queryBuilder().where(EntityTagDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId())
                , EntityTagDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()))
                .list();
        return list;
    }

    @Override
    public boolean tabBindRemove(EntityTagNoteDao dao, EntityTagDao tagDao, List<String> rids) throws Exception {
        // rids are keys of tag-note binding rows, not tag ids. Each binding still counted is taken
        // off its tag's count_ (unBindTag already did so for a LOCAL_DELETE one), then the rows
        // are removed outright in one transaction.
        for (EntityTagNote bind : dao.queryBuilder().where(EntityTagNoteDao.Properties.Id_.in(rids)).list()) {
            EntityTag tag = tagDao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(bind.getTag_id_())).unique();
            // The count_ > 0 guard keeps the count from going negative. Example: a tag at count_ 2
            // with three live bindings removed ends at 0. A missing tag only skips the count step;
            // its binding rows are still deleted.
            if (tag != null && tag.getCount_() > 0 && bind.getSync_() != AppConfig.DataStatusSynch.LOCAL_DELETE.getValue()) {
                tag.setCount_(tag.getCount_() - 1);
                tag.setEdit_at_(TimeUtil.getStringDate());
                if (tag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    tag.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                }
                tagDao.update(tag);
            }
        }
        dao.deleteByKeyInTx(rids);
        return true;
    }


    /**
     * 把标签绑定到记录上面
     *
     * @param tagId
     * @param noteId
     * @param tagDao
     * @param noteDao
     * @param tagNoteDao
     * @return
     * @throws Exception
     */
    public boolean addTag2Note(String tagId, String noteId, EntityTagDao tagDao, EntityNoteDao noteDao, EntityTagNoteDao tagNoteDao) throws Exception {
        // The link row is inserted before the tag is looked up. A missing tag therefore needs the
        // manual undo below, since the two writes share no transaction.
        boolean result = false;
        //验证
        EntityTagNote existing = tagNoteDao.queryBuilder()
                .where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)
                        , EntityTagNoteDao.Properties.Tag_id_.eq(tagId))
                .unique();
        if (existing != null) {
            throw new Exception("当前标签和当前笔记已经绑定");
        }

        //建立GUID的关联
        EntityTagNote tagNote = new EntityTagNote();
        // Binding rows get their own UUID key, which is the key tabBindRemove later deletes by.
        tagNote.setId_(IDCenterUtils.getCommonUUID());
        tagNote.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
        tagNote.setTag_id_(tagId);
        tagNote.setNote_id_(noteId);
        tagNote.setCreate_at_(TimeUtil.getStringDate());
        tagNote.setEdit_at_(TimeUtil.getStringDate());
        tagNoteDao.insert(tagNote);

        //更新标签记录的总数和同步状态
        EntityTag tag = tagDao.queryBuilder().where(EntityTagDao.Properties.Id_.eq(tagId)).unique();
        if (tag != null) {
            // Example: a tag at count_ 3 becomes 4. A LOCAL_ADD tag keeps its status and is only
            // touched in count_ and edit_at_.
            tag.setCount_(tag.getCount_() + 1);
            tag.setEdit_at_(TimeUtil.getStringDate());
            if (tag.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                tag.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
            }
            tagDao.update(tag);
            result = true;
        } else {
            //rollback
            tagNoteDao.delete(tagNoteDao.queryBuilder()
                    .where(EntityTagNoteDao.Properties.Note_id_.eq(noteId)
                            , EntityTagNoteDao.Properties.Tag_id_.eq(tagId))
                    .unique());
            throw new Exception("当前标签不存在");
        }
        return result;
    }


}
