/*
 * Stores the gesture pattern string in its own SharedPreferences file through a helper, reading it
 * back with an empty string as default. A check passes only when a pattern is stored and the input
 * equals it exactly.
 */
package cn.rennolor.zaji.utils.lock;

import android.content.Context;
import android.text.TextUtils;

import cn.rennolor.zaji.utils.sp.SharedPreferencesHelper;

/**
 * 手势密码的存储与校验
 * <p>
 * 手势为依次点过的格子序号（1-9）组成的字符串
 */
public class LockPatternUtils {
    private static final String LOCK_SHARED_FILE_NAME = "cn.rennolor.zaji.lock";
    private static final String SP_KEY_LOCK_PATTERN = "lock_pattern";//手势密码

    private final SharedPreferencesHelper sp;

    public LockPatternUtils(Context context) {
        sp = new SharedPreferencesHelper(context, LOCK_SHARED_FILE_NAME);
    }

    /**
     * 是否已设置手势密码
     */
    public boolean hasPassword() {
        // The empty default means nothing has been saved.
        return !TextUtils.isEmpty(getLockPattern());
    }

    /**
     * 保存手势密码
     */
    public void saveLockPattern(String pattern) {
        sp.put(SP_KEY_LOCK_PATTERN, pattern);
    }

    /**
     * 校验手势密码
     */
    public boolean checkPattern(String pattern) {
        // hasPassword is checked first, so with nothing stored no input matches, not even an empty
        // one.
        return hasPassword() && getLockPattern().equals(pattern);
    }

    private String getLockPattern() {
        return (String) sp.getSharedPreference(SP_KEY_LOCK_PATTERN, "");
    }
}
