/*
 * Vlog record linking a note_id_ to like and comment counts, a creation time, a latitude and
 * longitude pair, an address and a status. The numeric fields use boxed Integer and Double, so
 * each is null until set, and a caller that unboxes one must check for null first. There is no
 * logic beyond the getters and setters.
 */
package cn.rennolor.zaji.common.model.share;

/**
 * vlog
 */
public class TVlog {
    /**
     * vlog ID
     */
    private String id_;
    /**
     * 笔记ID
     */
    private String note_id_;
    /**
     * 点赞数
     */
    private Integer likes_;

    /**
     * 评论数
     */
    private Integer comments_;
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
    private Integer status_;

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
     * Returns the boxed count as stored; it is a plain value and is not derived from anything in
     * this class.
     */
    public Integer getLikes_() {
        return likes_;
    }

    public void setLikes_(Integer likes_) {
        this.likes_ = likes_;
    }

    /**
     * Same rules as likes_: may be null, and it is not computed here.
     */
    public Integer getComments_() {
        return comments_;
    }

    public void setComments_(Integer comments_) {
        this.comments_ = comments_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    public Double getLatitude_() {
        return latitude_;
    }

    public void setLatitude_(Double latitude_) {
        this.latitude_ = latitude_;
    }

    /**
     * Keeps the longtitude_ spelling in the accessor names, and VVlog shares that spelling.
     */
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

    public Integer getStatus_() {
        return status_;
    }

    /**
     * Accepts any Integer, including null; no set of allowed status values is enforced.
     */
    public void setStatus_(Integer status_) {
        this.status_ = status_;
    }
}
