/*
 * Generic result of a database operation: a success flag, an optional payload of type T and a
 * message. A new instance reports failure with null data and message until the setters are called.
 */
package cn.rennolor.zaji.common.db.task;

/**
 * 数据库操作结果
 */
public class DbCacheResultModel<T> {
    private boolean success;
    private T data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
