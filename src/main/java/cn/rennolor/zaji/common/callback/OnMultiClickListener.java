/*
 * Click listener that drops clicks arriving under 500 ms after the last accepted one and forwards
 * the rest to onMultiClick.
 */
package cn.rennolor.zaji.common.callback;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于500 毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * This is static, so the throttle is shared by every instance. For example, an accepted click
     * at 1000 ms blocks a click on any button at 1400 ms, and a click at 1500 ms passes. Ignored
     * clicks leave the time unchanged.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        //两次时间差
        long timeGap = currentTime - lastClickTime;
        //时间差如果少于500 毫秒 就不相应点击事件
        if (timeGap >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
