/*
 * Parameter holder that extends BaseArgsNote with one NoteAttacheFile for the screen capture and a
 * list of other NoteAttacheFile attachments. Both fields stay null until their setters are called.
 */
package cn.rennolor.zaji.common.model.note.args;

import java.util.List;

/**
 * 创建markdown笔记  参数类型
 * 包含 多张图片+一张截图
 */
public class ArgsMarkdown extends BaseArgsNote{
    private NoteAttacheFile screenCatFile;
    private List<NoteAttacheFile> attacheFiles;

    public NoteAttacheFile getScreenCatFile() {
        return screenCatFile;
    }

    public void setScreenCatFile(NoteAttacheFile screenCatFile) {
        this.screenCatFile = screenCatFile;
    }

    public List<NoteAttacheFile> getAttacheFiles() {
        return attacheFiles;
    }

    public void setAttacheFiles(List<NoteAttacheFile> attacheFiles) {
        this.attacheFiles = attacheFiles;
    }
}
