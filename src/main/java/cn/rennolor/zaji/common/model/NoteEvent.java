/*
 * Immutable event carrying one message string, which callers compare against MSG_INIT or
 * MSG_EDITOR; the constructor accepts any string.
 */
package cn.rennolor.zaji.common.model;

public class NoteEvent {
    public static final String MSG_INIT = "init";
    public static final String MSG_EDITOR = "editor";

    private final String mMsg;

    public NoteEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
