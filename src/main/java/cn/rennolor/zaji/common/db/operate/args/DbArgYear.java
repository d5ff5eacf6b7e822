/*
 * Carries one per-year row as bare fields with getters and setters: the owning account id, the
 * year, create and edit times kept as strings, a sync flag and an anchor. IYearApi.loadYears,
 * IDbYearInterface.loadYears and IMounthApi.loadMounth take it as their argument. It extends
 * BaseDbArgs, like DbArgMonth.
 */
package cn.rennolor.zaji.common.db.operate.args;

/**
 * 分年表
 */
public class DbArgYear extends BaseDbArgs {

    /*
     * 对应账号ID
     * */
    private String account_id_;
    /*
     * 创建年份
     * */
    private int year_;
    /**
     * 创建时间
     */
    private String create_at_;
    /***
     * 编辑时间
     */
    private String edit_at_;
    /**
     * 同步状态
     */
    private int sync_;
    /**
     * 链接表同步状态
     * */
    private long anchor_;

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    /**
     * year_ is kept as given, with no range check. An unset year reads 0.
     */
    public int getYear_() {
        return year_;
    }

    public void setYear_(int year_) {
        this.year_ = year_;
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
