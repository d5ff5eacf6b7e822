/*
 * Declares blocking group operations that return results directly and declare Exception, so
 * callers must handle failures. Most of them take one DbArgGroup that holds their inputs.
 */
package cn.rennolor.zaji.common.db.operate.callback.sub_callback;

import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.operate.args.DbArgGroup;

import java.util.List;

public interface IDbGroupInterface {

    List<EntityGroup> loadGroups(DbArgGroup args) throws Exception;

    boolean modifyGroup(DbArgGroup args) throws Exception;

    boolean bindGroup(DbArgGroup args) throws Exception;

    boolean unBindGroup(DbArgGroup args) throws Exception;

    boolean removeGroup(DbArgGroup args) throws Exception;

    /**
     * Takes a whole EntityGroup; the next overload takes a DbArgGroup instead.
     */
    boolean createGroup(EntityGroup groupBean) throws Exception;

    boolean createGroup(DbArgGroup args) throws Exception;

    List<EntityGroup> getGroupsNoSynchronization() throws Exception;
}
