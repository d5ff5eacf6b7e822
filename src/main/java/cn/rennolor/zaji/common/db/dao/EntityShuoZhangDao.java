/*
 * Maps EntityShuoZhang objects to and from rows of the ENTITY_SHUO_ZHANG SQLite table through
 * greenDAO's AbstractDao, keyed by a caller-set text id_. createTable and dropTable manage the
 * table. The bindValues overloads write an entity's eight fields into a statement, and readKey and
 * readEntity read a cursor row back. Each of these follows one column order: a property's ordinal
 * is its CREATE TABLE position and cursor offset, and its bind index is that ordinal plus one.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityShuoZhang;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * String keys mean every key path here returns id_ itself.
 */
public class EntityShuoZhangDao extends AbstractDao<EntityShuoZhang, String> {

    /**
     * Kept in step with the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "ENTITY_SHUO_ZHANG";

    /**
     * Properties of entity EntityShuoZhang.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id_ is the only primary-key property. Title is the one field without a trailing
         * underscore, both in its property name and in its TITLE column. For example, Sync_ has
         * ordinal 6, so it binds at 7 and is read at offset + 6.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        public final static Property Time_ = new Property(2, String.class, "time_", false, "TIME_");
        public final static Property Create_at_ = new Property(3, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(4, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Sync_ = new Property(6, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(7, long.class, "anchor_", false, "ANCHOR_");
    }


    public EntityShuoZhangDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also gives the session to the base class, unlike the single-argument form.
     */
    public EntityShuoZhangDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets createTable run again on an existing table without error or data
        // loss.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The six String fields are nullable TEXT; sync_ and anchor_ are INTEGER NOT NULL,
        // matching their unconditional binding.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_SHUO_ZHANG\" (" + //
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                "\"TIME_\" TEXT," + // 2: time_
                "\"CREATE_AT_\" TEXT," + // 3: create_at_
                "\"EDIT_AT_\" TEXT," + // 4: edit_at_
                "\"TITLE\" TEXT," + // 5: title
                "\"SYNC_\" INTEGER NOT NULL ," + // 6: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 7: anchor_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_SHUO_ZHANG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityShuoZhang entity) {
        // Because null Strings are skipped, clearing first is what binds them as NULL on a reused
        // statement.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            // Index 1 holds the key; a null id_ stays NULL and the NOT NULL primary key refuses
            // the row.
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String time_ = entity.getTime_();
        if (time_ != null) {
            stmt.bindString(3, time_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(4, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(5, edit_at_);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        // sync_ is an int widened to long; anchor_ is already a long.
        stmt.bindLong(7, entity.getSync_());
        stmt.bindLong(8, entity.getAnchor_());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityShuoZhang entity) {
        // Must mirror the DatabaseStatement overload exactly, since both write the same eight
        // columns.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String time_ = entity.getTime_();
        if (time_ != null) {
            stmt.bindString(3, time_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(4, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(5, edit_at_);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getSync_());
        stmt.bindLong(8, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Takes the key from the first column of this entity's block in the cursor, turning SQL
        // NULL into null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityShuoZhang readEntity(Cursor cursor, int offset) {
        // Reads at offset + ordinal in the order of the EntityShuoZhang constructor's parameters;
        // anchor_ uses getLong so large values are kept whole.
        EntityShuoZhang entity = new EntityShuoZhang( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time_
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // create_at_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // edit_at_
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.getInt(offset + 6), // sync_
            cursor.getLong(offset + 7) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityShuoZhang entity, int offset) {
        // Overwrites all eight fields of an existing instance, key included, with the same column
        // mapping.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_at_(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEdit_at_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSync_(cursor.getInt(offset + 6));
        entity.setAnchor_(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityShuoZhang entity, long rowId) {
        // rowId is ignored; the text id_ is already the key.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityShuoZhang entity) {
        if(entity != null) {
            return entity.getId_();
        } else {
            // A null entity yields a null key.
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityShuoZhang entity) {
        // Throws on a null entity; returns false when id_ is unset.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // The same constant answer for every EntityShuoZhang.
        return true;
    }
    
}
