/*
 * Single-method callback receiving a status flag and response; DbCacheAsyncTask delivers through
 * it.
 */
package cn.rennolor.zaji.common.db.task;

public interface IDbCacheCallback<_Response> {
     void onCallback(boolean status, _Response response);
}
