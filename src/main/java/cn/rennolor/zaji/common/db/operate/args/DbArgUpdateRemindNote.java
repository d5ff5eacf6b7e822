/*
 * Serializable holder pairing a note id with a date string for a reminder update; both start null
 * and are stored as given.
 */
package cn.rennolor.zaji.common.db.operate.args;

public class DbArgUpdateRemindNote extends BaseDbArgs {
    private String date;
    private String note_id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }
}
