/*
 * Callbacks for a recorded file's path and whether recording stopped.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback;

public interface OnAudioStatus {
    void setFilePath(String path);

    void stopRecord(boolean isStop);
}
