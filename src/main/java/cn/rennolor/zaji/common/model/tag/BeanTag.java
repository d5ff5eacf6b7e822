/*
 * Holds one tag as a mutable bean: the copying constructor fills it from an EntityTag, and getters
 * and setters read or replace each value afterwards. bindId_ and selected_ are never filled from
 * the entity, so they keep their defaults (null and false) until their setters are called.
 */
package cn.rennolor.zaji.common.model.tag;

import cn.rennolor.zaji.common.db.entity.EntityTag;

public class BeanTag {

    private String bindId_;

    public String getBindId_() {
        return bindId_;
    }

    public void setBindId_(String bindId_) {
        this.bindId_ = bindId_;
    }

    //unique
    private String id_;
    //account id
    private String account_id_;
    //标签内容
    private String content_;
    //标签被笔记引用的次数
    private int count_;
    //创建时间
    private String create_at_;
    //修改时间
    private String edit_at_;
    //延迟同步标识
    private int sync_;
    //锚点
    private long anchor_;

    /**
     * Leaves every field at its Java default: strings null, count_, sync_ and anchor_ zero,
     * selected_ false.
     */
    public BeanTag() {

    }

    /**
     * Copies the eight stored values through the entity's getters in one pass; entityTag must not
     * be null, since the first getter call on a null reference throws NullPointerException.
     */
    public BeanTag(EntityTag entityTag) {
        this.id_ = entityTag.getId_();
        this.account_id_ = entityTag.getAccount_id_();
        this.content_ = entityTag.getContent_();
        this.count_ = entityTag.getCount_();
        this.create_at_ = entityTag.getCreate_at_();
        this.edit_at_ = entityTag.getEdit_at_();
        this.sync_ = entityTag.getSync_();
        this.anchor_ = entityTag.getAnchor_();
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

    public int getSync_() {
        return sync_;
    }

    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    public long getAnchor_() {
        return anchor_;
    }

    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    //======================masked field===============================
    private boolean selected_;

    /**
     * Defaults to false and is not set by the EntityTag constructor, so a freshly copied tag
     * always starts unselected.
     */
    public boolean isSelected_() {
        return selected_;
    }

    public void setSelected_(boolean selected_) {
        this.selected_ = selected_;
    }
}
