/*
 * Contract for tag operations: create, remove, modify and bind tags to a note. Each reports
 * through a callback typed to SyncPostModel, and each may throw when sending the request fails.
 */
package cn.rennolor.zaji.common.net;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;

import java.util.List;

public interface ITag {

    void createTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String content,String accountId) throws Exception;

    void removeTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String id) throws Exception;

    void modifyTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String id,String content) throws Exception;

    void bindTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback,String noteId,String accountId,List<String> tagsBind,String wherein_tag_unbind,long anchor) throws Exception;

}
