/*
 * Debounces taps with one static timestamp shared by every caller.
 */
package cn.rennolor.zaji.utils;

/**
 * 防止连续点击
 */
public class ClickUtil {
    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上一次点击不足 500 毫秒时返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY_TIME;
        // The time is updated even for a fast tap, so steady tapping stays rejected until a 500 ms
        // pause; the first call ever is never fast.
        lastClickTime = now;
        return fast;
    }
}
