/*
 * Declares, for each of nine record kinds (text, voice, photo, photo group, video, sound
 * recording, file, location, markdown), the same trio of methods. One takes a parent ViewGroup and
 * returns a View, one returns a Bundle, and one accepts a Bundle. Implementers must provide all 27
 * methods, even for kinds they do not handle.
 */
package cn.rennolor.zaji.ui.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface IRecordInterface {

    /*---------------------------------文字录制---------------------------*/

    View initMessage(ViewGroup parent);

    /**
     * The Bundle returned here and the one taken by updateMessage share a type only; the interface
     * fixes no keys, so producer and consumer must agree on them.
     */
    Bundle argumentMessage();

    void updateMessage(Bundle bundle);

    /*---------------------------------语音录制---------------------------*/

    View initSpeak(ViewGroup parent);

    Bundle argumentSpeak();

    void updateSpeak(Bundle bundle);

    /*---------------------------------照片录制---------------------------*/

    View initPhoto(ViewGroup parent);

    Bundle argumentPhoto();

    void updatePhoto(Bundle bundle);

    /*---------------------------------照片组录制---------------------------*/

    View initPhotos(ViewGroup parent);

    Bundle argumentPhotos();

    void updatePhotos(Bundle bundle);

    /*---------------------------------视频录制---------------------------*/

    View initVideo(ViewGroup parent);

    Bundle argumentVideo();

    void updateVideo(Bundle bundle);

    /*---------------------------------录音录制---------------------------*/

    View initSoundRecording(ViewGroup parent);

    Bundle argumentSoundRecording();

    void updateSoundRecording(Bundle bundle);

    /*---------------------------------文件录制---------------------------*/

    View initFile(ViewGroup parent);

    Bundle argumentFile();

    void updateFile(Bundle bundle);

    /*---------------------------------位置录制---------------------------*/

    View initLocation(ViewGroup parent);

    Bundle argumentLocation();

    void updateLocation(Bundle bundle);
    /*---------------------------------markdown录制---------------------------*/

    View initMarkdown(ViewGroup parent);

    Bundle argumentMarkdown();

    void updateMarkdown(Bundle bundle);

}
