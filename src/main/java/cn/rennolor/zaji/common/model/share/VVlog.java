/*
 * Preview model for one vlog list item. It bundles the vlog's own fields with the author's
 * portrait, nick name and gender, its files, and its comment and like lists. As a MultiItemEntity
 * it reports type_ through getItemType, so a multi-item adapter picks the row layout from the same
 * value that marks the vlog type. getScreenCat searches file_list_ for the cover file; every other
 * member is a plain getter or setter.
 */
package cn.rennolor.zaji.common.model.share;

import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.utils.AppConfig;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 预览vlog对象
 */
public class VVlog implements MultiItemEntity {
    /**
     * vlog类型，同时作为列表项类型
     */
    private int type_;
    /**
     * Vlog identifier as a String, null until setId_ is called.
     */
    private String id_;
    /**
     * 头像
     */
    private String portrait_;
    /**
     * 昵称
     */
    private String nick_name_;
    /**
     * 笔记ID
     */
    private String note_id_;
    /**
     * 文章标题
     */
    private String title_;
    /**
     * 内容
     */
    private String content_;
    /**
     * 点赞数
     */
    private Integer likes_;

    /**
     * 评论数
     */
    private Integer comments_;
    /**
     * 大小
     */
    private int size_;
    /**
     * 存放路径
     */
    private String path_;
    /**
     * 创建时间
     */
    private String create_at_;
    /**
     * 纬度
     */
    private Double latitude_;
    /**
     * 经度
     */
    private Double longtitude_;
    /**
     * 地址
     */
    private String address_;
    /**
     * 状态
     */
    private int status_;
    /**
     * 发出vlog时间
     */
    private String vlog_at_;
    /**
     * 该vlog所属用户
     */
    private String account_id_;
    /**
     * 分组id
     */
    private String group_id_;
    /**
     * 距离
     */
    private double juli_;
    /**
     * vlog上传的文件列表
     */
    private List<EntityNoteFile> file_list_;
    /**
     * 用户评论
     */
    private List<TVComment> comment_list_;
    /**
     * 性别
     */
    private int gender_;
    /**
     * 用户给vlog点赞
     */
    private List<TVLikes> like_list_;

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<TVComment> getComment_list_() {
        return comment_list_;
    }

    /**
     * Stores the caller's list by reference; passing null leaves comment_list_ null.
     */
    public void setComment_list_(List<TVComment> comment_list_) {
        this.comment_list_ = comment_list_;
    }

    public int getGender_() {
        return gender_;
    }

    public void setGender_(int gender_) {
        this.gender_ = gender_;
    }

    /**
     * Returns the live like list; its size is not tied to likes_.
     */
    public List<TVLikes> getLike_list_() {
        return like_list_;
    }

    public void setLike_list_(List<TVLikes> like_list_) {
        this.like_list_ = like_list_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getNote_id_() {
        return note_id_;
    }

    public void setNote_id_(String note_id_) {
        this.note_id_ = note_id_;
    }

    /**
     * Boxed count, null until set. It is stored apart from like_list_, and this class does not
     * keep the two in step.
     */
    public Integer getLikes_() {
        return likes_;
    }

    public void setLikes_(Integer likes_) {
        this.likes_ = likes_;
    }

    /**
     * Stored apart from comment_list_, so the count and the list's size can differ.
     */
    public Integer getComments_() {
        return comments_;
    }

    public void setComments_(Integer comments_) {
        this.comments_ = comments_;
    }

    /**
     * Boxed Double that is null when unset, while juli_ is a primitive double that defaults to
     * 0.0.
     */
    public Double getLatitude_() {
        return latitude_;
    }

    public void setLatitude_(Double latitude_) {
        this.latitude_ = latitude_;
    }

    public String getNick_name_() {
        return nick_name_;
    }

    public void setNick_name_(String nick_name_) {
        this.nick_name_ = nick_name_;
    }

    public String getPortrait_() {
        return portrait_;
    }

    public void setPortrait_(String portrait_) {
        this.portrait_ = portrait_;
    }

    public Double getLongtitude_() {
        return longtitude_;
    }

    public void setLongtitude_(Double longtitude_) {
        this.longtitude_ = longtitude_;
    }

    public String getAddress_() {
        return address_;
    }

    public void setAddress_(String address_) {
        this.address_ = address_;
    }

    /**
     * vlog_at_ and create_at_ are separate strings, and neither is derived from the other here.
     */
    public String getVlog_at_() {
        return vlog_at_;
    }

    public void setVlog_at_(String vlog_at_) {
        this.vlog_at_ = vlog_at_;
    }

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    public String getGroup_id_() {
        return group_id_;
    }

    public void setGroup_id_(String group_id_) {
        this.group_id_ = group_id_;
    }

    /**
     * Same value that getItemType returns to the adapter.
     */
    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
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

    /**
     * Primitive int, so an unset size reads as 0.
     */
    public int getSize_() {
        return size_;
    }

    public void setSize_(int size_) {
        this.size_ = size_;
    }

    public String getPath_() {
        return path_;
    }

    public void setPath_(String path_) {
        this.path_ = path_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    /**
     * Distance held as a primitive double, 0.0 when never set; this class does not compute it from
     * latitude_ and longtitude_.
     */
    public double getJuli_() {
        return juli_;
    }

    public void setJuli_(double juli_) {
        this.juli_ = juli_;
    }

    /**
     * Returns the live list that getScreenCat scans.
     */
    public List<EntityNoteFile> getFile_list_() {
        return file_list_;
    }

    /**
     * Replacing the list changes what getScreenCat can find, because the search runs over this
     * field on every call.
     */
    public void setFile_list_(List<EntityNoteFile> file_list_) {
        this.file_list_ = file_list_;
    }

    /**
     * Here status_ is a primitive int, so an unset status reads 0, whereas TVlog keeps a nullable
     * Integer.
     */
    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    /**
     * 获取用作封面的文件（use_为SCREENCAT），没有则返回null
     */
    public EntityNoteFile getScreenCat() {
        // A null list and an empty list both return null before the loop starts.
        if (file_list_ == null || file_list_.isEmpty()) return null;
        // Scans in list order and returns the first file whose use_ is SCREENCAT (1), ignoring
        // later matches. Example: use_ values 0, 1, 1 return the second file.
        for (EntityNoteFile entityNoteFile :
                file_list_) {
            // Matching is by the numeric value of AppConfig.NoteAttacheFileUseType.SCREENCAT, so a
            // file counts as the cover only when its use_ equals that number.
            if (entityNoteFile.getUse_() == AppConfig.NoteAttacheFileUseType.SCREENCAT.getValue()) {
                return entityNoteFile;
            }
        }
        // Reached when files exist but none is marked as the cover, for example when every use_
        // differs from the SCREENCAT value.
        return null;
    }
    /**
     * Returning type_ makes the vlog type double as the adapter's view type, so the row layout
     * follows whatever setType_ last stored.
     */
    @Override
    public int getItemType() {
        return type_;
    }
}
