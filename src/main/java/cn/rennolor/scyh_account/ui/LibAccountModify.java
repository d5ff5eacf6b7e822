/*
 * Edits the logged-in user's nickname and signature. The page fills both fields from the current
 * account, sends the trimmed values to the server on submit, and copies them into the local
 * account only after the server reports success. It then returns RESULT_MODIFIED to the caller.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.model.account.AccountModel;
import cn.rennolor.scyh_account.net.NetTrafficImpl;

/**
 * 修改个人资料：昵称和签名，保存后返回 202002
 */
public class LibAccountModify extends LibBaseActivity {
    /**
     * The caller compares the result code against this value to know that profile data changed and
     * should be shown again.
     */
    public static final int RESULT_MODIFIED = 202002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_account_modify);
        EditText etNickname = findViewById(R.id.lib_modify_nickname);
        EditText etSign = findViewById(R.id.lib_modify_sign);
        AccountModel user = ScyhAccountLib.getInstance().getLoingAccount();
        // Without a logged-in account there is nothing to edit, so the page closes before any
        // listener is attached.
        if (user == null) {
            finish();
            return;
        }
        etNickname.setText(user.getNickname());
        etSign.setText(user.getSign());
        findViewById(R.id.lib_modify_submit).setOnClickListener(v -> {
            // The text is read when submit is pressed, not when the page opens, so it reflects the
            // user's edits. Trimming means input made only of spaces is sent as an empty string.
            String nickname = etNickname.getText().toString().trim();
            String sign = etSign.getText().toString().trim();
            new NetTrafficImpl(this).modifyNikenameSign(new NetTrafficImpl.ITrafficCallback<Boolean>() {
                @Override
                public void onFailure(String message) {
                    // The server message is ignored here and a fixed failure text is shown, so the
                    // page stays open for another try.
                    ts(getString(R.string.lib_modify_fail));
                }

                @Override
                public void onSuccess(Boolean result) {
                    // The local account is updated only after the server accepts the change, so a
                    // failed request leaves both in their old state.
                    ScyhAccountLib.getInstance().refreshAccount("nickname", nickname);
                    ScyhAccountLib.getInstance().refreshAccount("sign", sign);
                    // The result must be set before finish so that it reaches the caller's
                    // onActivityResult.
                    setResult(RESULT_MODIFIED);
                    finish();
                }
            }, user.getId(), nickname, sign);
        });
    }

    @Override
    public Activity getInstance() {
        return LibAccountModify.this;
    }
}
