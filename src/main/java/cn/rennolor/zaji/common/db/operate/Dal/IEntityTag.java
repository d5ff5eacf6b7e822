/*
 * Contract for account tags and their bindings to notes, with DAOs passed into each call.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.model.tag.BeanTag;

import java.util.List;

public interface IEntityTag {
    boolean updateTag(String tag_id, String name, EntityTagDao mTagDao) throws Exception;

    boolean createTag(String accountId, String name, EntityTagDao mTagDao) throws Exception;

    /**
     * Declares no checked exception, unlike every other method here.
     */
    List<EntityTag> getTagsNoSynchronization(EntityTagDao mTagDao);

    /**
     * Deleting takes the tag-note DAO as well, as does tabBindRemove, which puts its DAOs before
     * the id list.
     */
    boolean deleteTag(String tagId, EntityTagDao mTagDao, EntityTagNoteDao mTagNoteDao) throws Exception;

    /***
     * 标签与便签解除绑定
     *
     * @param tagNoteDao
     * @param tagDao
     * @param bindIds
     * @return
     * @throws Exception
     */
    boolean tabBindRemove(EntityTagNoteDao tagNoteDao, EntityTagDao tagDao, List<String> bindIds) throws Exception;

    List<BeanTag> loadAccountTags(String accountId, EntityTagDao mTagDao) throws Exception;
}
