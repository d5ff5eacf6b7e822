/*
 * Like record carrying the four TGiveLike fields plus nick_name_, portrait_ and gender_; it is the
 * element type of VVlog's like_list_. Getters and setters pass values through unchanged.
 */
package cn.rennolor.zaji.common.model.share;

/**
 * 点赞
 *
 */
public class TVLikes {

    private String id_;
    private String observer_id_;
    private String vlog_id_;
    /**
     * Kept as text; any ordering or formatting by time happens outside this class.
     */
    private String create_at_;
    private String nick_name_;
    private String portrait_;
    /**
     * An int rather than an Integer, so a TVLikes built without setting it reports gender 0.
     */
    private int gender_;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getObserver_id_() {
        return observer_id_;
    }

    public void setObserver_id_(String observer_id_) {
        this.observer_id_ = observer_id_;
    }

    public String getVlog_id_() {
        return vlog_id_;
    }

    public void setVlog_id_(String vlog_id_) {
        this.vlog_id_ = vlog_id_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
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

    public int getGender_() {
        return gender_;
    }

    public void setGender_(int gender_) {
        this.gender_ = gender_;
    }

}
