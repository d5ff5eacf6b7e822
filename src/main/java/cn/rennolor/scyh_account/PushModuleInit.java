/*
 * Module startup hook that configures the Umeng analytics SDK from a key map. init always
 * pre-initializes the SDK, and runs the full initialization only when ScyhAccountLib reports
 * privacy consent; reallyInit can also be called directly.
 */
package cn.rennolor.scyh_account;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.rennolor.module_manage.IModuleInit;
import cn.rennolor.module_manage.SharedPreferencesHelper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * 推送模块初始化类
 */
public class PushModuleInit implements IModuleInit {
    private final Application application;
    private final Map<String, String> appKey;
    private final boolean isDebug;
    /**
     * Keys expected in the appKey map; only UM_APP_KEY is read in this class.
     */
    public static final String UM_APP_KEY = "UMAppKey";
    public static final String OPPO_APP_KEY = "OPPOappKey";
    public static final String OPPO_APP_SECRET = "OPPOappSecret";
    public static final String XIAOMI_ID = "xiaomiId";
    public static final String XIAOMI_KEY = "xiaomiKey";
    public static final String MESSAGE_SECRET = "MessageSecret";
    /**
     * Static so the static reallyInit can use the key stored by init; calling reallyInit before
     * init passes a null key.
     */
    private static String UMAppKey;
    public PushModuleInit(Application application,
                          Map<String, String> appKey, boolean isDebug) {
        this.appKey = appKey;
        this.application = application;
        this.isDebug = isDebug;
    }

    @Override
    public void init(String mainActivityName, SharedPreferencesHelper helper) {
        UMAppKey = appKey.get(UM_APP_KEY);
        // A missing or empty key throws, which also stops the manager's loop before any later
        // modules are initialized.
        if(UMAppKey == null || UMAppKey.isEmpty()){
            throw new RuntimeException();
        }

        // 预初始化友盟SDK
        // 参数一：当前Application的Context
        // 参数二：应用申请的Appkey
        // 参数三：渠道名称
        UMConfigure.preInit(application,UMAppKey, "Umeng");

        // Without recorded consent only preInit has run at this point.
        if (ScyhAccountLib.getInstance().checkAgree(application)) {
            //若用户已经同意隐私政策，初始化sdk
            reallyInit(application);
        }

        //设置LOG开关
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.setProcessEvent(true);
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


    }

    public static void reallyInit(Context context) {
        UMConfigure.init(context, UMAppKey,
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                null);

        Log.e("PushModuleInit", "reallyInit: 初始化友盟SDK");
    }
}
