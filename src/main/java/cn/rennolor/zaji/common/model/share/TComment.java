/*
 * Comment record with six String fields, reached only through getters and setters that keep the
 * underscored field names. Nothing is validated, so each field stays null until set. It has no
 * nick name, portrait or gender, and CommentViewHolder.bind accepts only TVComment, so it cannot
 * bind this type.
 */
package cn.rennolor.zaji.common.model.share;

/**
 * 评论
 */
public class TComment {

    private String id_;
    private String blogger_id_;
    private String observer_id_;
    private String vlog_id_;
    private String content_;
    /**
     * The creation time is held as a String; no date parsing happens in this class.
     */
    private String create_at_;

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
}
