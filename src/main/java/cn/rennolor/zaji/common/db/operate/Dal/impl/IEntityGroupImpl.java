/*
 * Maintains note groups as per-account trees stored in a nested-set layout, where each row's lft_
 * and rgt_ bracket the values of all its descendants within one root_id_. Creating a child opens a
 * gap two wide at the parent's right edge and drops the new leaf into it, and removing a leaf
 * closes the same gap, so both steps must stay paired for the ranges to stay consistent. Changing
 * a row that is in LOCAL_REMOTE_SYNC state flips it to LOCAL_UPDATE, new rows start as LOCAL_ADD,
 * and synced rows are removed by marking them LOCAL_DELETE. Load queries hide LOCAL_DELETE rows,
 * while the unsynced query returns them. bindGroup moves a note between groups, adjusting both
 * groups' count_ and storing the note's slash-joined title path, while unbindGroup clears only the
 * note side.
 */
package cn.rennolor.zaji.common.db.operate.Dal.impl;

import android.text.TextUtils;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.db.dao.EntityGroupDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityGroup;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.IDCenterUtils;
import cn.rennolor.zaji.utils.TimeUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no fields; each method works only on the DAOs passed in, and bindGroup is the one
 * synchronized method, locking on this instance.
 */
public class IEntityGroupImpl implements IEntityGroup {
    /**
     * Adds a group either as a new top-level tree or as the last child of parentId. Any failure,
     * including the validation checks below, is rethrown as a plain Exception whose message is a
     * fixed prefix followed by the original message.
     */
    @Override
    public boolean createGroup(String accountId, String title, String groupContent, String parentId, String rootId, EntityGroupDao groupDao) throws Exception {
        try {
            System.out.println("这里来了。没有。。。");
            // parentId and rootId must come together: a child needs both to place itself in its
            // parent's tree, and a top-level group needs neither because it gets a fresh root id.
            if (TextUtils.isEmpty(rootId) && !TextUtils.isEmpty(parentId) || TextUtils.isEmpty(parentId) && !TextUtils.isEmpty(rootId)) {
                throw new Exception("根目录编号和父级编号必须同时为空或同时不为空");
            } else if (!TextUtils.isEmpty(parentId) || !TextUtils.isEmpty(rootId)) {
                EntityGroup parentEntityGroup = groupDao.queryBuilder().where(EntityGroupDao.Properties.Id_.eq(parentId))
                        .unique();
                if (parentEntityGroup != null) {
                    // Sibling names must be unique: any row with the same title, account, root and
                    // parent blocks the insert, whatever its sync_ state.
                    List<EntityGroup> entitiesTemp = groupDao.queryBuilder()
                            .where(EntityGroupDao.Properties.Title_.eq(title), EntityGroupDao.Properties.Account_id_.eq(accountId), EntityGroupDao.Properties.Root_id_.eq(rootId), EntityGroupDao.Properties.Parent_group_id_.eq(parentId))
                            .list();
                    if (entitiesTemp != null && entitiesTemp.size() > 0) {
                        throw new Exception("同一级已经存在名称问" + title + "的分组");
                    }
                    // Read before the shift below, because the parent row itself matches the rgt
                    // >= parentRgt query and gets its rgt_ raised by 2, while the new child takes
                    // the old value.
                    int parentRgt = parentEntityGroup.getRgt_();
//                现在修改子级
                    List<EntityGroup> entityGroups = groupDao.queryBuilder()
                            .where(EntityGroupDao.Properties.Account_id_.eq(accountId), EntityGroupDao.Properties.Root_id_.eq(rootId)
                                    , EntityGroupDao.Properties.Rgt_.ge(parentRgt))
                            .list();
                    if (entityGroups != null && entityGroups.size() > 0) {
                        for (EntityGroup entityGroup : entityGroups) {
                            // Example: root R 1..6 with children A 2..3 and B 4..5, adding under A
                            // gives parentRgt 3. A keeps lft 2 and its rgt becomes 5, B moves to
                            // 6..7, R's rgt becomes 8, and the new child goes in at 3..4.
                            if (entityGroup.getLft_() > parentRgt) {
                                entityGroup.setLft_(entityGroup.getLft_() + 2);
                            }
                            // The test is >= so that the parent's own right edge moves out to make
                            // room; ancestors match through rgt_ alone and just widen, while nodes
                            // left of the gap keep their lft_.
                            if (entityGroup.getRgt_() >= parentRgt) {
                                entityGroup.setRgt_(entityGroup.getRgt_() + 2);
                            }
                            // Each shifted row gets a new edit time, and rows in LOCAL_REMOTE_SYNC
                            // state are re-flagged so that getGroupsNoSynchronization returns
                            // their changed bounds.
                            entityGroup.setEdit_at_(TimeUtil.getStringDate());
//                        判断是不是有云同步标识，有的话修改为本地更新
                            if (entityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                                entityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                            }
                        }
                        // The shifted rows are written in one transaction before the new row is
                        // inserted; the insert itself runs as a separate call.
                        groupDao.updateInTx(entityGroups);
                    }

                    EntityGroup newEntityGroup = new EntityGroup();
                    newEntityGroup.setId_(IDCenterUtils.getCommonUUID());
                    newEntityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
                    newEntityGroup.setAccount_id_(accountId);
                    newEntityGroup.setContent_(groupContent);
                    newEntityGroup.setCreate_at_(TimeUtil.getStringDate());
                    newEntityGroup.setTitle_(title);
                    newEntityGroup.setParent_group_id_(parentId);
                    newEntityGroup.setEdit_at_(TimeUtil.getStringDate());
                    newEntityGroup.setCount_(0);
                    // The new leaf sits one level below its parent and fills the gap just opened,
                    // parentRgt..parentRgt+1. count_ starts at 0, and bindGroup raises it as notes
                    // are attached.
                    newEntityGroup.setDepth_(parentEntityGroup.getDepth_() + 1);
                    newEntityGroup.setLft_(parentRgt);
                    newEntityGroup.setRgt_(parentRgt + 1);
                    newEntityGroup.setRoot_id_(rootId);
                    groupDao.insert(newEntityGroup);
                } else {
                    throw new Exception("未找到父节点");
                }
            } else {
                // A top-level group starts its own tree with depth 1, bounds 1..2 and a newly
                // generated root id. The shift queries filter by root id, so its numbering is
                // independent of other trees.
                if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(rootId)) {
                    EntityGroup newEntityGroup = new EntityGroup();
                    newEntityGroup.setId_(IDCenterUtils.getCommonUUID());
                    newEntityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
                    newEntityGroup.setAccount_id_(accountId);
                    newEntityGroup.setContent_(groupContent);
                    newEntityGroup.setCreate_at_(TimeUtil.getStringDate());
                    newEntityGroup.setTitle_(title);
                    newEntityGroup.setParent_group_id_(parentId);
                    newEntityGroup.setEdit_at_(TimeUtil.getStringDate());
                    newEntityGroup.setCount_(0);
                    newEntityGroup.setDepth_(1);
                    newEntityGroup.setLft_(1);
                    newEntityGroup.setRgt_(1 + 1);
                    newEntityGroup.setRoot_id_(IDCenterUtils.getCommonUUID());


                    groupDao.insert(newEntityGroup);
                }
            }
            return true;
        } catch (Exception e) {
            throw new Exception("插入group失败" + e.getMessage());
        }
    }

    @Override
    public boolean createGroup(EntityGroup entityGroup, EntityGroupDao groupDao) throws Exception {
        // Stores the row exactly as given: no id, bounds, depth or sync_ flag is set and no other
        // row is shifted, so the caller has to supply consistent nested-set values.
        groupDao.insert(entityGroup);
        return true;
    }

    /**
     * Performs the same insert as createGroup but with a different duplicate check and without
     * requiring parentId and rootId together. A missing rootId yields a fresh root id, and a
     * missing parentId makes the row depth 1 at 1..2 in whichever root it ends up in. Errors are
     * wrapped with the same prefix.
     */
    public boolean createGroupback(String accountId, String title, String groupContent, String parentId, String rootId, EntityGroupDao groupDao) throws Exception {
        try {
            List<EntityGroup> entity;
            if (TextUtils.isEmpty(rootId)) {
                entity = groupDao.queryBuilder()
                        .where(EntityGroupDao.Properties.Title_.eq(title), EntityGroupDao.Properties.Account_id_.eq(accountId), EntityGroupDao.Properties.Root_id_.eq(rootId))
                        .list();
            } else {
                entity = groupDao.queryBuilder()
                        .where(EntityGroupDao.Properties.Title_.eq(title), EntityGroupDao.Properties.Account_id_.eq(accountId), EntityGroupDao.Properties.Root_id_.eq(rootId))
                        .list();
            }
            System.out.println("这里------------------------5");
            // The candidates share title, account and root. A clash is any candidate with the same
            // parent id or, when no parent is given, any candidate whose parent is empty or null,
            // meaning another top-level group of that name.
            if (entity != null && !entity.isEmpty()) {
//           表示选中根目录下面的目录
                if (parentId != null && !parentId.isEmpty()) {
                    for (EntityGroup entityGroup : entity) {
                        if (entityGroup.getParent_group_id_().equals(parentId)) {
                            throw new Exception("同一级已经存在名称问" + title + "的分组");
                        }
                    }
                } else {
                    for (EntityGroup entityGroup : entity) {
                        if (entityGroup.getParent_group_id_() == null || entityGroup.getParent_group_id_().isEmpty()) {
                            throw new Exception("同一级已经存在名称问" + title + "的分组");
                        }
                    }
                }
            }
            System.out.println("这里------------------------1");
            EntityGroup parentGroup = null;
            // The parent has to exist only when a parentId is passed; if it is not found, the
            // method throws.
            if (parentId != null && !parentId.isEmpty()) {
                parentGroup = groupDao.queryBuilder().where(EntityGroupDao.Properties.Id_.eq(parentId))
                        .unique();
                if (parentGroup == null) {
                    throw new Exception("没有找到上一级分组");
                }
            }
            EntityGroup newEntityGroup = new EntityGroup();
            newEntityGroup.setId_(IDCenterUtils.getCommonUUID());
            newEntityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_ADD.getValue());
            newEntityGroup.setAccount_id_(accountId);
            newEntityGroup.setContent_(groupContent);
            newEntityGroup.setCreate_at_(TimeUtil.getStringDate());
            newEntityGroup.setTitle_(title);
            newEntityGroup.setParent_group_id_(parentId);
            newEntityGroup.setEdit_at_(TimeUtil.getStringDate());
            newEntityGroup.setCount_(0);
            if (TextUtils.isEmpty(rootId)) {
                newEntityGroup.setRoot_id_(IDCenterUtils.getCommonUUID());
            } else {
                newEntityGroup.setRoot_id_(rootId);
            }
            if (parentGroup == null) {
                newEntityGroup.setDepth_(1);
                newEntityGroup.setLft_(1);
                newEntityGroup.setRgt_(1 + 1);
            } else {
                // Performs the same gap-opening shift as createGroup, keyed on the parent's rgt_
                // as read before any row is updated.
                int rgt = parentGroup.getRgt_();
                List<EntityGroup> entityGroups = groupDao.queryBuilder()
                        .where(EntityGroupDao.Properties.Account_id_.eq(accountId), EntityGroupDao.Properties.Root_id_.eq(rootId)
                                , EntityGroupDao.Properties.Rgt_.ge(rgt))
                        .list();
                if (entityGroups != null && entityGroups.size() > 0) {
                    for (EntityGroup entityGroup : entityGroups) {
                        System.out.println(JSON.toJSONString(entityGroup));
                        if (entityGroup.getLft_() > rgt) {
                            entityGroup.setLft_(entityGroup.getLft_() + 2);
                        }
                        if (entityGroup.getRgt_() >= rgt) {
                            entityGroup.setRgt_(entityGroup.getRgt_() + 2);
                        }
                        entityGroup.setEdit_at_(TimeUtil.getStringDate());
//                        判断是不是有云同步标识，有的话修改为本地更新
                        if (entityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            entityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                        }
                    }
                    groupDao.updateInTx(entityGroups);
                }

                newEntityGroup.setDepth_(parentGroup.getDepth_() + 1);
                newEntityGroup.setLft_(rgt);
                newEntityGroup.setRgt_(rgt + 1);
            }
            groupDao.insert(newEntityGroup);
            return true;
        } catch (Exception e) {
            throw new Exception("插入group失败" + e.getMessage());
        }
    }

    /**
     * Deletes leaf groups only: any group whose parent id is group_id, in any account or sync
     * state, blocks the removal. Notes still in the group are detached through unbindGroup first.
     * A group_id that matches nothing returns true without changes.
     */
    @Override
    public boolean removeGroup(String group_id, EntityGroupDao entityGroupDao, EntityNoteDao entityNoteDao) throws Exception {
        List<EntityGroup> entityGroupTmp = entityGroupDao.queryBuilder().where(EntityGroupDao.Properties.Parent_group_id_.eq(group_id)).list();
        if (entityGroupTmp != null && entityGroupTmp.size() > 0) {
            throw new Exception("当前分组有子分组，不能直接删除");
        } else {
            EntityGroup entityGroup = entityGroupDao.queryBuilder().where(EntityGroupDao.Properties.Id_.eq(group_id)).unique();
            if (entityGroup != null) {
                // Read before deletion. A leaf spans rgt-1..rgt, so every bound beyond rgt drops
                // by 2 below to close that gap.
                int rgt = entityGroup.getRgt_();
                if (entityGroup.getCount_() > 0) {
                    unbindGroup(group_id, entityGroupDao, entityNoteDao);
                }
                // Rows in LOCAL_REMOTE_SYNC or LOCAL_UPDATE state are kept and marked
                // LOCAL_DELETE, so getGroupsNoSynchronization still returns them. Rows in any
                // other state are deleted outright.
                if (entityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()
                        || entityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue()) {
                    entityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue());
                    entityGroup.setEdit_at_(TimeUtil.getStringDate());
                    entityGroupDao.update(entityGroup);
                } else {
                    entityGroupDao.delete(entityGroup);
                }
                List<EntityGroup> entityGroups = entityGroupDao.queryBuilder()
                        .where(EntityGroupDao.Properties.Account_id_.eq(entityGroup.getAccount_id_()), EntityGroupDao.Properties.Root_id_.eq(entityGroup.getRoot_id_())
                                , EntityGroupDao.Properties.Rgt_.ge(rgt))
                        .list();
                if (entityGroups != null && entityGroups.size() > 0) {
                    for (EntityGroup entityGroup1 : entityGroups) {
                        // Example: root R 1..6 with leaves A 2..3 and B 4..5, removing A gives rgt
                        // 3, so B becomes 2..3 and R becomes 1..4. A row that was only marked is
                        // not shifted, because its rgt is not greater than rgt.
                        if (entityGroup1.getRgt_() > rgt) {
                            entityGroup1.setRgt_(entityGroup1.getRgt_() - 2);
                        }
                        if (entityGroup1.getLft_() > rgt) {
                            entityGroup1.setLft_(entityGroup1.getLft_() - 2);
                        }
//                        判断是不是有云同步标识，有的话修改为本地更新
                        if (entityGroup1.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                            entityGroup1.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                        }
                    }
                    entityGroupDao.updateInTx(entityGroups);
                }
            }
        }
        return true;
    }

    /**
     * Empty or null title and content leave the stored values unchanged, so this method cannot
     * clear either field. A missing group throws. The edit time is refreshed even when neither
     * field changes.
     */
    @Override
    public boolean modifyGroup(String group_id, String title, String content, EntityGroupDao entityGroupDao) throws Exception {
        EntityGroup entityGroup = entityGroupDao.queryBuilder().where(EntityGroupDao.Properties.Id_.eq(group_id)).unique();
        if (entityGroup == null) {
            throw new Exception("未找到当前分组");
        }
        if (!TextUtils.isEmpty(title)) {
            entityGroup.setTitle_(title);
        }
        if (!TextUtils.isEmpty(content)) {
            entityGroup.setContent_(content);
        }

        if (entityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            entityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        entityGroup.setEdit_at_(TimeUtil.getStringDate());

        entityGroupDao.update(entityGroup);
        return true;
    }

//    获取当前列表下面的分组
    @Override
    public List<EntityGroup> loadGroups(String account_id, String parentGroupID, EntityGroupDao entityGroupDao) throws Exception {
        // Returns the direct children of parentGroupID for the account, or, when parentGroupID is
        // empty, the groups whose stored parent id equals the empty string. Rows marked
        // LOCAL_DELETE are left out. Ordering by lft_ puts siblings in tree order. Any failure is
        // swallowed and gives an empty list.
        try {
            QueryBuilder<EntityGroup> groupQueryBuilder = null;
            if (TextUtils.isEmpty(parentGroupID)) {
                groupQueryBuilder = entityGroupDao
                        .queryBuilder().where(EntityGroupDao.Properties.Account_id_.eq(account_id), EntityGroupDao.Properties.Parent_group_id_.eq(""), EntityGroupDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue()));
            } else {
                groupQueryBuilder = entityGroupDao
                        .queryBuilder().where(EntityGroupDao.Properties.Account_id_.eq(account_id), EntityGroupDao.Properties.Parent_group_id_.eq(parentGroupID), EntityGroupDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue()));
            }
            groupQueryBuilder.orderAsc(EntityGroupDao.Properties.Lft_);
            return groupQueryBuilder
                    .list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

//    获取没有同步到服务器的分组
    @Override
    public List<EntityGroup> getGroupsNoSynchronization(EntityGroupDao entityGroupDao) throws Exception {
        // Returns every group of the logged-in account whose sync_ is anything but
        // LOCAL_REMOTE_SYNC, LOCAL_DELETE rows included, ordered by lft_. Failures yield an empty
        // list.
        try {
//            先查询
            QueryBuilder<EntityGroup> groupQueryBuilder = entityGroupDao
                    .queryBuilder().where(EntityGroupDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId()), EntityGroupDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()));
            groupQueryBuilder.orderAsc(EntityGroupDao.Properties.Lft_);
            return groupQueryBuilder
                    .list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    //   去解绑
    @Override
    public boolean unbindGroup(String groupID, EntityGroupDao entityGroupDao, EntityNoteDao entityNoteDao) throws Exception {
        // Detaches every note pointing at groupID by clearing its group id and path and
        // re-flagging it if synced. The group's count_ is not changed here, and each note is
        // written with its own update call.
        List<EntityNote> entityNotes = entityNoteDao.queryBuilder().where(EntityNoteDao.Properties.Group_id_.eq(groupID)).list();
        if (entityNotes != null && !entityNotes.isEmpty()) {
            for (EntityNote entityNote : entityNotes) {
                entityNote.setGroup_id_(null);
                entityNote.setPath_("");
                entityNote.setEdit_at_(TimeUtil.getStringDate());
                if (entityNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    entityNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                }
                entityNoteDao.update(entityNote);
            }
        }
        return true;
    }

//    去绑定
    @Override
    public synchronized boolean bindGroup(String groupID, String noteID, EntityGroupDao entityGroupDao, EntityNoteDao entityNoteDao) throws Exception {
      // Moves a note into groupID. The previous group's count_ goes down by one but not below
      // zero, the new group's count_ goes up by one, and the note gets the new group id and a path
      // of titles. Being synchronized serialises concurrent calls on this instance only.
      EntityNote  entityNote = entityNoteDao.queryBuilder().where(EntityNoteDao.Properties.Id_.eq(noteID)).unique();
        if (entityNote == null) {
            throw new Exception("note不存在");
        }
//        先获取当前的分组Id
        String oldGroupId = entityNote.getGroup_id_();
//        判断之前有没有绑定分组
        if (oldGroupId != null && !oldGroupId.isEmpty()) {
            // The old group is saved before the new one is read, so rebinding a note to its
            // current group leaves count_ unchanged overall. An old group id that matches no row
            // is skipped.
            EntityGroup oldEntityGroup = entityGroupDao.queryBuilder().where(EntityGroupDao.Properties.Id_.eq(oldGroupId)).unique();
            if (oldEntityGroup != null) {
                int oldCount = oldEntityGroup.getCount_();
                if (oldCount >= 1)
                    oldEntityGroup.setCount_(oldCount - 1);
                if (oldEntityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                    oldEntityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
                }
                oldEntityGroup.setEdit_at_(TimeUtil.getStringDate());
                entityGroupDao.update(oldEntityGroup);
            }
        }
//        查询当前分组
        EntityGroup entityGroup = entityGroupDao.queryBuilder().where(EntityGroupDao.Properties.Id_.eq(groupID)).unique();
        // If groupID does not exist, this throws after the old group's count has already been
        // lowered and saved, while the note still names the old group.
        if (entityGroup == null) {
            throw new Exception("分组没找到");
        }
        entityGroup.setCount_(entityGroup.getCount_() + 1);
        entityGroup.setEdit_at_(TimeUtil.getStringDate());
        if (entityGroup.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            entityGroup.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        // This walks up through the parent ids, at most depth steps, putting each ancestor's title
        // in front. Example: group "C" at depth 3 under "B" under "A", where A has an empty parent
        // id, gives the path "A/B/C".
        String pid = entityGroup.getParent_group_id_();
        List<String> paths = new ArrayList<>();
        paths.add(entityGroup.getTitle_());
        int level = entityGroup.getDepth_();
        for (int i = 0; i < level; i++) {
            if (!TextUtils.isEmpty(pid)) {
                EntityGroup parentGroup = entityGroupDao.queryBuilder()
                        .where(EntityGroupDao.Properties.Id_.eq(pid)).unique();
                pid = parentGroup.getParent_group_id_();
                paths.add(0, parentGroup.getTitle_());
            }
        }
        // The new group's count and flag are saved only after the path walk has completed.
        entityGroupDao.update(entityGroup);
        entityNote.setGroup_id_(groupID);
        entityNote.setEdit_at_(TimeUtil.getStringDate());
        if (entityNote.getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            entityNote.setSync_(AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue());
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (i == 0) {
                stringBuilder.append(path);
            } else {
                stringBuilder.append("/").append(path);
            }
        }
        // unbindGroup later resets this path to an empty string.
        entityNote.setPath_(stringBuilder.toString());
        entityNoteDao.update(entityNote);
        return true;
    }


}
