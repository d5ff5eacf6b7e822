/*
 * Thin wrapper over one private SharedPreferences file that stores and reads values by their
 * runtime type. Writes go through a single editor and are committed at once.
 */
package cn.rennolor.module_manage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String fileName){
        // A null context leaves both fields null, so any later call on this helper throws
        // NullPointerException.
        if(context==null){
            return;
        }
        sharedPreferences = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString text;
     * a null value throws at toString.
     */
    public void put(String key,Object value){
        if(value instanceof String){
            editor.putString(key, (String) value);
        }else if (value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if (value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if (value instanceof Float){
            editor.putFloat(key, (Float) value);
        }else if (value instanceof Long){
            editor.putLong(key, (Long) value);
        }else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * The default's type picks the getter: passing 0 reads an int and returns 0 if the key is
     * missing. For any other default type the default is ignored and the string value or null is
     * returned. A stored value of a different type makes the getter throw ClassCastException.
     */
    public Object getSharedPreference(String key, Object value){
        if(value instanceof String){
            return sharedPreferences.getString(key, (String) value);
        }else if (value instanceof Integer){
            return sharedPreferences.getInt(key, (Integer) value);
        }else if (value instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean) value);
        }else if (value instanceof Float){
            return sharedPreferences.getFloat(key, (Float) value);
        }else if (value instanceof Long){
            return sharedPreferences.getLong(key, (Long) value);
        }else {
            return sharedPreferences.getString(key, null);
        }
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }

    public Boolean contain(String key){

        return sharedPreferences.contains(key);
    }

    public Map<String, ?> getAll(){

        return sharedPreferences.getAll();
    }
}
