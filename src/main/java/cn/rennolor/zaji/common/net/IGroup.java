/*
 * Contract for group operations: create, remove, modify and bind or unbind a note to a group. Each
 * method reports back through a callback typed to SyncPostModel and may throw when sending the
 * request fails.
 */
package cn.rennolor.zaji.common.net;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;

public interface IGroup {

    void createGroup(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String title,String content,String rootId,String parentGroupId) throws Exception;

    void removeGroup(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String id) throws Exception;

    void modifyGroup(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String id,String title,String content) throws Exception;

    void bindGroupOrNot(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String noteId,String groupId,boolean bind) throws Exception;

}
