/*
 * An immutable event message: an Even kind plus an untyped payload, which receivers read through
 * getEven and cast from getData according to that kind.
 */
package cn.rennolor.zaji.utils;

/**
 * EventBus 传递的事件
 */
public class EvenUtil {

    public enum Even {
        DELETE, UPDATE, UPDATE_GROUP, ON_FILE_DOWNLOAD_OK, UPDATE_SYNC_TYPE, UPLOAD_STATE,
        SHOW_SHARE, CLOSE_SHARE, DELETE_SHARE, UPDATE_SZ
    }

    private final Even even;
    private final Object data;

    public EvenUtil(Even even, Object data) {
        this.even = even;
        this.data = data;
    }

    public Even getEven() {
        return even;
    }

    public Object getData() {
        return data;
    }
}
