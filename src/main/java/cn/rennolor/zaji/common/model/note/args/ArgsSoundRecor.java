package cn.rennolor.zaji.common.model.note.args;

/**
 * Parameter holder adding a single NoteAttacheFile to BaseArgsNote; it stays null until
 * setAttacheFile is called.
 */
public class ArgsSoundRecor extends BaseArgsNote{
    private NoteAttacheFile attacheFile;

    public NoteAttacheFile getAttacheFile() {
        return attacheFile;
    }

    public void setAttacheFile(NoteAttacheFile attacheFile) {
        this.attacheFile = attacheFile;
    }
}
