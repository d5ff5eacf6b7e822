/*
 * Keeps one SQLite table that maps an audio file path to its text, with an autoincrement _id per
 * row. DataManager writes rows through insert and reads them back through query.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AudioWordDataHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "words.sqlite";

    private static final String TB_AUDIO_WORD = "audioword";

    /**
     * path
     */
    public static final String PATH = "path";

    /**
     * word
     */
    public static final String WORD = "word";

    private static final int VERSION = 1;

    public AudioWordDataHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created. onUpgrade is empty, so raising
        // VERSION leaves the existing table unchanged.
        sqLiteDatabase.execSQL("create table " + TB_AUDIO_WORD + "(_id integer primary key autoincrement," + PATH + " text," + WORD + " text)"); // bean数据库映射表
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public long insert(ContentValues contentValues) {
        SQLiteDatabase db = getWritableDatabase();
        return db.insert(TB_AUDIO_WORD, null, contentValues);
    }

    /**
     * path is not unique, so several rows can match. They come back oldest first, and the caller
     * must close the cursor.
     */
    public Cursor query(String s) {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TB_AUDIO_WORD, null, PATH + " = ?", new String[]{s}, null, null, "_id asc");
    }
}
