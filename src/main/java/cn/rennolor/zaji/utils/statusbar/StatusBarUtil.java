/*
 * Sets up an Activity's status bar. setImmersiveStatusBar first makes the bar transparent with
 * content laid out beneath it, and then picks the text shade. setRootViewFitsSystemWindows lets
 * the root view pad itself back below the bar.
 */
package cn.rennolor.zaji.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、沉浸、深色文字
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The window paints its own bar colour only when the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces every visibility flag, which drops any dark-text flag set earlier, so the
        // text shade has to be set after this call.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 根布局是否为状态栏留出位置
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Does nothing until setContentView has added a root child.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 状态栏文字是否为深色
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Toggles only the light-status-bar bit and keeps the layout flags already set.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 沉浸式状态栏，dark 为 true 时文字为深色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean dark) {
        setTranslucentStatus(activity);
        setStatusBarDarkTheme(activity, dark);
    }
}
