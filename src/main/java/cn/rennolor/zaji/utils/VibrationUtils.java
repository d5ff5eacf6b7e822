package cn.rennolor.zaji.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 功能描述：手机震动工具类
 */
public class VibrationUtils {
    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private VibrationUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 手机震动
     * @param context 根据context获取 系统震动服务
     * @param milliseconds Milliseconds 震动的时长，单位是毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission.
        vib.vibrate(milliseconds);
    }

    /**
     * 按照pattern模式震动
     * @param context context对象
     * @param pattern An array of longs of times for which to turn the vibrator on
     *          or off.
     * @param isRepeat 开始重复的pattern下标，-1 表示不重复
     */
    public static void vibrate(Context context,long[] pattern, int isRepeat)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern values alternate off and on durations in milliseconds, starting with the delay
        // before the first vibration. A repeat index of -1 plays once. Any other index loops from
        // that entry until cancel is called.
        vib.vibrate(pattern, isRepeat);
    }

    /**
     * 功能描述：取消手机震动
     * @param context 根据context获取 系统震动服务
     */
    public static void cancel(Context context)
    {
        ((Vibrator)context.getSystemService(context.VIBRATOR_SERVICE)).cancel();
    }

}
