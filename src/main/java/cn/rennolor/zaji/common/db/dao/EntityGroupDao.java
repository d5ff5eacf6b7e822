/*
 * Maps EntityGroup objects to rows of the ENTITY_GROUP SQLite table for greenDAO's AbstractDao,
 * which drives inserts, queries and updates through the overrides here. Writes go through
 * bindValues, which copies each entity field into a prepared statement at a 1-based column
 * position. Reads go through readKey and readEntity, which pull the same columns back from a
 * cursor at offset plus the property ordinal. The Properties ordinals, the column order in
 * createTable, the bind indices and the cursor positions must stay in step, so adding or
 * reordering a column means changing every one of them. Rows are keyed by the String id_, not by
 * SQLite's rowid.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_GROUP".
*/
public class EntityGroupDao extends AbstractDao<EntityGroup, String> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "ENTITY_GROUP";

    /**
     * Properties of entity EntityGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the 0-based ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal is the position readEntity adds to its cursor offset, and the
         * bind index is the ordinal plus one. Only Id_ is flagged as the key.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        public final static Property Parent_group_id_ = new Property(2, String.class, "parent_group_id_", false, "PARENT_GROUP_ID_");
        public final static Property Title_ = new Property(3, String.class, "title_", false, "TITLE_");
        public final static Property Content_ = new Property(4, String.class, "content_", false, "CONTENT_");
        public final static Property Root_id_ = new Property(5, String.class, "root_id_", false, "ROOT_ID_");
        /**
         * The int and long properties map to NOT NULL INTEGER columns, since the entity's
         * primitive fields have no null to store.
         */
        public final static Property Depth_ = new Property(6, int.class, "depth_", false, "DEPTH_");
        public final static Property Count_ = new Property(7, int.class, "count_", false, "COUNT_");
        public final static Property Create_at_ = new Property(8, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(9, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Lft_ = new Property(10, int.class, "lft_", false, "LFT_");
        public final static Property Rgt_ = new Property(11, int.class, "rgt_", false, "RGT_");
        public final static Property Sync_ = new Property(12, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(13, long.class, "anchor_", false, "ANCHOR_");
    }


    /**
     * Builds the DAO without a session; the two-argument form also passes a DaoSession to
     * AbstractDao.
     */
    public EntityGroupDao(DaoConfig config) {
        super(config);
    }
    
    public EntityGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ENTITY_GROUP", so
        // running it against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the positional contract readEntity relies on. ID_ is TEXT PRIMARY
        // KEY NOT NULL, so id_ must be set before insert: bindValues leaves a null id_ unbound,
        // and SQLite rejects the resulting NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_GROUP\" (" +
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                "\"PARENT_GROUP_ID_\" TEXT," + // 2: parent_group_id_
                "\"TITLE_\" TEXT," + // 3: title_
                "\"CONTENT_\" TEXT," + // 4: content_
                "\"ROOT_ID_\" TEXT," + // 5: root_id_
                "\"DEPTH_\" INTEGER NOT NULL ," + // 6: depth_
                "\"COUNT_\" INTEGER NOT NULL ," + // 7: count_
                "\"CREATE_AT_\" TEXT," + // 8: create_at_
                "\"EDIT_AT_\" TEXT," + // 9: edit_at_
                "\"LFT_\" INTEGER NOT NULL ," + // 10: lft_
                "\"RGT_\" INTEGER NOT NULL ," + // 11: rgt_
                "\"SYNC_\" INTEGER NOT NULL ," + // 12: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 13: anchor_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this gives DROP TABLE "ENTITY_GROUP", which fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityGroup entity) {
        // Clearing first matters because null strings are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            // Bind indices are one above the property ordinal, so id_ (ordinal 0) goes to 1 and
            // title_ (ordinal 3) goes to 4.
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String parent_group_id_ = entity.getParent_group_id_();
        if (parent_group_id_ != null) {
            stmt.bindString(3, parent_group_id_);
        }
 
        String title_ = entity.getTitle_();
        if (title_ != null) {
            stmt.bindString(4, title_);
        }
 
        String content_ = entity.getContent_();
        if (content_ != null) {
            stmt.bindString(5, content_);
        }
 
        String root_id_ = entity.getRoot_id_();
        if (root_id_ != null) {
            stmt.bindString(6, root_id_);
        }
        // Primitive ints are always bound, widened by bindLong, and have no null branch.
        stmt.bindLong(7, entity.getDepth_());
        stmt.bindLong(8, entity.getCount_());
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(9, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(10, edit_at_);
        }
        stmt.bindLong(11, entity.getLft_());
        stmt.bindLong(12, entity.getRgt_());
        stmt.bindLong(13, entity.getSync_());
        stmt.bindLong(14, entity.getAnchor_());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but against Android's
     * SQLiteStatement. Edit the two together, or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityGroup entity) {
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String parent_group_id_ = entity.getParent_group_id_();
        if (parent_group_id_ != null) {
            stmt.bindString(3, parent_group_id_);
        }
 
        String title_ = entity.getTitle_();
        if (title_ != null) {
            stmt.bindString(4, title_);
        }
 
        String content_ = entity.getContent_();
        if (content_ != null) {
            stmt.bindString(5, content_);
        }
 
        String root_id_ = entity.getRoot_id_();
        if (root_id_ != null) {
            stmt.bindString(6, root_id_);
        }
        stmt.bindLong(7, entity.getDepth_());
        stmt.bindLong(8, entity.getCount_());
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(9, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(10, edit_at_);
        }
        stmt.bindLong(11, entity.getLft_());
        stmt.bindLong(12, entity.getRgt_());
        stmt.bindLong(13, entity.getSync_());
        stmt.bindLong(14, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityGroup readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+13, so its columns can start
        // later in a wider cursor row. For example, offset 5 reads id_ from column 5 and anchor_
        // from column 18. String columns check isNull so NULL maps to null; primitives are read
        // directly because their columns are NOT NULL.
        EntityGroup entity = new EntityGroup(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parent_group_id_
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content_
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // root_id_
            cursor.getInt(offset + 6), // depth_
            cursor.getInt(offset + 7), // count_
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_at_
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // edit_at_
            cursor.getInt(offset + 10), // lft_
            cursor.getInt(offset + 11), // rgt_
            cursor.getInt(offset + 12), // sync_
            cursor.getLong(offset + 13) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityGroup entity, int offset) {
        // Refills an existing entity through setters, using the same column positions as the
        // constructor form, so both methods must change together.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_group_id_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle_(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoot_id_(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDepth_(cursor.getInt(offset + 6));
        entity.setCount_(cursor.getInt(offset + 7));
        entity.setCreate_at_(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEdit_at_(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLft_(cursor.getInt(offset + 10));
        entity.setRgt_(cursor.getInt(offset + 11));
        entity.setSync_(cursor.getInt(offset + 12));
        entity.setAnchor_(cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityGroup entity, long rowId) {
        // The key is the caller-supplied String id_, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityGroup entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EntityGroup entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. An entity
        // counts as keyed once id_ is set.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that the entity is mutable, which matches the setter-based readEntity
        // above.
        return true;
    }
    
}
