/*
 * Bundles the identifiers used by note and tag operations: one tag id, the id of a tag-to-note
 * bind, the note id and a list of tag ids. IDbNoteInterface.bindTag, unBindTag and refreshNoteTags
 * each take it.
 */
package cn.rennolor.zaji.common.db.operate.args;

import java.util.ArrayList;

/**
 * 笔记，标签操作对象
 */
public class DbArgUpdateNoteTag extends BaseDbArgs {

    private String tagId;// TAG ID
    private String tagBindId;// TAG && NOTE 链接ID
    private String note_id_; // 笔记ID
    private ArrayList<String> tagIds;


    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagBindId() {
        return tagBindId;
    }

    public void setTagBindId(String tagBindId) {
        this.tagBindId = tagBindId;
    }

    public String getNote_id_() {
        return note_id_;
    }

    public void setNote_id_(String note_id_) {
        this.note_id_ = note_id_;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show here too. It is null until
     * setTagIds is called.
     */
    public ArrayList<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        this.tagIds = tagIds;
    }
}
