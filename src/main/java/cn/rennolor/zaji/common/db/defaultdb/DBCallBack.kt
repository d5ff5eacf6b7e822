/*
 * Callback that delivers either a list of rows or a failure message.
 */
package cn.rennolor.zaji.common.db.defaultdb

interface DBCallBack<T> {
    fun onSuccess(data: List<T>)
    fun onFail(msg: String)
}
