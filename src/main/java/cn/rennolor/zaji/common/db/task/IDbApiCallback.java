/*
 * Callback contract reporting either a response on success or a failure message.
 */
package cn.rennolor.zaji.common.db.task;

public interface IDbApiCallback<_Response> {

     void onSuccess(_Response response);

     void onFaild(String message);

}
