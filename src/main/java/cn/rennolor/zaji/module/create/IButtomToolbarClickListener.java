/*
 * Thirteen void callbacks that take no arguments, one per toolbar action, for a listener to
 * implement; none receives event data.
 */
package cn.rennolor.zaji.module.create;

public interface IButtomToolbarClickListener {
    void onClickFloatButton();

    void onClickOkExpand();

    void onClickEmoj();

    void onClickVoice();

    void onClickEditor();

    void onClickCamera();

    void onClickPhoto();

    void onClickLocation();

    void onClickFile();

    void onClickSoundRecording();

    void onClickTheText();

    void onClickJishi();

    void onClickHide();
}
