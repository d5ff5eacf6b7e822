/*
 * Maps EntityTagNote objects, rows that pair a tag id with a note id, to the ENTITY_TAG_NOTE table
 * through greenDAO's AbstractDao, keyed by the string ID_ column. The static createTable and
 * dropTable calls set up or remove the table. The bindValues overloads write an entity into
 * statement parameters 1 to 7, and the read methods take the same seven columns back from a cursor
 * starting at a given offset. Properties ordinals, the CREATE TABLE text and every bind and read
 * method share one column order and must be changed together.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityTagNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 标签笔记关联表
 * 存储 EntityTagNote 对象的DAO
 */
public class EntityTagNoteDao extends AbstractDao<EntityTagNote, String> {

    public static final String TABLENAME = "ENTITY_TAG_NOTE";

    /**
     * Properties of entity EntityTagNote.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 set the column order; Id_ is the only property with the primary-key
         * flag.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Tag_id_ = new Property(1, String.class, "tag_id_", false, "TAG_ID_");
        /**
         * TAG_ID_ and NOTE_ID_ are plain nullable TEXT columns; createTable declares no foreign
         * key or uniqueness on them, so the same pair can be stored more than once.
         */
        public final static Property Note_id_ = new Property(2, String.class, "note_id_", false, "NOTE_ID_");
        public final static Property Create_at_ = new Property(3, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(4, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Sync_ = new Property(5, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(6, long.class, "anchor_", false, "ANCHOR_");
    }

    public EntityTagNoteDao(DaoConfig config) {
        super(config);
    }

    public EntityTagNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_TAG_NOTE\" (" +
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"TAG_ID_\" TEXT," + // 1: tag_id_
                "\"NOTE_ID_\" TEXT," + // 2: note_id_
                "\"CREATE_AT_\" TEXT," + // 3: create_at_
                "\"EDIT_AT_\" TEXT," + // 4: edit_at_
                "\"SYNC_\" INTEGER NOT NULL ," + // 5: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 6: anchor_
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_TAG_NOTE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityTagNote entity) {
        // Clearing first matters because the statement is reused: a null tag_id_, note_id_ or date
        // string is skipped below and must end up NULL, not the last entity's value.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String tag_id_ = entity.getTag_id_();
        if (tag_id_ != null) {
            stmt.bindString(2, tag_id_);
        }
 
        String note_id_ = entity.getNote_id_();
        if (note_id_ != null) {
            stmt.bindString(3, note_id_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(4, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(5, edit_at_);
        }
        // sync_ is an int widened to long for bindLong; sync_ and anchor_ are always bound,
        // matching their NOT NULL columns.
        stmt.bindLong(6, entity.getSync_());
        stmt.bindLong(7, entity.getAnchor_());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityTagNote entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement; parameter n must keep
        // holding the property with ordinal n-1 in both.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String tag_id_ = entity.getTag_id_();
        if (tag_id_ != null) {
            stmt.bindString(2, tag_id_);
        }
 
        String note_id_ = entity.getNote_id_();
        if (note_id_ != null) {
            stmt.bindString(3, note_id_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(4, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(5, edit_at_);
        }
        stmt.bindLong(6, entity.getSync_());
        stmt.bindLong(7, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, returning null if the stored value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityTagNote readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull, while sync_ and anchor_ are read straight
        // away because their columns are NOT NULL; with offset 2, note_id_ comes from cursor
        // column 4.
        EntityTagNote entity = new EntityTagNote( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // note_id_
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // create_at_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // edit_at_
            cursor.getInt(offset + 5), // sync_
            cursor.getLong(offset + 6) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityTagNote entity, int offset) {
        // Fills an existing instance in place through its setters, using the same offsets as the
        // constructor form above.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTag_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNote_id_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_at_(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEdit_at_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSync_(cursor.getInt(offset + 5));
        entity.setAnchor_(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityTagNote entity, long rowId) {
        // The string id is already on the entity, so the rowId SQLite returns is not used as the
        // key.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityTagNote entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityTagNote entity) {
        // Needs a non-null entity; returns false only while id_ is unset.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
