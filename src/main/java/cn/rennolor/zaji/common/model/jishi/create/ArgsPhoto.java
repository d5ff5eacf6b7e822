/*
 * Note-creation arguments for a photo note, adding a single attached picture file to the fields
 * inherited from BaseArgsNote.
 */
package cn.rennolor.zaji.common.model.jishi.create;

import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

/**
 * 照片笔记参数
 */
public class ArgsPhoto extends BaseArgsNote {
    private NoteAttacheFile picFile;

    public NoteAttacheFile getPicFile() {
        return picFile;
    }

    public void setPicFile(NoteAttacheFile picFile) {
        this.picFile = picFile;
    }
}
