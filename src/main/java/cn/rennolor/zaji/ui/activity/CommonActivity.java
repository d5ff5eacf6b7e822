package cn.rennolor.zaji.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.rennolor.zaji.utils.AppUtils;

/**
 * 应用页面的基类：页面加入AppManager的栈，提供提示
 */
public abstract class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Only leaves the stack: a page destroyed to be recreated, as on rotation, must not be
        // finished.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract Activity getInstance();

    public void ts(String msg) {
        AppUtils.toast(msg);
    }

    public void viewTs(String msg) {
        ts(msg);
    }
}
