/*
 * Asks for a four-character number that will be dialed to open the app once the launcher icon is
 * hidden, and hands it back to the calling screen. The submit button checks the input and shows a
 * two-button confirmation dialog. Only confirming sets RESULT_OK with the number under
 * "launcher_number" on the starting intent and finishes; the home button closes the page without a
 * number.
 */
package cn.rennolor.zaji.ui.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.utils.DialogUtil;

/**
 * 隐藏桌面图标设置页面
 * <p>
 * 设置一个4位数号码，之后通过拨号进入应用
 */

public class HideLauncherSetCenterActivity extends CommonActivity {
    public static final int REQUEST_CODE_HIDE_LAUNCHER = 89;
    private Button btn_submit;

    private AutoCompleteTextView tv_number;

    /**
     * Set in submit after trimming and read later by the dialog listener.
     */
    private String mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_launcher_set_center);
        Toolbar mToolBar =  findViewById(R.id.toolBar);

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        btn_submit = (Button) findViewById(R.id.dal_btn_submit);
        tv_number = (AutoCompleteTextView) findViewById(R.id.dal_et_number);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    //确认动作
    private void submit(){
        // Empty input returns silently, with no message.
        if (TextUtils.isEmpty(tv_number.getText())) {
            return;
        }

        mNumber = tv_number.getText().toString().trim();

        // Length is counted after trimming and on characters, not digits, so " 1234 " passes as
        // "1234" and "12 3" is rejected.
        if (mNumber.length()!=4) {
            ts("请输入一个4位数的号码");
            return;
        }

        DialogUtil.doubleButtomDialog(getInstance(), "操作提示", "确定要关闭桌面图标，且通过拨号" + mNumber + "进入系统吗？\n" +
                "拨号失败请前往桌面小工具中心添加当前App快捷方式，再进行拨号，请谨慎操作,取消返回，确定则继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button returns the number; any other button just dismisses the
                // dialog and leaves the page open.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The starting intent is reused as the result data.
                    Intent intent = getIntent();
                    intent.putExtra("launcher_number", mNumber);
                    setResult(RESULT_OK, intent);
                    getInstance().finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing through the home button returns true, which consumes the event so the superclass
        // never sees it.
        if (item.getItemId() == android.R.id.home){
            finish();
            this.setResult(RESULT_CANCELED);//取消编辑
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return this;
    }
    
}
