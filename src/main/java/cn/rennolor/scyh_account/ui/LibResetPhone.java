/*
 * Changes the logged-in user's phone number. The number also serves as the login account, so after
 * the server accepts it the local avatar record, the account fields and the saved auto-login name
 * are all updated to match. The page then finishes with RESULT_OK.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.model.account.AccountModel;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.scyh_account.utils.LibSpCache;

/**
 * 绑定手机号
 */
public class LibResetPhone extends LibBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_reset_phone);
        EditText etPhone = findViewById(R.id.lib_reset_phone);
        AccountModel user = ScyhAccountLib.getInstance().getLoingAccount();
        if (user == null) {
            finish();
            return;
        }
        // The field is filled with the current phone so the user edits it rather than typing from
        // scratch.
        etPhone.setText(user.getPhone());
        findViewById(R.id.lib_reset_phone_submit).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            // An empty input is ignored without any message and no request is sent.
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            new NetTrafficImpl(this).modifyPhone(new NetTrafficImpl.ITrafficCallback<Boolean>() {
                @Override
                public void onFailure(String message) {
                    ts(getString(R.string.lib_modify_fail));
                }

                @Override
                public void onSuccess(Boolean result) {
                    // 手机号即登录账号：本地账户、自动登录的账号和头像记录一起更新
                    LibSpCache.getInstance(LibResetPhone.this).saveAvator(phone, LibSpCache.getInstance(LibResetPhone.this).getAvator(user.getAccount()));
                    // The avatar copy above runs first and looks up the avatar under
                    // user.getAccount(), taken from the account object obtained when the page
                    // opened.
                    ScyhAccountLib.getInstance().refreshAccount("phone", phone);
                    ScyhAccountLib.getInstance().refreshAccount("account", phone);
                    // The saved user name is set to the new phone so that the next auto-login uses
                    // it. The saved password is left as it was.
                    LibSpCache.getInstance(LibResetPhone.this).setUserName(phone);
                    setResult(RESULT_OK);
                    finish();
                }
            }, user.getId(), phone);
        });
    }

    @Override
    public Activity getInstance() {
        return LibResetPhone.this;
    }
}
