/*
 * A HashMap filled on construction with the platform name and the device SDK level as a decimal
 * string. On API level 34, for example, "sdk" maps to "34".
 */
package cn.rennolor.scyh_account.net;

import android.os.Build;

import java.util.HashMap;

/**
 * 请求头中的版本信息：平台和系统版本
 */
public class VersionMap extends HashMap<String, String> {
    public VersionMap() {
        put("platform", "android");
        put("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }
}
