/*
 * Maps EntityWorkLog objects to rows of the ENTITY_WORK_LOG SQLite table through greenDAO's
 * AbstractDao, keyed by the String id_. The static createTable and dropTable build and remove the
 * schema, the bindValues overloads copy an entity's thirteen fields into statement parameters, and
 * readKey and the readEntity methods turn cursor rows back into objects. Column order is shared by
 * the Properties ordinals, the CREATE TABLE list and the cursor offsets, while statement
 * parameters use that ordinal plus one, so adding or reordering a column means changing all of
 * them together.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityWorkLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second generic argument makes id_ the key type, so lookups and deletes by key take a String
 * rather than a SQLite row id.
 */
public class EntityWorkLogDao extends AbstractDao<EntityWorkLog, String> {

    public static final String TABLENAME = "ENTITY_WORK_LOG";

    /**
     * Properties of entity EntityWorkLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and only Id_ has the flag set; the ordinal is the column's position counted from the
         * entity's offset in a cursor.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        public final static Property Type_ = new Property(2, int.class, "type_", false, "TYPE_");
        public final static Property Amount_ = new Property(3, double.class, "amount_", false, "AMOUNT_");
        public final static Property Unit_price_ = new Property(4, double.class, "unit_price_", false, "UNIT_PRICE_");
        public final static Property Number_ = new Property(5, double.class, "number_", false, "NUMBER_");
        public final static Property Con_type_ = new Property(6, String.class, "con_type_", false, "CON_TYPE_");
        public final static Property Time_ = new Property(7, String.class, "time_", false, "TIME_");
        public final static Property Remark_ = new Property(8, String.class, "remark_", false, "REMARK_");
        public final static Property Create_at_ = new Property(9, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(10, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Sync_ = new Property(11, int.class, "sync_", false, "SYNC_");
        /**
         * ANCHOR_ is the only long property and is read with getLong, so values beyond int range
         * survive, while TYPE_ and SYNC_ go through getInt.
         */
        public final static Property Anchor_ = new Property(12, long.class, "anchor_", false, "ANCHOR_");
    }


    public EntityWorkLogDao(DaoConfig config) {
        super(config);
    }
    
    public EntityWorkLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ENTITY_WORK_LOG"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String columns are nullable TEXT, while every int, double and long column is NOT NULL,
        // matching the primitives that bindValues binds without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_WORK_LOG\" (" + //
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                "\"TYPE_\" INTEGER NOT NULL ," + // 2: type_
                "\"AMOUNT_\" REAL NOT NULL ," + // 3: amount_
                "\"UNIT_PRICE_\" REAL NOT NULL ," + // 4: unit_price_
                "\"NUMBER_\" REAL NOT NULL ," + // 5: number_
                "\"CON_TYPE_\" TEXT," + // 6: con_type_
                "\"TIME_\" TEXT," + // 7: time_
                "\"REMARK_\" TEXT," + // 8: remark_
                "\"CREATE_AT_\" TEXT," + // 9: create_at_
                "\"EDIT_AT_\" TEXT," + // 10: edit_at_
                "\"SYNC_\" INTEGER NOT NULL ," + // 11: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 12: anchor_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes execSQL fail; true turns that case into a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_WORK_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement on greenDAO's Database wrapper; parameters are 1-based,
     * so ordinal 0 (ID_) binds at 1 and ordinal 12 (ANCHOR_) at 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityWorkLog entity) {
        // Statements are reused and a null string is simply skipped, so without this clear the
        // previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        // A null id_ leaves parameter 1 as NULL, which the PRIMARY KEY NOT NULL column rejects on
        // insert.
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
        // Primitive fields always bind, so a default 0 or 0.0 is stored as that number, never as
        // NULL.
        stmt.bindLong(3, entity.getType_());
        stmt.bindDouble(4, entity.getAmount_());
        stmt.bindDouble(5, entity.getUnit_price_());
        stmt.bindDouble(6, entity.getNumber_());
 
        String con_type_ = entity.getCon_type_();
        if (con_type_ != null) {
            stmt.bindString(7, con_type_);
        }
 
        String time_ = entity.getTime_();
        if (time_ != null) {
            stmt.bindString(8, time_);
        }
 
        String remark_ = entity.getRemark_();
        if (remark_ != null) {
            stmt.bindString(9, remark_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(10, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(11, edit_at_);
        }
        stmt.bindLong(12, entity.getSync_());
        stmt.bindLong(13, entity.getAnchor_());
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; the two
     * must stay identical or rows would differ by which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityWorkLog entity) {
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
        stmt.bindLong(3, entity.getType_());
        stmt.bindDouble(4, entity.getAmount_());
        stmt.bindDouble(5, entity.getUnit_price_());
        stmt.bindDouble(6, entity.getNumber_());
 
        String con_type_ = entity.getCon_type_();
        if (con_type_ != null) {
            stmt.bindString(7, con_type_);
        }
 
        String time_ = entity.getTime_();
        if (time_ != null) {
            stmt.bindString(8, time_);
        }
 
        String remark_ = entity.getRemark_();
        if (remark_ != null) {
            stmt.bindString(9, remark_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(10, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(11, edit_at_);
        }
        stmt.bindLong(12, entity.getSync_());
        stmt.bindLong(13, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset, so for an entity whose
        // columns start at 5 in a joined cursor the key comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityWorkLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // column order; offset shifts every index, so with offset 3 anchor_ comes from column 15.
        EntityWorkLog entity = new EntityWorkLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
            cursor.getInt(offset + 2), // type_
            cursor.getDouble(offset + 3), // amount_
            cursor.getDouble(offset + 4), // unit_price_
            cursor.getDouble(offset + 5), // number_
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // con_type_
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time_
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark_
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // create_at_
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // edit_at_
            cursor.getInt(offset + 11), // sync_
            cursor.getLong(offset + 12) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityWorkLog entity, int offset) {
        // Refills an existing instance in place, field by field, with the same null handling as
        // the constructing readEntity.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType_(cursor.getInt(offset + 2));
        entity.setAmount_(cursor.getDouble(offset + 3));
        entity.setUnit_price_(cursor.getDouble(offset + 4));
        entity.setNumber_(cursor.getDouble(offset + 5));
        entity.setCon_type_(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime_(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark_(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreate_at_(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEdit_at_(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSync_(cursor.getInt(offset + 11));
        entity.setAnchor_(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityWorkLog entity, long rowId) {
        // The key is the caller-set String id_, so the SQLite rowId from the insert is ignored and
        // nothing is written back to the entity.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityWorkLog entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EntityWorkLog entity) {
        // An entity counts as keyed only once its id_ has been set, since this DAO never generates
        // one.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
