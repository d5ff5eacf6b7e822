/*
 * Holds one group row: String keys, title_, content_, the ints depth_, count_, lft_ and rgt_,
 * timestamps, sync_ and anchor_. Two positional constructors differ only in whether root_id_ is
 * set, and the no-arg constructor leaves everything at defaults for setters to fill. Each accessor
 * reads or writes one field with no checks, and the sync_ and anchor_ pair override
 * BaseAbstractEntity.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityGroup extends BaseAbstractEntity {

    private String id_;
    private String account_id_;
    private String parent_group_id_;
    private String title_;
    private String content_;
    private String root_id_;
    private int depth_, count_;
    private String create_at_, edit_at_;
    private int lft_, rgt_;
    private int sync_;
    private long anchor_;

    /**
     * Same as the 14-argument constructor but without root_id_, which stays null until setRoot_id_
     * is called, so getRoot_id_ returns null for objects built here.
     */
    public EntityGroup(String id_, String account_id_, String parent_group_id_, String title_, String content_, int depth_, int count_, String create_at_, String edit_at_, int lft_, int rgt_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.parent_group_id_ = parent_group_id_;
        this.title_ = title_;
        this.content_ = content_;
        this.depth_ = depth_;
        this.count_ = count_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.lft_ = lft_;
        this.rgt_ = rgt_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    /**
     * Takes root_id_ between content_ and depth_. Because the leading String parameters sit side
     * by side, swapping two of them compiles and stores values in the wrong fields. The same holds
     * for depth_ and count_, and for lft_ and rgt_.
     */
    public EntityGroup(String id_, String account_id_, String parent_group_id_, String title_, String content_, String root_id_, int depth_, int count_, String create_at_, String edit_at_, int lft_, int rgt_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.parent_group_id_ = parent_group_id_;
        this.title_ = title_;
        this.content_ = content_;
        this.root_id_ = root_id_;
        this.depth_ = depth_;
        this.count_ = count_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.lft_ = lft_;
        this.rgt_ = rgt_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    /**
     * Leaves all Strings, including root_id_, null and all ints and anchor_ at 0.
     */
    public EntityGroup(){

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

    public String getParent_group_id_() {
        return parent_group_id_;
    }

    public void setParent_group_id_(String parent_group_id_) {
        this.parent_group_id_ = parent_group_id_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public String getContent_() {
        return content_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public int getDepth_() {
        return depth_;
    }

    public void setDepth_(int depth_) {
        this.depth_ = depth_;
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

    public int getLft_() {
        return lft_;
    }

    public void setLft_(int lft_) {
        this.lft_ = lft_;
    }

    public int getRgt_() {
        return rgt_;
    }

    /**
     * lft_ and rgt_ are set independently; nothing here checks one against the other or against
     * depth_.
     */
    public void setRgt_(int rgt_) {
        this.rgt_ = rgt_;
    }

    /**
     * Overrides the BaseAbstractEntity accessor, so reads through the base type return this
     * class's sync_.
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

    public String getRoot_id_() {
        return root_id_;
    }

    public void setRoot_id_(String root_id_) {
        this.root_id_ = root_id_;
    }
}
