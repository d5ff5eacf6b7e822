/*
 * Contract for sharing a note and for vlog actions: list nearby shares or one account's vlogs,
 * like and unlike, comment and remove a comment, open or close a vlog, and delete it. Unlike
 * IGroup and ITag, every callback here is typed to String, so callers receive the server's reply
 * text unparsed.
 */
package cn.rennolor.zaji.common.net;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;

public interface Ishare {

    void shareNote(String noteId, BeanGps gps, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    /**
     * page selects which page of results to fetch; lat and lon give the position the nearby search
     * is centred on.
     */
    void getShareNote(int page, double lat, double lon, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void getMimeVlog(int page,String account_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlogLike(String observer_id,String vlog_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlogGetCommentByMe(int page,String account_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlog_get_like_by_me(int page,String account_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlog_un_like(String giveLikeId,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlog_comment(String observer_id,String content_,String vlog_id,String blogger_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlog_un_comment(String comment_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlog_open_or_not(String vlog_id,boolean open,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

    void vlog_remove(String vlog_id,NetTrafficImpl.ITrafficCallback<String> callback) throws Exception;

}
