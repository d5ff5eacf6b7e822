/*
 * Note-creation arguments that add one attached file, the recording, to the common fields
 * inherited from BaseArgsNote, read and written through plain accessors.
 */
package cn.rennolor.zaji.common.model.jishi.create;

import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

/**
 * 录音笔记参数
 */

public class ArgsAudio extends BaseArgsNote {

    private NoteAttacheFile attacheFile;
    public NoteAttacheFile getAttacheFile() {
        return attacheFile;
    }
    public void setAttacheFile(NoteAttacheFile attacheFile) {
        this.attacheFile = attacheFile;
    }

}
