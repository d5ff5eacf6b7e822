/*
 * Carries the columns of one per-month count row as bare fields, each with a getter and setter,
 * and extends BaseDbArgs. IMonthApi.loadMonth and IDbMonthInterface.loadMonth take it as their
 * filter argument. It mirrors DbArgYear, but links to a year row through year_id_ rather than to
 * an account. No setter checks its input, so month_, sync_ and anchor_ read 0 until they are set.
 */
package cn.rennolor.zaji.common.db.operate.args;

/**
 * 分月数量
 */
public class DbArgMonth extends BaseDbArgs {

    /**
     * 对应分年表ID
     */
    private String year_id_;
    /**
     * 分月
     */
    private int month_;
    /**
     * 创建时间
     */
    private String create_at_;
    /**
     * 更新时间
     */
    private String edit_at_;
    /**
     * 同步标识
     */
    private int sync_ ;
    /**
     * 链接表同步状态
     */
    private long anchor_;

    public String getYear_id_() {
        return year_id_;
    }

    public void setYear_id_(String year_id_) {
        this.year_id_ = year_id_;
    }

    /**
     * month_ is stored exactly as given; nothing limits it to a valid month range.
     */
    public int getMonth_() {
        return month_;
    }

    public void setMonth_(int month_) {
        this.month_ = month_;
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
}
