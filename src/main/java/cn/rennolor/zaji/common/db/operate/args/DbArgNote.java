/*
 * Serializable holder for a note update: the target note id, a map of values keyed by String, and
 * a remind_ string. The setter keeps the caller's map itself, so later changes to that map show
 * through.
 */
package cn.rennolor.zaji.common.db.operate.args;

import java.util.Map;

public class DbArgNote extends BaseDbArgs {
    private String noteId;
    private Map<String, Object> values;
    private String remind_;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    public String getRemind_() {
        return remind_;
    }

    public void setRemind_(String remind_) {
        this.remind_ = remind_;
    }
}
