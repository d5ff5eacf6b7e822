/*
 * Mutable record of one message held as seven Strings: text, audio transform content, time, audio
 * path, uuid, photo path and video path. Values are set either all at once through the
 * seven-argument constructor or one by one through setters after the empty constructor; nothing is
 * validated, so any field may be null.
 */
package cn.rennolor.zaji.common.model;

public class MessageModel {
    private String mText;
    private String audioTransformContent;
    private String time;
    private String audioPath;
    private String uuid;
    private String photoPath;
    private String videoPath;


    /**
     * All seven parameters are Strings, so a swapped pair of arguments still compiles but stores
     * values in the wrong fields.
     */
    public MessageModel(String mText, String audioTransformContent, String time, String audioPath, String uuid, String photoPath, String videoPath) {
        this.mText = mText;
        this.audioTransformContent = audioTransformContent;
        this.time = time;
        this.audioPath = audioPath;
        this.uuid = uuid;
        this.photoPath = photoPath;
        this.videoPath = videoPath;
    }

    public MessageModel() {

    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAudioTransformContent() {
        return audioTransformContent;
    }

    public void setAudioTransformContent(String audioTransformContent) {
        this.audioTransformContent = audioTransformContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Multi-line dump with Chinese labels for the first three fields and plain labels for the
     * rest; the photoPath and videoPath labels have no colon, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "文本内容:" + getmText() +
                "\n转译内容:" + getAudioTransformContent() +
                "\n时间:" + getTime() +
                "\n路径:" + getAudioPath() +
                "\nid:" + getUuid() +
                "\nphotoPath" + getPhotoPath() +
                "\nvideoPath" + getVideoPath();
    }

}
