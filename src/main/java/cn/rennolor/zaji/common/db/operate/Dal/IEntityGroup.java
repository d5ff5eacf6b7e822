/*
 * Contract for storing and querying note groups. No method holds a DAO; each receives the DAOs it
 * needs as arguments, and every method declares throws Exception. Writes report success as a
 * boolean, and bindGroup, unbindGroup and removeGroup take both a group DAO and a note DAO.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.db.dao.EntityGroupDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.entity.EntityGroup;

import java.util.List;

public interface IEntityGroup {
    boolean createGroup(EntityGroup entityGroup, EntityGroupDao mDao) throws Exception;

    boolean createGroup(String accountId,String title,String groupContent,String parentId,String rootId,EntityGroupDao mDao) throws Exception;

    List<EntityGroup> getGroupsNoSynchronization(EntityGroupDao mDao) throws Exception;

    boolean modifyGroup(String groupId,String name,String remark,EntityGroupDao mDao) throws Exception;

    /**
     * unbindGroup takes only a group id, while bindGroup also needs a note id.
     */
    boolean unbindGroup(String groupId,EntityGroupDao groupDao,EntityNoteDao noteDao) throws Exception;

    boolean bindGroup(String groupId,String noteId,EntityGroupDao groupDao,EntityNoteDao noteDao) throws Exception;

    boolean removeGroup(String groupId,EntityGroupDao groupDao,EntityNoteDao noteDao)  throws Exception;

    List<EntityGroup> loadGroups(String accountId, String parentId,EntityGroupDao mDao) throws Exception;


}
