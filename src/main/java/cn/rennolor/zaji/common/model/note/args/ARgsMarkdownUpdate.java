/*
 * Parameter holder for updating a markdown note: on top of the BaseArgsNote data it carries the
 * target note id and a screen_path string.
 */
package cn.rennolor.zaji.common.model.note.args;

public class ARgsMarkdownUpdate extends BaseArgsNote {
    private String noteId;
    private String screen_path;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getScreen_path() {
        return screen_path;
    }

    public void setScreen_path(String screen_path) {
        this.screen_path = screen_path;
    }
}
