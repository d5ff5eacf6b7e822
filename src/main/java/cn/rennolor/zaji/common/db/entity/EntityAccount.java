/*
 * Holds one user account record as plain mutable fields, filled either all at once through the
 * full constructor or field by field through the no-argument constructor and setters. Every
 * accessor stores or returns its field unchanged with no validation, so coded ints such as
 * gender_, vip_ and status_ accept any value, and any String field can be null.
 */
package cn.rennolor.zaji.common.db.entity;

/**
 * 本地数据表
 * 用户账号表
 * 小程序用户通过登录获得的账号
 */
public class EntityAccount {
    /**
     * Supplied by the caller through the constructor or setId_; the class never generates it.
     */
    private String id_; //主键

    /**
     * 微信号|手机号|电子邮箱|QQ号|服务端生成的一个唯一ID字符串，二维码的参数，小程序从二维码接受此参数标明身份
     */
    private String account_;

    /**
     *  如果是微信号,不存储密码
     */
    private String password_;

    /**
     *  0: 未知; 1: 男; 2: 女;
     */
    private int gender_;

    /**
     *  0: 没有开通, 1: 已经开通
     */
    private int vip_;

    /**
     *  头像，二进制流转base64存储
     */
    private String avator_;

    /**
     * 昵称
     */
    private String nick_name_;

    /**
     *  邮箱
     */
    private String email_;

    /**
     *  备注信息
     */
    private String remark_;

    /**
     *  状态 0: 无效账号,1: 有效账号 ,2: 禁用账号或注销账号
     */
    private int status_;

    /**
     * 创建时间
     */
    private String create_at_;

    /**
     *  编辑时间
     */
    private String edit_at_;

    /**
     *  电话号码
     */
    private String phone_;

    /**
     * 令牌
     */
    private String token_;

    private String sign_; //临时变量,仅用来保存数据同步时 传递的 全部账号(主要是第三方授权账号),例如 微信授权登陆过的 手机号或邮箱账号

    private long anchor_; //本地 数据库记录序号

    /**
     * Arguments are assigned in declaration order from id_ to anchor_; with this many adjacent
     * String parameters a swapped pair such as email_ and remark_ still compiles, so callers must
     * follow this order exactly.
     */
    public EntityAccount(String id_, String account_, String password_,
            int gender_, int vip_, String avator_, String nick_name_, String email_,
            String remark_, int status_, String create_at_, String edit_at_,
            String phone_, String token_, String sign_, long anchor_) {
        this.id_ = id_;
        this.account_ = account_;
        this.password_ = password_;
        this.gender_ = gender_;
        this.vip_ = vip_;
        this.avator_ = avator_;
        this.nick_name_ = nick_name_;
        this.email_ = email_;
        this.remark_ = remark_;
        this.status_ = status_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.phone_ = phone_;
        this.token_ = token_;
        this.sign_ = sign_;
        this.anchor_ = anchor_;
    }

    /**
     * Leaves every String null and gender_, vip_, status_ and anchor_ at 0, which by the field
     * comments means unknown gender, no VIP and an invalid account until set.
     */
    public EntityAccount() {
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getAccount_() {
        return account_;
    }

    public void setAccount_(String account_) {
        this.account_ = account_;
    }

    public String getPassword_() {
        return password_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public int getGender_() {
        return gender_;
    }

    public void setGender_(int gender_) {
        this.gender_ = gender_;
    }

    public int getVip_() {
        return vip_;
    }

    public void setVip_(int vip_) {
        this.vip_ = vip_;
    }

    public String getAvator_() {
        return avator_;
    }

    public void setAvator_(String avator_) {
        this.avator_ = avator_;
    }

    public String getNick_name_() {
        return nick_name_;
    }

    public void setNick_name_(String nick_name_) {
        this.nick_name_ = nick_name_;
    }

    public String getEmail_() {
        return email_;
    }

    public void setEmail_(String email_) {
        this.email_ = email_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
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

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public String getToken_() {
        return token_;
    }

    public void setToken_(String token_) {
        this.token_ = token_;
    }

    /**
     * Returns whatever setSign_ or the constructor stored; the class itself never derives it from
     * the other account fields.
     */
    public String getSign_() {
        return this.sign_;
    }

    public void setSign_(String sign_) {
        this.sign_ = sign_;
    }

    /**
     * anchor_ is a primitive long, so an unset anchor reads as 0 rather than null.
     */
    public long getAnchor_() {
        return this.anchor_;
    }

    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

}
