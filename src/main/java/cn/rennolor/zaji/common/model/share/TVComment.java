/*
 * Comment record holding the same six strings as TComment plus nick_name_, portrait_ and gender_.
 * It is the element type of CommentAdapter's list and of VVlog's comment_list_, and
 * CommentViewHolder reads only content_ and nick_name_ from it. Every member is a plain accessor
 * with no checks or conversions.
 */
package cn.rennolor.zaji.common.model.share;

/**
 * 评论
 */
public class TVComment {

    private String id_;
    private String blogger_id_;
    private String observer_id_;
    private String vlog_id_;
    private String content_;
    private String create_at_;
    private String nick_name_;
    /**
     * Stored as a String; nothing in CommentViewHolder reads it.
     */
    private String portrait_;
    /**
     * A primitive int, so an unset gender reads as 0 rather than null, unlike the String fields
     * beside it.
     */
    private int gender_;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getBlogger_id_() {
        return blogger_id_;
    }

    public void setBlogger_id_(String blogger_id_) {
        this.blogger_id_ = blogger_id_;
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

    public String getContent_() {
        return content_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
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
