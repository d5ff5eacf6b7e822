/*
 * Link record joining one tag (tag_id_) to one note (note_id_) for an account, with its own id_
 * and create and edit timestamps. It extends BaseO and only stores values through getters and
 * setters, with no check that the ids refer to existing rows.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class OTagNote extends BaseO{

    private String id_;
    private String tag_id_;
    private String note_id_;
    /**
     * Timestamps stay as plain Strings, so any ordering or comparison is left to whoever reads
     * them.
     */
    private String create_at_;
    private String edit_at_;
    private String account_id_;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getTag_id_() {
        return tag_id_;
    }

    public void setTag_id_(String tag_id_) {
        this.tag_id_ = tag_id_;
    }

    public String getNote_id_() {
        return note_id_;
    }

    public void setNote_id_(String note_id_) {
        this.note_id_ = note_id_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    public String getEdit_at_() {
        return edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }
}
