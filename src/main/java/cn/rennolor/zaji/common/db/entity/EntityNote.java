/*
 * Holds one note row as a plain mutable record: text content, grouping ids, location, display
 * flags, timestamps and sync bookkeeping, with the note's attached file records carried alongside
 * in a list. Callers fill it either through the full constructor, which takes every column except
 * the file list, or through the no-argument constructor followed by setters. The sync_ and anchor_
 * accessors override declarations in BaseAbstractEntity, so code holding that base type reads and
 * writes this note's sync state through them. No method checks or converts a value; each getter
 * returns exactly what was last stored.
 */
package cn.rennolor.zaji.common.db.entity;

import java.util.List;

public class EntityNote extends BaseAbstractEntity {

    /**
     * Attached file records for this note. Neither constructor sets this field, so it stays null
     * until setFiles_ is called, and the setter keeps the caller's list reference as given rather
     * than a copy.
     */
    private List<EntityNoteFile> files_;

    private String id_;
    private String account_id_;
    private String group_id_;
    private int type_;
    private String title_;
    private String content_;    // 笔记内容
    private long size_;         //项目全部文件大小
    private int version_;       //文本编辑字数
    private String path_;
    private int status_;
    /**
     * Latitude and longitude are plain doubles; a note built with the no-argument constructor and
     * never given a location holds 0.0 for both, which cannot be told apart from a real point at
     * 0,0.
     */
    private double lat_;
    private double lon_;
    private String address_;
    /**
     * The ext_flag_ fields are ints rather than booleans, and no method here limits them to
     * particular values.
     */
    private int ext_flag_fav_;
    private int ext_flag_share_;
    private int ext_flag_gps_;
    private int ext_flag_blog_;
    private int ext_flag_tag_;
    private int ext_flag_remark_;
    /**
     * The reminder and all date and time values are kept as strings, so any parsing, ordering or
     * format checking is left to callers.
     */
    private String remind_time_;
    private String ext_index_share_;
    private String day_;        // 项目创建天 年-月-日
    private String create_at_;
    private String edit_at_;
    private int sync_;          // 0未同步 1已同步 2关键数据修改 3备注修改
    private long anchor_;       // 有变更记录的地方 都要设置 设备Id加锚点


    /**
     * Assigns 26 columns in parameter order. Many neighbouring parameters share a type (runs of
     * ints and of Strings), so two swapped arguments still compile and land in the wrong fields.
     * files_ is not among the parameters.
     */
    public EntityNote(String id_, String account_id_, String group_id_, int type_, String title_, String content_, long size_, int version_, String path_, int status_, double lat_, double lon_, String address_, int ext_flag_fav_, int ext_flag_share_, int ext_flag_gps_, int ext_flag_blog_, int ext_flag_tag_, int ext_flag_remark_, String remind_time_, String ext_index_share_, String day_, String create_at_, String edit_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.group_id_ = group_id_;
        this.type_ = type_;
        this.title_ = title_;
        this.content_ = content_;
        this.size_ = size_;
        this.version_ = version_;
        this.path_ = path_;
        this.status_ = status_;
        this.lat_ = lat_;
        this.lon_ = lon_;
        this.address_ = address_;
        this.ext_flag_fav_ = ext_flag_fav_;
        this.ext_flag_share_ = ext_flag_share_;
        this.ext_flag_gps_ = ext_flag_gps_;
        this.ext_flag_blog_ = ext_flag_blog_;
        this.ext_flag_tag_ = ext_flag_tag_;
        this.ext_flag_remark_ = ext_flag_remark_;
        this.remind_time_ = remind_time_;
        this.ext_index_share_ = ext_index_share_;
        this.day_ = day_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0.0) so callers can fill the record
     * through setters.
     */
    public EntityNote() {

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

    public int getExt_flag_share_() {
        return ext_flag_share_;
    }

    public void setExt_flag_share_(int ext_flag_share_) {
        this.ext_flag_share_ = ext_flag_share_;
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

    /**
     * Overrides the base-class declaration, so code holding a BaseAbstractEntity reference reaches
     * this note's sync_ field through it.
     */
    @Override
    public int getSync_() {
        return sync_;
    }

    @Override
    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    /**
     * Anchor counterpart of the sync accessors, also overriding the base class.
     */
    @Override
    public long getAnchor_() {
        return anchor_;
    }

    @Override
    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * note. The result is null if setFiles_ was never called.
     */
    public List<EntityNoteFile> getFiles_() {
        return files_;
    }

    public void setFiles_(List<EntityNoteFile> files_) {
        this.files_ = files_;
    }
}
