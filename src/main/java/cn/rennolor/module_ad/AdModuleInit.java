/*
 * Checks that the supplied key map carries four required ad settings, then sets up the shared
 * AdUtil instance and stores the value returned by its getVision in the preferences helper. The
 * constructor only stores its arguments, and all the work happens in init.
 */
package cn.rennolor.module_ad;

import android.content.Context;

import cn.rennolor.module_manage.IModuleInit;
import cn.rennolor.module_manage.SharedPreferencesHelper;

import java.util.Map;

public class AdModuleInit implements IModuleInit {
    private final Context context;
    private final Map<String, String> keyMap;
    private final boolean isDebug;

    public AdModuleInit(Context context, Map<String, String> keyMap, boolean isDebug) {
        this.context = context;
        this.keyMap = keyMap;
        this.isDebug = isDebug;
    }

    @Override
    public void init(String packageName, SharedPreferencesHelper helper) {
        // A null map or any missing key stops init with a RuntimeException that has no message,
        // before AdUtil is touched.
        if (keyMap == null
                || keyMap.get("\u5e94\u7528\u540d\u79f0") == null
                || keyMap.get("\u7a7f\u5c71\u7532Banner\u5e7f\u544aID") == null
                || keyMap.get("\u7a7f\u5c71\u7532\u6fc0\u52b1\u5e7f\u544aID") == null
                || keyMap.get("\u7a7f\u5c71\u7532\u5f00\u5c4f\u5e7f\u544aID") == null) {
            throw new RuntimeException();
        }
        AdUtil.getInstance().adInit(context, keyMap, packageName);
        helper.put("ad_vision", AdUtil.getInstance().getVision());
    }

}
