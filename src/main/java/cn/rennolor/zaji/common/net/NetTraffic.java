/*
 * Sends the app's group, tag and vlog operations to the server, implementing IGroup, ITag and
 * Ishare. Every method builds a JSON parameter object and posts it to the same endpoint through
 * ScyhAccountLib, with an action name choosing the operation. Group and tag calls go through
 * operAndSync, which turns the reply text into a SyncPostModel before calling back. Share and vlog
 * calls pass the caller's callback straight through, so those callers get the raw String reply.
 */
package cn.rennolor.zaji.common.net;

import android.text.TextUtils;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.net.request.VlogCreateRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class NetTraffic implements IGroup,ITag,Ishare{
    /**分组接口实现*/
    @Override
    public void createGroup(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String title, String content, String rootId, String parentGroupId) throws Exception {
        // Builds an EntityGroup rather than a hand-made map, so the request keys come from the
        // entity's property names.
        EntityGroup group = new EntityGroup();
        group.setTitle_(title);
        group.setContent_(content);
        group.setRoot_id_(rootId);
        group.setParent_group_id_(parentGroupId);
        // The owner is always the currently logged-in account, read at call time, not a value the
        // caller passes in.
        group.setAccount_id_(ScyhAccountLib.getInstance().getLoginAccountId());

        // fastjson's JSON.toJSON turns the bean into a JSONObject; the cast is needed because
        // toJSON's declared return type is Object.
        operAndSync(callback,"group_create",(JSONObject) JSON.toJSON(group));
    }

    @Override
    public void removeGroup(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String id) throws Exception {
        // Only the id_ is sent; the server is left to decide what removing the group involves.
        JSONObject param = new JSONObject();
        param.put("id_",id);
        operAndSync(callback,"group_remove",param);
    }

    @Override
    public void modifyGroup(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String id, String title, String content) throws Exception {
        // title and content are put as given; a null value is still passed to the map under its
        // key.
        JSONObject param = new JSONObject();
        param.put("id_",id);
        param.put("title_",title);
        param.put("content_",content);
        operAndSync(callback,"group_modify",param);
    }

    @Override
    public void bindGroupOrNot(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String noteId, String groupId, boolean bind) throws Exception {
        JSONObject param = new JSONObject();
        param.put("group_id_",groupId);
        param.put("note_id_",noteId);
        // bind true asks to attach the note to the group, false to detach it; it is sent as a JSON
        // boolean.
        param.put("bind_",bind);
        operAndSync(callback,"group_bind_or_not",param);

    }

    /**标签接口实现*/
    @Override
    public void createTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String content, String accountId) throws Exception {
        // The tag keys here are "content" and "accountId", while the other tag actions use "id"
        // and "content_"; the server must expect exactly these keys.
        JSONObject param = new JSONObject();
        param.put("content", content);
        param.put("accountId", accountId);
        operAndSync(callback, "tag_create", param);
    }

    @Override
    public void removeTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String id) throws Exception {
        JSONObject param = new JSONObject();
        param.put("id", id);
        operAndSync(callback, "tag_remove", param);
    }

    @Override
    public void modifyTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String id, String content) throws Exception {
        JSONObject param = new JSONObject();
        param.put("id", id);
        // Note the mix of keys: the id goes under "id" but the new text under "content_".
        param.put("content_", content);
        operAndSync(callback, "tag_modify", param);
    }

    @Override
    public void bindTag(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String noteId, String accountId,
                        List<String> tagsBind, String wherein_tag_unbind, long anchor) throws Exception {
        JSONObject param = new JSONObject();
        param.put("note_id_", noteId);
        param.put("account_id_", accountId);
        // The whole list of tag ids to bind is put in as one value and is serialized as a JSON
        // array.
        param.put("tags_bind", tagsBind);
        param.put("wherein_tag_unbind", wherein_tag_unbind);
        // anchor is a long and is sent unchanged under "anchor_".
        param.put("anchor_", anchor);
        operAndSync(callback, "tag_bind_or_not", param);
    }

    /**
     * Posts an action and adapts the String reply for the SyncPostModel callback. The caller's
     * callback receives exactly one of onSuccess with a parsed model or onFailure with a message.
     */
    private void operAndSync(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback, String action, JSONObject param) throws Exception {

        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1", action, param, new NetTrafficImpl.ITrafficCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty or null reply is treated as a failure, not as an empty model.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Parsing sits inside the try together with callback.onSuccess, so an
                        // exception thrown by the caller's own onSuccess also ends up reported
                        // through onFailure.
                        SyncPostModel model = JSON.parseObject(result, SyncPostModel.class);
                        callback.onSuccess(model);
                    } catch (Exception e) {
                        // Calls the onFailure of this anonymous callback, which forwards the
                        // exception message to the caller's callback.
                        onFailure(e.getMessage());
                    }

                } else {
                    // Routed through the same onFailure as parse errors, so the caller sees one
                    // failure path for both cases.
                    onFailure("返回数据为空");
                }
            }

            @Override
            public void onFailure(String message) {
                // Forwards the message unchanged; the outer callback is captured from
                // operAndSync's parameter.
                callback.onFailure(message);
            }
        });
    }


    @Override
    public void shareNote(String noteId, BeanGps gps, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception{
        VlogCreateRequest vlogCreateRequest = new VlogCreateRequest();
        vlogCreateRequest.setNote_id_(noteId);
        // gps is dereferenced with no check, so a null BeanGps throws NullPointerException here
        // before any request is sent.
        vlogCreateRequest.setAddress_(gps.getAddr_());
        vlogCreateRequest.setLat_(gps.getLat_());
        vlogCreateRequest.setLon_(gps.getLon_());

        // The request bean becomes the JSON body, so its property names set the keys the server
        // receives.
        JSONObject param = (JSONObject) JSON.toJSON(vlogCreateRequest);
        // The caller's String callback is passed straight through, so success delivers the
        // server's reply text as is.
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_create",param,callback);
    }

    @Override
    public void getShareNote(int page, double lat, double lon, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        // page, lat and lon are boxed and sent as JSON numbers under "page_", "lat_" and "lon_".
        param.put("page_",page);
        param.put("lat_",lat);
        param.put("lon_",lon);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_get_nearby",param,callback);
    }

    @Override
    public void getMimeVlog(int page, String account_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("page_",page);
        param.put("account_id_",account_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_get_mime",param,callback);
    }

    @Override
    public void vlogLike(String observer_id, String vlog_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("observer_id_",observer_id);
        param.put("vlog_id_",vlog_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_like",param,callback);
    }

    @Override
    public void vlogGetCommentByMe(int page, String account_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("page_",page);
        param.put("account_id_",account_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_get_comment_by_me",param,callback);
    }

    @Override
    public void vlog_get_like_by_me(int page, String account_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("page_",page);
        param.put("account_id_",account_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_get_like_by_me",param,callback);
    }

    @Override
    public void vlog_un_like(String giveLikeId, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        // Un-liking is keyed by the like record's id, not by a vlog id plus an observer id.
        param.put("give_like_id_",giveLikeId);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_un_like",param,callback);
    }

    @Override
    public void vlog_comment(String observer_id, String content_, String vlog_id, String blogger_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("observer_id_",observer_id);
        param.put("content_",content_);
        param.put("vlog_id_",vlog_id);
        param.put("blogger_id_",blogger_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_comment",param,callback);
    }

    @Override
    public void vlog_un_comment(String comment_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("comment_id_",comment_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_un_comment",param,callback);
    }

    @Override
    public void vlog_open_or_not(String vlog_id, boolean open, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("vlog_id_",vlog_id);
        // open is sent as a JSON boolean; true asks for the vlog to be opened and false for it to
        // be closed.
        param.put("open_",open);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_open_or_not",param,callback);
    }

    @Override
    public void vlog_remove(String vlog_id, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        JSONObject param = new JSONObject();
        param.put("vlog_id_",vlog_id);
        ScyhAccountLib.getInstance().post("http://203.0.113.10:8080/scyh-server/api/zaji/apiV1","vlog_remove",param,callback);
    }

}
