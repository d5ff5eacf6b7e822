package cn.rennolor.scyh_account.ui;

/**
 * 支付页面基类
 */
public abstract class LibBridgeActivity extends LibBaseActivity {
}
