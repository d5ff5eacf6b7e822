/*
 * Carries a lightweight copy of one note for sync, on top of BaseO's fields. The only constructor
 * copies the note's identity, content, file, location, flag, reminder, share and day values from
 * an EntityNote; edit_at_ and the attached files are not copied and are set separately through
 * setEdit_at_ and setFiles_. Passing null yields an instance with every field at its default,
 * which is the only way to get an empty ONote since there is no no-argument constructor.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.util.List;

public class ONote extends BaseO {

    /**
     * Copies twenty-two values by getter in one pass; BaseO's sync_, call_, anchor_ and modified_
     * are not filled from the entity and stay at zero.
     */
    public ONote(EntityNote entity) {
        // Null input returns early, leaving strings null, numbers 0 and coordinates 0.0 rather
        // than throwing.
        if (entity == null) {
            return;
        }

        this.id_ = entity.getId_();
        this.account_id_ = entity.getAccount_id_();
        this.group_id_ = entity.getGroup_id_();
        this.type_ = entity.getType_();
        this.title_ = entity.getTitle_();
        this.content_ = entity.getContent_();
        this.size_ = entity.getSize_();
        this.version_ = entity.getVersion_();
        this.path_ = entity.getPath_();
        this.status_ = entity.getStatus_();
        this.lat_ = entity.getLat_();
        this.lon_ = entity.getLon_();
        this.address_ = entity.getAddress_();
        this.ext_flag_fav_ = entity.getExt_flag_fav_();
        this.ext_flag_gps_ = entity.getExt_flag_gps_();
        this.ext_flag_blog_ = entity.getExt_flag_blog_();
        this.ext_flag_tag_ = entity.getExt_flag_tag_();
        this.ext_flag_remark_ = entity.getExt_flag_remark_();
        this.remind_time_ = entity.getRemind_time_();
        this.ext_index_share_ = entity.getExt_index_share_();
        this.day_ = entity.getDay_();
        // edit_at_ is not among the copied values, so it stays null until setEdit_at_ is called.
        this.create_at_ = entity.getCreate_at_();
    }

    //========================轻量级模型===========================
    //笔记id
    private String id_;
    //account id
    private String account_id_;
    //笔记组id
    private String group_id_;
    //笔记类型
    private int type_;
    //笔记标题
    private String title_;
    //笔记文本描述
    private String content_;
    //文件大小
    private long size_;
    //文件版本
    private int version_;
    //文件路径
    private String path_;
    //笔记状态
    private int status_;
    //地址位置
    private double lat_;
    /**
     * Longitude pairs with lat_; both are copied as given, and ext_flag_gps_ is a separate int
     * that is not derived from them.
     */
    private double lon_;
    //地址文本
    private String address_;
    //扩展属性
    private int ext_flag_fav_;
    /**
     * Flag values are ints copied as given from the entity; nothing here restricts them to 0 or 1.
     */
    private int ext_flag_gps_;
    private int ext_flag_blog_;
    private int ext_flag_tag_;
    private int ext_flag_remark_;
    //提醒时间
    private String remind_time_;
    //共享资源配置索引
    private String ext_index_share_;
    /**
     * Copied from the entity as a String with no parsing or formatting applied.
     */
    private String day_;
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

    public String getGroup_id_() {
        return group_id_;
    }

    public void setGroup_id_(String group_id_) {
        this.group_id_ = group_id_;
    }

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

    public long getSize_() {
        return size_;
    }

    public void setSize_(long size_) {
        this.size_ = size_;
    }

    public int getVersion_() {
        return version_;
    }

    public void setVersion_(int version_) {
        this.version_ = version_;
    }

    public String getPath_() {
        return path_;
    }

    public void setPath_(String path_) {
        this.path_ = path_;
    }

    /**
     * Status code copied as given; the class attaches no meaning to particular values.
     */
    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public double getLat_() {
        return lat_;
    }

    public void setLat_(double lat_) {
        this.lat_ = lat_;
    }

    public double getLon_() {
        return lon_;
    }

    public void setLon_(double lon_) {
        this.lon_ = lon_;
    }

    public String getAddress_() {
        return address_;
    }

    public void setAddress_(String address_) {
        this.address_ = address_;
    }

    public int getExt_flag_fav_() {
        return ext_flag_fav_;
    }

    public void setExt_flag_fav_(int ext_flag_fav_) {
        this.ext_flag_fav_ = ext_flag_fav_;
    }

    public int getExt_flag_gps_() {
        return ext_flag_gps_;
    }

    public void setExt_flag_gps_(int ext_flag_gps_) {
        this.ext_flag_gps_ = ext_flag_gps_;
    }

    public int getExt_flag_blog_() {
        return ext_flag_blog_;
    }

    public void setExt_flag_blog_(int ext_flag_blog_) {
        this.ext_flag_blog_ = ext_flag_blog_;
    }

    public int getExt_flag_tag_() {
        return ext_flag_tag_;
    }

    public void setExt_flag_tag_(int ext_flag_tag_) {
        this.ext_flag_tag_ = ext_flag_tag_;
    }

    public int getExt_flag_remark_() {
        return ext_flag_remark_;
    }

    public void setExt_flag_remark_(int ext_flag_remark_) {
        this.ext_flag_remark_ = ext_flag_remark_;
    }

    public String getRemind_time_() {
        return remind_time_;
    }

    public void setRemind_time_(String remind_time_) {
        this.remind_time_ = remind_time_;
    }

    public String getExt_index_share_() {
        return ext_index_share_;
    }

    public void setExt_index_share_(String ext_index_share_) {
        this.ext_index_share_ = ext_index_share_;
    }

    public String getDay_() {
        return day_;
    }

    public void setDay_(String day_) {
        this.day_ = day_;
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

    //=============================子集合体===================================
    //笔记附件
    private List<EntityNoteFile> files_;

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this note;
     * null until setFiles_ is called, since the constructor never fills it.
     */
    public List<EntityNoteFile> getFiles_() {
        return files_;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list also change this
     * note's attachments.
     */
    public void setFiles_(List<EntityNoteFile> files_) {
        this.files_ = files_;
    }
}
