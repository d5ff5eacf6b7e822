/*
 * Holds one tag: its text, a count, creation and edit timestamps, and the sync_ and anchor_ pair
 * whose accessors BaseAbstractEntity declares. Fields are set through the full constructor or
 * through the no-argument constructor plus setters, with no checking.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityTag extends BaseAbstractEntity {

    private String id_;
    private String account_id_;
    private String content_;
    /**
     * count_ is stored exactly as given; nothing in this class changes it when notes are linked or
     * unlinked.
     */
    private int count_;
    private String create_at_;
    private String edit_at_;
    private int sync_;
    private long anchor_;


    /**
     * Assigns all eight fields in parameter order.
     */
    public EntityTag(String id_, String account_id_, String content_, int count_, String create_at_, String edit_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.content_ = content_;
        this.count_ = count_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    public EntityTag() {

    }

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

    /**
     * The sync and anchor accessors override BaseAbstractEntity, so code holding the base type can
     * reach this tag's state.
     */
    @Override
    public int getSync_() {
        return sync_;
    }

    @Override
    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    @Override
    public long getAnchor_() {
        return anchor_;
    }

    @Override
    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }
}
