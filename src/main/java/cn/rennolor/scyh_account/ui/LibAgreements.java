/*
 * Shows agreement text in one of two modes, chosen by a boolean extra. Plain mode shows the title
 * and content passed in by the caller and hides the buttons. Accept mode builds a privacy text
 * from a string resource plus the cached clause and policy texts, then shows accept and refuse
 * buttons that each finish with a result code.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.utils.LibSpCache;

/**
 * 协议页面：显示协议文本；用于隐私协议时带“同意”“不同意”按钮，同意返回 RESULT_OK，不同意返回 RESULT_CANCELED
 */
public class LibAgreements extends LibBaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_ACCEPT = "accept";

    /**
     * Opens plain mode with startActivity, so no result is delivered back.
     */
    public static void start(String title, String content, Activity activity) {
        Intent intent = new Intent(activity, LibAgreements.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        activity.startActivity(intent);
    }

    /**
     * 打开隐私协议，等待用户同意
     */
    public static void startForAccept(Activity activity, int requestCode) {
        // startActivityForResult is needed because the caller decides what to do from RESULT_OK or
        // RESULT_CANCELED. Leaving with the back key also gives RESULT_CANCELED, which is
        // Android's default result.
        Intent intent = new Intent(activity, LibAgreements.class);
        intent.putExtra(EXTRA_ACCEPT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_agreements);
        TextView title = findViewById(R.id.lib_agreement_title);
        TextView content = findViewById(R.id.lib_agreement_content);
        View buttons = findViewById(R.id.lib_agreement_buttons);

        if (getIntent().getBooleanExtra(EXTRA_ACCEPT, false)) {
            title.setText(R.string.lib_privacy_title);
            // The text is built as the base resource text, then the clause, then the policy, each
            // joined by a blank line. An empty or null part is skipped, so with no cached clause
            // the text is the base text followed by the policy only.
            StringBuilder sb = new StringBuilder(getString(R.string.lib_privacy_content));
            LibSpCache sp = LibSpCache.getInstance(this);
            if (!TextUtils.isEmpty(sp.getClause())) {
                sb.append("\n\n").append(sp.getClause());
            }
            if (!TextUtils.isEmpty(sp.getPlicy())) {
                sb.append("\n\n").append(sp.getPlicy());
            }
            content.setText(sb.toString());
            buttons.setVisibility(View.VISIBLE);
            findViewById(R.id.lib_agreement_accept).setOnClickListener(v -> {
                setResult(RESULT_OK);
                finish();
            });
            findViewById(R.id.lib_agreement_refuse).setOnClickListener(v -> {
                setResult(RESULT_CANCELED);
                finish();
            });
        } else {
            // Plain mode reads the extras set by start. If they are missing, getStringExtra gives
            // null and the views show no text.
            title.setText(getIntent().getStringExtra(EXTRA_TITLE));
            content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
            buttons.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getInstance() {
        return LibAgreements.this;
    }
}
