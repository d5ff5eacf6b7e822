/*
 * Plain bean for the logged-in account that ScyhAccountLib writes to LibSpCache as JSON and parses
 * back by property name, so these property names are also the stored JSON keys.
 */
package cn.rennolor.scyh_account.model.account;

/**
 * 登录用户信息
 */
public class AccountModel {
    /**
     * Also stored separately by saveLogin as the login id that isLogin checks.
     */
    private String id;
    private String account;
    private String nickname;
    private String sign;
    private String phone;
    private String email;
    /**
     * An int, so it is 0 when absent from the JSON; a value written through refreshAccount must be
     * numeric text to parse back.
     */
    private int sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
