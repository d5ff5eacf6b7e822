/*
 * Callback that receives a countdown value as a CountdownModel.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback;

import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model.CountdownModel;

public interface OnCountdown {
    void setTime(CountdownModel countdownModel);
}
