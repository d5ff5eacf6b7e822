/*
 * A mutable bean for app information, with one getter and setter pair per field. Each field stays
 * 0 or null until its setter runs, so readers must expect null for the two text fields.
 */
package cn.rennolor.scyh_account.model.app;

/**
 * 应用信息（app_get）：会员支持、用户协议、隐私政策
 */
public class Pojo_AppModel {
    private int vip_support_;
    private String clause;
    private String plicy;

    public int getVip_support_() {
        return vip_support_;
    }

    public void setVip_support_(int vip_support_) {
        this.vip_support_ = vip_support_;
    }

    public String getClause() {
        return clause;
    }

    public void setClause(String clause) {
        this.clause = clause;
    }

    public String getPlicy() {
        return plicy;
    }

    public void setPlicy(String plicy) {
        this.plicy = plicy;
    }
}
