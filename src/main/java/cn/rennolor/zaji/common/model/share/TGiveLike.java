/*
 * Like record of four String fields (id_, observer_id_, vlog_id_, create_at_) with plain getters
 * and setters and no checks. TVLikes repeats these fields and adds nick name, portrait and gender.
 */
package cn.rennolor.zaji.common.model.share;

/**
 * 点赞
 *
 */
public class TGiveLike {

    private String id_;
    private String observer_id_;
    private String vlog_id_;
    private String create_at_;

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
}
