/*
 * Login reply bean read by saveLogin: the account is saved and must be present, while a null token
 * leaves the stored token untouched.
 */
package cn.rennolor.scyh_account.model.account;

/**
 * 登录返回：用户信息和访问令牌
 */
public class Pojo_AccountResponse {
    private AccountModel account;
    private String token;

    public AccountModel getAccount() {
        return account;
    }

    public void setAccount(AccountModel account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
