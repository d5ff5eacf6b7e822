/*
 * Wraps one named private SharedPreferences file and a single editor created in the constructor.
 * put and getSharedPreference choose the typed method from the runtime class of the value or
 * default, and every write commits before it returns. If the context is null, both fields stay
 * null, and every later call dereferences them.
 */
package cn.rennolor.zaji.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Sharedpreferences数据存储
 */
public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String spName) {
        if (context == null){
            return;
        }
        sharedPreferences = context.getSharedPreferences(spName,
        Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    // 新增数据
    public void put(String key, Object object) {
        // Dispatches on the value's class; any other type is stored through toString, so Double
        // 1.5 is saved as "1.5" and must be read back with a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        }else if (object instanceof Integer) {
            editor.putInt(key, (int) object);
        }else if (object instanceof Boolean) {
            editor.putBoolean(key, (boolean) object);
        }else if (object instanceof Float) {
            editor.putFloat(key, (float) object);
        }else if (object instanceof Long) {
            editor.putLong(key, (long) object);
        }else{
            editor.putString(key, object.toString());
        }
      // commit writes to disk before returning, so the value is saved when put returns.
      editor.commit();
    }
    /**
     * The default's class picks the getter and the type returned; a stored value of another type
     * under the key makes SharedPreferences throw ClassCastException.
     */
    public Object getSharedPreference(String key, Object object){
        Object obj=null;
        if (object instanceof String) {
             obj=sharedPreferences.getString(key,(String) object);
        }else if (object instanceof Integer) {
            obj=sharedPreferences.getInt(key,(int) object);

        }else if (object instanceof Boolean) {
            obj=sharedPreferences.getBoolean(key,(boolean) object);

        }else if (object instanceof Float) {
            obj=sharedPreferences.getFloat(key,(float) object);

        }else if (object instanceof Long) {
            obj=sharedPreferences.getLong(key,(long) object);

        }else{

            // A null default, or a default of any other class, lands here and reads a String whose
            // fallback is null.
            obj=sharedPreferences.getString(key,null);
        }
        return obj;
    }

    // 移除数据
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
    // 清除数据
    public void clear() {
        editor.clear();
        editor.commit();
    }
    // 是否已包含某个字段
    public Boolean contain(String key) {
        return sharedPreferences.contains(key);
    }
    // 获取某个数据包含的所有数据
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

}
