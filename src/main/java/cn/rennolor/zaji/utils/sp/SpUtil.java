/*
 * Keeps app-wide values in the private preferences file named by SP_NAME, which it opens through
 * ZajiApplication.context.
 */
package cn.rennolor.zaji.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rennolor.zaji.ZajiApplication;

/**
 * 应用的通用存储
 */
public class SpUtil {
    private static final String SP_NAME = "zaji_sp";
    private final SharedPreferences sp;

    private SpUtil() {
        sp = ZajiApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        // Each call builds a new wrapper, and every wrapper opens the same file.
        return new SpUtil();
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }
}
