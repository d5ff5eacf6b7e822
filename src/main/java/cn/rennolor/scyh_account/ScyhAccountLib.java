package cn.rennolor.scyh_account;

import android.content.Context;

import cn.rennolor.module_manage.SharedPreferencesHelper;

/**
 * 账号库入口
 */
public class ScyhAccountLib {
    private static final ScyhAccountLib INSTANCE = new ScyhAccountLib();
    private static Context context;

    public static ScyhAccountLib getInstance() {
        return INSTANCE;
    }

    public static void initLib(Context ctx, String appId, boolean debug, String mainActivityName) {
        context = ctx.getApplicationContext();
    }

    /**
     * 登录ID，未登录时为空字符串
     */
    public String getLoginAccountId() {
        if (context == null) {
            return "";
        }
        return (String) new SharedPreferencesHelper(context, "scyh_account_library_config").getSharedPreference("login_account_id", "");
    }
}
