/*
 * Callback that passes a state, a word length and a word.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback;

public interface OnAudioTransferCallBack {
    void setProgress(String state, int word_length, String word);
}
