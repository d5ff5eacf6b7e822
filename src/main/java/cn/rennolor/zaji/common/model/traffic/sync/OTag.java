/*
 * Data holder for a tag owned by an account: its id_, account_id_, text content_, a count_ and
 * create and edit timestamps. It extends BaseO and adds only getters and setters, with no checks
 * on any value.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class OTag extends BaseO{

    private String id_;
    private String account_id_;
    private String content_;
    /**
     * count_ is a primitive int, so it reads 0 until set.
     */
    private int count_;
    /**
     * create_at_ and edit_at_ are kept as raw Strings; nothing here parses or orders them.
     */
    private String create_at_;
    private String edit_at_;


    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    public String getContent_() {
        return content_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public int getCount_() {
        return count_;
    }

    public void setCount_(int count_) {
        this.count_ = count_;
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
}
