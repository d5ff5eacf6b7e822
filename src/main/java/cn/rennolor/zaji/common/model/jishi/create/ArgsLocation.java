/*
 * Note-creation arguments for a location note with one attached file beyond BaseArgsNote;
 * getPicFile and setPicFile read and write the noteAttacheFile field.
 */
package cn.rennolor.zaji.common.model.jishi.create;

import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

/**
 * 位置随记的参数
 */

public class ArgsLocation extends BaseArgsNote {

    private NoteAttacheFile noteAttacheFile;

    public NoteAttacheFile getPicFile() {
        return noteAttacheFile;
    }

    public void setPicFile(NoteAttacheFile noteAttacheFile) {
        this.noteAttacheFile = noteAttacheFile;
    }

}
