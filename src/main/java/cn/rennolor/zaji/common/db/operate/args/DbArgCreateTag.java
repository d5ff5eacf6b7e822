/*
 * Serializable holder for the three strings needed to create a tag: the tag text, a user id and a
 * note id; fields start null and nothing is checked here.
 */
package cn.rennolor.zaji.common.db.operate.args;

public class DbArgCreateTag extends BaseDbArgs {
    private String tag;
    private String userId;
    private String noteId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}
