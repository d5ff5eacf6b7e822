/*
 * Callbacks that report whether the cloud audio connection opened or closed.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback;

public interface OnAudioCloudState {

    void isSuccessConnect(boolean result);

    void isClose(boolean result);

}
