/*
 * The settings page for leaving the account. Logout only clears the local cache and returns
 * RESULT_LOGOUT. Unregistering first asks the server, and it clears the cache and returns
 * RESULT_UNREGISTER only when the server answers 0. Both results return the page's original
 * intent, so the caller gets back any extras it sent.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.model.account.AccountModel;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.scyh_account.utils.LibSpCache;

/**
 * 更多设置：退出登录、注销账户
 */
public class LibUserCenterMore extends LibBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_usercenter_more);
        findViewById(R.id.lib_more_logout).setOnClickListener(v -> {
            // No server call is made for logout; only the locally cached login data is cleared.
            LibSpCache.getInstance(this).clear();
            setResult(ScyhAccountLib.RESULT_LOGOUT, getIntent());
            finish();
        });
        findViewById(R.id.lib_more_unregister).setOnClickListener(v -> unregister());
    }

    private void unregister() {
        AccountModel user = ScyhAccountLib.getInstance().getLoingAccount();
        // With no logged-in account there is nothing to unregister, so the page just closes.
        if (user == null) {
            finish();
            return;
        }
        new NetTrafficImpl(this).unRegister(new NetTrafficImpl.ITrafficCallback<Integer>() {
            @Override
            public void onFailure(String message) {
                // When the message is null or empty, LibUtils.toast shows nothing, so the failure
                // passes silently.
                ts(message);
            }

            @Override
            public void onSuccess(Integer result) {
                // Only a non-null 0 counts as success. A null or any other code, for example 1,
                // shows the failure text and keeps the cached login.
                if (result != null && result == 0) {
                    LibSpCache.getInstance(LibUserCenterMore.this).clear();
                    setResult(ScyhAccountLib.RESULT_UNREGISTER, getIntent());
                    finish();
                } else {
                    ts(getString(R.string.lib_account_clearing_failed));
                }
            }
        }, user.getAccount(), ScyhAccountLib.getInstance().getAppId());
    }

    @Override
    public Activity getInstance() {
        return LibUserCenterMore.this;
    }
}
