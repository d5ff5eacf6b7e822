/*
 * Signs a user in with an account and password. New users can register first, which then logs them
 * in with the same input. Both buttons and auto-login share check and login. On success the
 * response and credentials are saved through ScyhAccountLib, and the page finishes with RESULT_OK.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.model.account.Pojo_AccountResponse;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.scyh_account.utils.LibSpCache;

/**
 * 登录页面：账号和密码登录，新账号先注册。登录成功返回 RESULT_OK，返回键为 RESULT_CANCELED。
 * 保存过登录信息时自动登录。
 */
public class LibLogin extends LibBaseActivity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_login);
        etAccount = findViewById(R.id.lib_login_account);
        etPassword = findViewById(R.id.lib_login_password);
        // The listeners read the fields when clicked, so they always send the current, trimmed
        // text.
        findViewById(R.id.lib_login_submit).setOnClickListener(v -> login(text(etAccount), text(etPassword)));
        findViewById(R.id.lib_login_register).setOnClickListener(v -> register(text(etAccount), text(etPassword)));

        LibSpCache sp = LibSpCache.getInstance(this);
        // Auto-login needs the flag plus a saved user name and password, all present. It fills the
        // fields first so that a failed attempt leaves them ready to edit, then logs in at once.
        if (sp.isAutoLogin() && !TextUtils.isEmpty(sp.getUserName()) && !TextUtils.isEmpty(sp.getUserPass())) {
            etAccount.setText(sp.getUserName());
            etPassword.setText(sp.getUserPass());
            login(sp.getUserName(), sp.getUserPass());
        }
    }

    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Returns false after showing a prompt when either value is empty. This guards both login and
     * register.
     */
    private boolean check(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ts(getString(R.string.lib_input_account_password));
            return false;
        }
        return true;
    }

    private void login(String account, String password) {
        if (!check(account, password)) {
            return;
        }
        new NetTrafficImpl(this).login(new NetTrafficImpl.ITrafficCallback<Pojo_AccountResponse>() {
            @Override
            public void onFailure(String message) {
                // Uses the server message when there is one, otherwise a fixed failure text. This
                // also covers the onFailure(null) call below.
                ts(TextUtils.isEmpty(message) ? getString(R.string.lib_login_failed) : message);
            }

            @Override
            public void onSuccess(Pojo_AccountResponse result) {
                // A success with no account data is turned into a failure with the default text,
                // so saveLogin never receives a null account.
                if (result == null || result.getAccount() == null) {
                    onFailure(null);
                    return;
                }
                // The login must be saved before setResult and finish, so that the caller already
                // sees the logged-in state when it handles RESULT_OK.
                ScyhAccountLib.getInstance().saveLogin(result, account, password);
                setResult(RESULT_OK);
                finish();
            }
        }, account, password, ScyhAccountLib.getInstance().getAppId());
    }

    private void register(String account, String password) {
        if (!check(account, password)) {
            return;
        }
        new NetTrafficImpl(this).register(new NetTrafficImpl.ITrafficCallback<Boolean>() {
            @Override
            public void onFailure(String message) {
                ts(TextUtils.isEmpty(message) ? getString(R.string.lib_register_failed) : message);
            }

            @Override
            public void onSuccess(Boolean result) {
                // After registration, the same credentials go through login, which runs check
                // again and finishes the page on success.
                login(account, password);
            }
        }, account, password);
    }

    @Override
    public Activity getInstance() {
        return LibLogin.this;
    }
}
