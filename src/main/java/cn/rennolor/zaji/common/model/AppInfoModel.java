/*
 * Plain mutable holder for nine values, each read and written through a matching getter and setter
 * with no checks or conversion; eight are Strings and one, vip_status_, is an int.
 */
package cn.rennolor.zaji.common.model;

/**
 * Getter and setter names keep each field's trailing underscore, e.g. getKefu_name_ for
 * kefu_name_, so any code that matches properties by name must use those exact names.
 */
public class AppInfoModel {
    private String id_;
    private String policy_;
    private String clause_;
    private String telephone_;
    private String kefu_name_;
    private String kefu_code_;
    /**
     * The only primitive field: it reads as 0 until setVip_status_ is called, while every String
     * field reads as null until set.
     */
    private int vip_status_;
    private String vip_title_;
    private String vip_sub_;

    public int getVip_status_() {
        return vip_status_;
    }

    public void setVip_status_(int vip_status_) {
        this.vip_status_ = vip_status_;
    }

    public String getVip_title_() {
        return vip_title_;
    }

    public void setVip_title_(String vip_title_) {
        this.vip_title_ = vip_title_;
    }

    public String getVip_sub_() {
        return vip_sub_;
    }

    public void setVip_sub_(String vip_sub_) {
        this.vip_sub_ = vip_sub_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getPolicy_() {
        return policy_;
    }

    public void setPolicy_(String policy_) {
        this.policy_ = policy_;
    }

    public String getClause_() {
        return clause_;
    }

    public void setClause_(String clause_) {
        this.clause_ = clause_;
    }

    public String getTelephone_() {
        return telephone_;
    }

    public void setTelephone_(String telephone_) {
        this.telephone_ = telephone_;
    }

    public String getKefu_name_() {
        return kefu_name_;
    }

    public void setKefu_name_(String kefu_name_) {
        this.kefu_name_ = kefu_name_;
    }


    public String getKefu_code_() {
        return kefu_code_;
    }

    public void setKefu_code_(String kefu_code_) {
        this.kefu_code_ = kefu_code_;
    }
}
