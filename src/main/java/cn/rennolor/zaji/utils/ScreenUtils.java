/*
 * Reports screen size and converts dp to pixels.
 */
package cn.rennolor.zaji.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽和高（像素）
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taken from the context's current resources, so the values follow the current
        // orientation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static float dp2px(float dp) {
        // Uses the system resources rather than a context; e.g. at density 2.0, 8 dp gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
