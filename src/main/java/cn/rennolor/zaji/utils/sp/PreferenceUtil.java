/*
 * Saves and reads one boolean under key "drawertype" in the private "config" preferences file. The
 * getter returns true when nothing has been saved, and the setter's commit writes before it
 * returns.
 */
package cn.rennolor.zaji.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String TAG = "PreferenceUtil";

    public static  void setIsBelowBar(Context context, boolean isBelowBar) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("drawertype", isBelowBar);
        edit.commit();
    }

    /**
     * 从SharedPreference获取用户选择的类型
     * @return 默认 true
     */
    public static boolean getIsBelowBar(Context context) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        return sp.getBoolean("drawertype",true);
    }
}
