/*
 * The base class for this library's screens. Each subclass returns itself from getInstance, and ts
 * shows a short toast through LibUtils with that activity as the context.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import cn.rennolor.scyh_account.utils.LibUtils;

/**
 * 账户库页面基类
 */
public abstract class LibBaseActivity extends AppCompatActivity {

    public abstract Activity getInstance();

    public void ts(String msg) {
        LibUtils.toast(getInstance(), msg);
    }
}
