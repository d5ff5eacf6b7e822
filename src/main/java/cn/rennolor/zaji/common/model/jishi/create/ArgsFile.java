/*
 * Note-creation arguments carrying a list of attached files beyond BaseArgsNote; the getter
 * returns the very list reference passed to the setter, null before that.
 */
package cn.rennolor.zaji.common.model.jishi.create;

import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

import java.util.List;

/**
 * 文件笔记参数
 */

public class ArgsFile extends BaseArgsNote {

    private List<NoteAttacheFile> fileList;

    public List<NoteAttacheFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<NoteAttacheFile> fileList) {
        this.fileList = fileList;
    }
}
