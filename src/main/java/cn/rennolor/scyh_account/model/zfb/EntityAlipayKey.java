/*
 * Three strings for the Alipay app: the app id, the notify URL and prik1024_. Each is set through
 * its setter and is null until set.
 */
package cn.rennolor.scyh_account.model.zfb;

/**
 * 支付宝应用参数，由服务端下发
 */
public class EntityAlipayKey {
    private String app_id_;
    private String notify_url_;
    private String prik1024_;

    public String getApp_id_() {
        return app_id_;
    }

    public void setApp_id_(String app_id_) {
        this.app_id_ = app_id_;
    }

    public String getNotify_url_() {
        return notify_url_;
    }

    public void setNotify_url_(String notify_url_) {
        this.notify_url_ = notify_url_;
    }

    public String getPrik1024_() {
        return prik1024_;
    }

    public void setPrik1024_(String prik1024_) {
        this.prik1024_ = prik1024_;
    }
}
