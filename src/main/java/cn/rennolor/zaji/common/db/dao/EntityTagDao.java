/*
 * Maps EntityTag objects to the ENTITY_TAG table through greenDAO's AbstractDao, keyed by the
 * string ID_ column. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity into statement parameters, and readKey and the readEntity methods turn a cursor
 * row back into a key or an object. All of them follow one column order, set by the ordinals in
 * Properties: ordinal n is statement parameter n+1 and cursor column offset+n. Adding or moving a
 * column therefore means changing Properties, the CREATE TABLE text and every bind and read method
 * together.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 标签表
 * 存储 EntityTag 对象的DAO
 */
public class EntityTagDao extends AbstractDao<EntityTag, String> {

    public static final String TABLENAME = "ENTITY_TAG";

    /**
     * Properties of entity EntityTag.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id_ has the key flag set, and ordinals 0 to 7 fix the order used by the bind and
         * read methods below.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        public final static Property Content_ = new Property(2, String.class, "content_", false, "CONTENT_");
        public final static Property Count_ = new Property(3, int.class, "count_", false, "COUNT_");
        public final static Property Create_at_ = new Property(4, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(5, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Sync_ = new Property(6, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(7, long.class, "anchor_", false, "ANCHOR_");
    }

    public EntityTagDao(DaoConfig config) {
        super(config);
    }

    public EntityTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "ENTITY_TAG" (...), so
        // running it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_TAG\" (" +
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                "\"CONTENT_\" TEXT," + // 2: content_
                "\"COUNT_\" INTEGER NOT NULL ," + // 3: count_
                "\"CREATE_AT_\" TEXT," + // 4: create_at_
                "\"EDIT_AT_\" TEXT," + // 5: edit_at_
                "\"SYNC_\" INTEGER NOT NULL ," + // 6: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 7: anchor_
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_TAG\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityTag entity) {
        // The same statement is reused for many entities, so old bindings are cleared first; a
        // null String field is then just skipped and its parameter stays NULL rather than keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        // A null id_ leaves parameter 1 NULL, which the NOT NULL primary key column rejects when
        // the statement runs.
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String content_ = entity.getContent_();
        if (content_ != null) {
            stmt.bindString(3, content_);
        }
        stmt.bindLong(4, entity.getCount_());
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(5, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(6, edit_at_);
        }
        stmt.bindLong(7, entity.getSync_());
        stmt.bindLong(8, entity.getAnchor_());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityTag entity) {
        // Same bindings as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must keep the same parameter numbers.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String content_ = entity.getContent_();
        if (content_ != null) {
            stmt.bindString(3, content_);
        }
        stmt.bindLong(4, entity.getCount_());
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(5, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(6, edit_at_);
        }
        stmt.bindLong(7, entity.getSync_());
        stmt.bindLong(8, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the row, for example 0 for a plain query
        // or 3 when three other columns come first; the key is always at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityTag readEntity(Cursor cursor, int offset) {
        // Values are passed to the EntityTag constructor in ordinal order, so its parameter order
        // must match; with offset 3, count_ is read from cursor column 6.
        EntityTag entity = new EntityTag( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content_
            cursor.getInt(offset + 3), // count_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // create_at_
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // edit_at_
            cursor.getInt(offset + 6), // sync_
            cursor.getLong(offset + 7) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityTag entity, int offset) {
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount_(cursor.getInt(offset + 3));
        entity.setCreate_at_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEdit_at_(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSync_(cursor.getInt(offset + 6));
        entity.setAnchor_(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityTag entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowId is ignored and the id set
        // before insert is returned as is.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityTag entity) {
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityTag entity) {
        // Unlike getKey this dereferences entity without a null check, so it needs a non-null
        // argument; an entity counts as keyed as soon as id_ is set.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
