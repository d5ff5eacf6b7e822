/*
 * Wraps one private SharedPreferences file in a lazily created singleton that stores, reads and
 * removes string values by key, saving each change with commit.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rennolor.zaji.ZajiApplication;

public class DataInPreferences {

    private static DataInPreferences instance;
    private static final String PREFERENCE_NAME = "preference_name";
    /**
     * Opened through the application context in MODE_PRIVATE, so the file is readable only by this
     * app.
     */
    private SharedPreferences preferences = ZajiApplication.context().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);


    private DataInPreferences() {

    }
    public static DataInPreferences getInstance() {
        if (instance == null) {
            // Built on the first call; later calls return the same object.
            instance = new DataInPreferences();
        }
        return instance;
    }

    public String getData(String key) {

        // Returns null when the key was never stored or has been removed.
        return preferences.getString(key, null);
    }

    public void setData(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its success result is ignored here.
        editor.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static final String CURRENT_DIRECTORY = "current_directory";

}
