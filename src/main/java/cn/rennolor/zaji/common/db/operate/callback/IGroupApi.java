/*
 * Declares asynchronous group operations. Each returns void and delivers its result through the
 * IDbApiCallback passed first: a list of EntityGroup for reads, a Boolean for writes.
 * IDbGroupInterface has same-named blocking methods that return directly and declare Exception.
 */
package cn.rennolor.zaji.common.db.operate.callback;

import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;

import java.util.List;

public interface IGroupApi {


    void loadGroups(IDbApiCallback<List<EntityGroup>> callback, String parentGroupId);

    void modifyGroup(IDbApiCallback<Boolean> callback, String groupId, String title, String desc);

    void bindGroup(IDbApiCallback<Boolean> callback, String groupId, String noteId);

    void unBindGroup(IDbApiCallback<Boolean> callback, String groupId);

    void removeGroup(IDbApiCallback<Boolean> callback, String groupId);

    /**
     * This overload takes the group's fields. The other overload takes a whole EntityGroup
     * instead.
     */
    void createGroup(IDbApiCallback<Boolean> callback, String title, String desc, String parentGroupId, String rootId);

    void createGroup(IDbApiCallback<Boolean> callback,EntityGroup groupBean);

    /**
     * Hands back EntityGroup rows, the same type the second createGroup overload accepts.
     */
    void getUnSynchronizationGroups(IDbApiCallback<List<EntityGroup>> callback);
}
