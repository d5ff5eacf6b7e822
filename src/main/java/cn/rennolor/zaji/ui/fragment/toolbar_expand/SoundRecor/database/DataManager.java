/*
 * A lazily created single instance wraps AudioWordDataHelper. It turns path/word pairs into table
 * inserts and reads the first row for a path back into a WordBean.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.Log;

import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model.WordBean;

public class DataManager {

    private AudioWordDataHelper db;

    private static DataManager instance;

    private DataManager(Context context) {
        db = new AudioWordDataHelper(context);
    }

    /**
     * Only the context from the first call is used. Contexts passed on later calls are ignored for
     * the life of the process.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }
        return instance;
    }

    /**
     * Returns the new row id, or -1 if SQLite fails to insert. Inserting the same path twice adds
     * a second row.
     */
    public long insert_audio_word(String path, String word) {
        WordBean bean = new WordBean();
        bean.setPath(path);
        bean.setWord(word);
        ContentValues cv = new ContentValues();
        cv.put(AudioWordDataHelper.PATH, path);
        cv.put(AudioWordDataHelper.WORD, word);
        long insert = db.insert(cv);
        Log.e("test", "insert_audio_word: " + insert);
        return insert;
    }

    /**
     * Because a path can have several rows, the _id asc ordering makes this return the earliest
     * one. It returns null when no row matches. The cursor is closed before returning in both
     * cases.
     */
    public WordBean query(String path) {
        WordCursor wc = new WordCursor(db.query(path));
        WordBean bean = null;
        if (wc.moveToFirst()) {
            bean = new WordBean();
            bean.setWord(wc.getString(wc.getColumnIndex(AudioWordDataHelper.WORD)));
            bean.setPath(wc.getString(wc.getColumnIndex(AudioWordDataHelper.PATH)));
            Log.e("test", "query: " + bean.getPath() + "\n" + bean.getWord());
        }
        wc.close();
        return bean;
    }

    /**
     * Columns are looked up by name, so column order does not matter. The cursor must sit on a row
     * before getBean is called.
     */
    class WordCursor extends CursorWrapper {

        public WordCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * 将查询的数据映射封装为一个model
         */
        public WordBean getBean() {
            WordBean bean = new WordBean();
            bean.setPath(getString(getColumnIndex(AudioWordDataHelper.PATH)));
            bean.setWord(getString(getColumnIndex(AudioWordDataHelper.WORD)));
            return bean;
        }
    }
}
