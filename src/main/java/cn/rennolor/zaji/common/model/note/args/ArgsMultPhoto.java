package cn.rennolor.zaji.common.model.note.args;

import java.util.List;

/**
 * Parameter holder adding a list of NoteAttacheFile photos to BaseArgsNote; the list is null until
 * setFileList is called.
 */
public class ArgsMultPhoto extends BaseArgsNote{
    private List<NoteAttacheFile> fileList;

    public List<NoteAttacheFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<NoteAttacheFile> fileList) {
        this.fileList = fileList;
    }
}
