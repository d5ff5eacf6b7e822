/*
 * Adapts the account library to the module startup hook: the constructor captures context, app id
 * and debug flag, which init passes on together with the main activity name.
 */
package cn.rennolor.scyh_account;

import android.content.Context;

import cn.rennolor.module_manage.IModuleInit;
import cn.rennolor.module_manage.SharedPreferencesHelper;

public class AccountLibInit implements IModuleInit {
    private final Context context;
    private final String appId;
    private final boolean debug;

    public AccountLibInit(Context context, String appId,boolean debug){
        this.context = context;
        this.appId = appId;
        this.debug = debug;
    }

    @Override
    public void init(String mainActivityName, SharedPreferencesHelper helper) {
        // Delegates to ScyhAccountLib with the captured values; the helper argument is not passed
        // on.
        ScyhAccountLib.initLib(context,appId,debug,mainActivityName);
    }
}
