/*
 * Process-wide singleton that keeps a copy of the ad slot ID map passed to adInit and reports a
 * fixed module version string through getVision.
 */
package cn.rennolor.module_ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告初始化：保存应用名称和各广告位 ID（广告平台为替身，不加载广告）
 */
public class AdUtil {
    /**
     * 广告模块版本，初始化后写入 vision_config 的 ad_vision
     */
    private static final String VISION = "1.0";
    private static AdUtil instance;
    private final Map<String, String> keyMap = new HashMap<>();

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized AdUtil getInstance() {
        if (instance == null) {
            instance = new AdUtil();
        }
        return instance;
    }

    public void adInit(Context context, Map<String, String> keyMap, String packageName) {
        // Clearing first makes each call a full replacement, so keys from an earlier init that are
        // missing from the new map are dropped.
        this.keyMap.clear();
        this.keyMap.putAll(keyMap);
    }

    public Object getVision() {
        return VISION;
    }
}
