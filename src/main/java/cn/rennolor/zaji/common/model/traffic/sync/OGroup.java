/*
 * Describes one note group as a tree node for sync, on top of BaseO's fields: its parent group,
 * the root of its tree, its depth, the lft_ and rgt_ node values and a note count. The setters
 * store values as given and no method here computes or checks the tree fields, so keeping
 * parent_group_id_, root_id_, depth_, lft_ and rgt_ consistent with each other is up to the code
 * that fills the object.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class OGroup extends BaseO {

    //unique
    private String id_;
    //account id
    private String account_id_;
    //笔记组id
    private String parent_group_id_;
    //笔记组名称
    private String title_;
    //笔记组描述
    private String content_;
    //笔记组根
    private String root_id_;
    //树深度
    private int depth_;
    //笔记树节点
    private int lft_;
    /**
     * Paired with lft_ as the node values of the note tree; both default to 0 until set.
     */
    private int rgt_;
    //笔记数量
    private int count_;
    //创建时间
    private String create_at_;
    //修改时间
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

    public String getRoot_id_() {
        return root_id_;
    }

    public void setRoot_id_(String root_id_) {
        this.root_id_ = root_id_;
    }

    public int getDepth_() {
        return depth_;
    }

    public void setDepth_(int depth_) {
        this.depth_ = depth_;
    }

    /**
     * Note count for the group, held apart from the tree fields; changing it does not touch lft_
     * or rgt_.
     */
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

    public void setRgt_(int rgt_) {
        this.rgt_ = rgt_;
    }
}
