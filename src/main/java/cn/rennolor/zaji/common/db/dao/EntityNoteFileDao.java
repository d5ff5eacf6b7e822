/*
 * Maps EntityNoteFile objects to and from rows of the ENTITY_NOTE_FILE SQLite table through the
 * greenDAO AbstractDao base class, keyed by a caller-supplied text id_. The static createTable and
 * dropTable build and remove the table. The two bindValues overloads copy an entity's twelve
 * fields into a write statement, and readKey and the two readEntity methods copy a cursor row
 * back. All of them rely on one shared column order: each Properties ordinal is the column's
 * position in CREATE TABLE and its cursor offset, and its bind index is one more.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument makes the key the text id_, which is why readKey, getKey and
 * updateKeyAfterInsert all return that value rather than a numeric row id.
 */
public class EntityNoteFileDao extends AbstractDao<EntityNoteFile, String> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, because those build
     * their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "ENTITY_NOTE_FILE";

    /**
     * Properties of entity EntityNoteFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * Id_ sets the flag. For example, File_size_ has ordinal 6, so it is bound at index 7 and
         * read at cursor offset + 6. Changing an ordinal means changing the SQL, both bindValues
         * and both readEntity methods together.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Note_id_ = new Property(1, String.class, "note_id_", false, "NOTE_ID_");
        public final static Property File_id_ = new Property(2, String.class, "file_id_", false, "FILE_ID_");
        public final static Property Url_local_ = new Property(3, String.class, "url_local_", false, "URL_LOCAL_");
        public final static Property Url_remore_ = new Property(4, String.class, "url_remore_", false, "URL_REMORE_");
        public final static Property Type_ = new Property(5, String.class, "type_", false, "TYPE_");
        public final static Property File_size_ = new Property(6, long.class, "file_size_", false, "FILE_SIZE_");
        public final static Property File_name_ = new Property(7, String.class, "file_name_", false, "FILE_NAME_");
        public final static Property Width_ = new Property(8, int.class, "width_", false, "WIDTH_");
        public final static Property Height_ = new Property(9, int.class, "height_", false, "HEIGHT_");
        public final static Property Duration_ = new Property(10, int.class, "duration_", false, "DURATION_");
        public final static Property Use_ = new Property(11, int.class, "use_", false, "USE_");
    }


    public EntityNoteFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the session to the base class.
     */
    public EntityNoteFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix CREATE TABLE fails when the table already exists; with IF NOT
        // EXISTS a repeated call leaves the existing table and its rows as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns, while the long and int fields become INTEGER
        // NOT NULL, which fits bindValues always binding them and readEntity reading them without
        // a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_NOTE_FILE\" (" + //
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"NOTE_ID_\" TEXT," + // 1: note_id_
                "\"FILE_ID_\" TEXT," + // 2: file_id_
                "\"URL_LOCAL_\" TEXT," + // 3: url_local_
                "\"URL_REMORE_\" TEXT," + // 4: url_remore_
                "\"TYPE_\" TEXT," + // 5: type_
                "\"FILE_SIZE_\" INTEGER NOT NULL ," + // 6: file_size_
                "\"FILE_NAME_\" TEXT," + // 7: file_name_
                "\"WIDTH_\" INTEGER NOT NULL ," + // 8: width_
                "\"HEIGHT_\" INTEGER NOT NULL ," + // 9: height_
                "\"DURATION_\" INTEGER NOT NULL ," + // 10: duration_
                "\"USE_\" INTEGER NOT NULL );"); // 11: use_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_NOTE_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityNoteFile entity) {
        // A null String field is skipped rather than bound, so clearing first resets every
        // parameter to NULL; on a reused statement a null field would otherwise keep the previous
        // entity's value.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            // SQLite parameters start at 1, so ordinal 0 binds at index 1. A null id_ leaves this
            // parameter NULL, which the NOT NULL primary key rejects, so the id must be set before
            // insert.
            stmt.bindString(1, id_);
        }
 
        String note_id_ = entity.getNote_id_();
        if (note_id_ != null) {
            stmt.bindString(2, note_id_);
        }
 
        String file_id_ = entity.getFile_id_();
        if (file_id_ != null) {
            stmt.bindString(3, file_id_);
        }
 
        String url_local_ = entity.getUrl_local_();
        if (url_local_ != null) {
            stmt.bindString(4, url_local_);
        }
 
        String url_remore_ = entity.getUrl_remore_();
        if (url_remore_ != null) {
            stmt.bindString(5, url_remore_);
        }
 
        String type_ = entity.getType_();
        if (type_ != null) {
            stmt.bindString(6, type_);
        }
        // Primitive fields cannot be null, so they are bound on every call; the int fields below
        // widen to long for bindLong.
        stmt.bindLong(7, entity.getFile_size_());
 
        String file_name_ = entity.getFile_name_();
        if (file_name_ != null) {
            stmt.bindString(8, file_name_);
        }
        stmt.bindLong(9, entity.getWidth_());
        stmt.bindLong(10, entity.getHeight_());
        stmt.bindLong(11, entity.getDuration_());
        stmt.bindLong(12, entity.getUse_());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityNoteFile entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a raw Android
        // SQLiteStatement; the two must change together or the two write paths would put values in
        // different columns.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String note_id_ = entity.getNote_id_();
        if (note_id_ != null) {
            stmt.bindString(2, note_id_);
        }
 
        String file_id_ = entity.getFile_id_();
        if (file_id_ != null) {
            stmt.bindString(3, file_id_);
        }
 
        String url_local_ = entity.getUrl_local_();
        if (url_local_ != null) {
            stmt.bindString(4, url_local_);
        }
 
        String url_remore_ = entity.getUrl_remore_();
        if (url_remore_ != null) {
            stmt.bindString(5, url_remore_);
        }
 
        String type_ = entity.getType_();
        if (type_ != null) {
            stmt.bindString(6, type_);
        }
        stmt.bindLong(7, entity.getFile_size_());
 
        String file_name_ = entity.getFile_name_();
        if (file_name_ != null) {
            stmt.bindString(8, file_name_);
        }
        stmt.bindLong(9, entity.getWidth_());
        stmt.bindLong(10, entity.getHeight_());
        stmt.bindLong(11, entity.getDuration_());
        stmt.bindLong(12, entity.getUse_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is found even when
        // other columns come first in the row. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityNoteFile readEntity(Cursor cursor, int offset) {
        // Values are read at offset + ordinal and passed positionally in the EntityNoteFile
        // constructor's parameter order. Reordering those parameters without reordering these
        // reads would put values into the wrong fields.
        EntityNoteFile entity = new EntityNoteFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // note_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // file_id_
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url_local_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url_remore_
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type_
            cursor.getLong(offset + 6), // file_size_
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file_name_
            cursor.getInt(offset + 8), // width_
            cursor.getInt(offset + 9), // height_
            cursor.getInt(offset + 10), // duration_
            cursor.getInt(offset + 11) // use_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityNoteFile entity, int offset) {
        // Fills an existing instance instead of allocating one, with the same offset + ordinal
        // mapping. Every field is overwritten, id_ included.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNote_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFile_id_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl_local_(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl_remore_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType_(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFile_size_(cursor.getLong(offset + 6));
        entity.setFile_name_(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWidth_(cursor.getInt(offset + 8));
        entity.setHeight_(cursor.getInt(offset + 9));
        entity.setDuration_(cursor.getInt(offset + 10));
        entity.setUse_(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityNoteFile entity, long rowId) {
        // rowId is ignored because the key is the entity's own text id_, not SQLite's row id, so
        // the id is returned unchanged.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityNoteFile entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityNoteFile entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException; an entity whose id_ is null counts as having no key.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // A fixed answer that is the same for every EntityNoteFile, whatever its fields or key.
        return true;
    }
    
}
