/*
 * Maps EntityCountYear objects to rows of the ENTITY_COUNT_YEAR table through greenDAO AbstractDao
 * hooks. createTable and dropTable manage the schema, bindValues writes an entity into statement
 * placeholders 1 to 20, and readKey and readEntity rebuild it from cursor columns offset to
 * offset+19. Each row holds account_id_, year_, count_, twelve cnt_month_NN_ columns, the text
 * columns create_at_ and edit_at_, then sync_ and anchor_. The string id_ is the primary key and
 * must be assigned by the caller before insert. Every column list in the file follows the
 * Properties ordinals, so a change to one must be made in all of them.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityCountYear;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
    * DAO for table "ENTITY_COUNT_YEAR".
    */
public class EntityCountYearDao extends AbstractDao<EntityCountYear, String> {

    /**
     * Same name as the one quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ENTITY_COUNT_YEAR";

    /**
     * Properties of entity EntityCountYear.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to placeholder n+1 and cursor column offset+n; Cnt_month_01_ has ordinal
         * 4, so it is bound at 5 and read from offset+4, and Cnt_month_12_ at ordinal 15 is bound
         * at 16. Only Id_ is marked as primary key.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        /**
         * Account_id_, Create_at_ and Edit_at_ are the only nullable columns; no foreign key to
         * another table is declared for Account_id_.
         */
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        /**
         * The int properties, including all twelve month counts, have NOT NULL columns and are
         * always bound.
         */
        public final static Property Year_ = new Property(2, int.class, "year_", false, "YEAR_");
        public final static Property Count_ = new Property(3, int.class, "count_", false, "COUNT_");
        public final static Property Cnt_month_01_ = new Property(4, int.class, "cnt_month_01_", false, "CNT_MONTH_01_");
        public final static Property Cnt_month_02_ = new Property(5, int.class, "cnt_month_02_", false, "CNT_MONTH_02_");
        public final static Property Cnt_month_03_ = new Property(6, int.class, "cnt_month_03_", false, "CNT_MONTH_03_");
        public final static Property Cnt_month_04_ = new Property(7, int.class, "cnt_month_04_", false, "CNT_MONTH_04_");
        public final static Property Cnt_month_05_ = new Property(8, int.class, "cnt_month_05_", false, "CNT_MONTH_05_");
        public final static Property Cnt_month_06_ = new Property(9, int.class, "cnt_month_06_", false, "CNT_MONTH_06_");
        public final static Property Cnt_month_07_ = new Property(10, int.class, "cnt_month_07_", false, "CNT_MONTH_07_");
        public final static Property Cnt_month_08_ = new Property(11, int.class, "cnt_month_08_", false, "CNT_MONTH_08_");
        public final static Property Cnt_month_09_ = new Property(12, int.class, "cnt_month_09_", false, "CNT_MONTH_09_");
        public final static Property Cnt_month_10_ = new Property(13, int.class, "cnt_month_10_", false, "CNT_MONTH_10_");
        public final static Property Cnt_month_11_ = new Property(14, int.class, "cnt_month_11_", false, "CNT_MONTH_11_");
        public final static Property Cnt_month_12_ = new Property(15, int.class, "cnt_month_12_", false, "CNT_MONTH_12_");
        public final static Property Create_at_ = new Property(16, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(17, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Sync_ = new Property(18, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(19, long.class, "anchor_", false, "ANCHOR_");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public EntityCountYearDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form used when the DAO belongs to a DaoSession, passed to AbstractDao with the config.
     */
    public EntityCountYearDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement a no-op when the table already exists; false makes
        // SQLite raise an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order, which the bind indexes and cursor offsets rely on;
        // inserting a column in the middle would shift every later index.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_COUNT_YEAR\" (" +
                    "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                    "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                    "\"YEAR_\" INTEGER NOT NULL ," + // 2: year_
                    "\"COUNT_\" INTEGER NOT NULL ," + // 3: count_
                    "\"CNT_MONTH_01_\" INTEGER NOT NULL ," + // 4: cnt_month_01_
                    "\"CNT_MONTH_02_\" INTEGER NOT NULL ," + // 5: cnt_month_02_
                    "\"CNT_MONTH_03_\" INTEGER NOT NULL ," + // 6: cnt_month_03_
                    "\"CNT_MONTH_04_\" INTEGER NOT NULL ," + // 7: cnt_month_04_
                    "\"CNT_MONTH_05_\" INTEGER NOT NULL ," + // 8: cnt_month_05_
                    "\"CNT_MONTH_06_\" INTEGER NOT NULL ," + // 9: cnt_month_06_
                    "\"CNT_MONTH_07_\" INTEGER NOT NULL ," + // 10: cnt_month_07_
                    "\"CNT_MONTH_08_\" INTEGER NOT NULL ," + // 11: cnt_month_08_
                    "\"CNT_MONTH_09_\" INTEGER NOT NULL ," + // 12: cnt_month_09_
                    "\"CNT_MONTH_10_\" INTEGER NOT NULL ," + // 13: cnt_month_10_
                    "\"CNT_MONTH_11_\" INTEGER NOT NULL ," + // 14: cnt_month_11_
                    "\"CNT_MONTH_12_\" INTEGER NOT NULL ," + // 15: cnt_month_12_
                    "\"CREATE_AT_\" TEXT," + // 16: create_at_
                    "\"EDIT_AT_\" TEXT," + // 17: edit_at_
                    "\"SYNC_\" INTEGER NOT NULL ," + // 18: sync_
                    "\"ANCHOR_\" INTEGER NOT NULL );"); // 19: anchor_
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_COUNT_YEAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityCountYear entity) {
        // Clears earlier bindings so that the nullable fields skipped below are written as NULL,
        // not as a value left from a previous entity.
        stmt.clearBindings();

        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }

        // A null account_id_ leaves placeholder 2 NULL, which the nullable column accepts.
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
        // Year and count come first, then the twelve month values at placeholders 5 to 16 in month
        // order; swapping any of these lines would store a value under the wrong column.
        stmt.bindLong(3, entity.getYear_());
        stmt.bindLong(4, entity.getCount_());
        stmt.bindLong(5, entity.getCnt_month_01_());
        stmt.bindLong(6, entity.getCnt_month_02_());
        stmt.bindLong(7, entity.getCnt_month_03_());
        stmt.bindLong(8, entity.getCnt_month_04_());
        stmt.bindLong(9, entity.getCnt_month_05_());
        stmt.bindLong(10, entity.getCnt_month_06_());
        stmt.bindLong(11, entity.getCnt_month_07_());
        stmt.bindLong(12, entity.getCnt_month_08_());
        stmt.bindLong(13, entity.getCnt_month_09_());
        stmt.bindLong(14, entity.getCnt_month_10_());
        stmt.bindLong(15, entity.getCnt_month_11_());
        stmt.bindLong(16, entity.getCnt_month_12_());

        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(17, create_at_);
        }

        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(18, edit_at_);
        }
        // sync_ and anchor_ fill the last two placeholders, 19 and 20.
        stmt.bindLong(19, entity.getSync_());
        stmt.bindLong(20, entity.getAnchor_());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityCountYear entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind
        // the same values at the same indexes.
        stmt.clearBindings();

        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }

        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
        stmt.bindLong(3, entity.getYear_());
        stmt.bindLong(4, entity.getCount_());
        stmt.bindLong(5, entity.getCnt_month_01_());
        stmt.bindLong(6, entity.getCnt_month_02_());
        stmt.bindLong(7, entity.getCnt_month_03_());
        stmt.bindLong(8, entity.getCnt_month_04_());
        stmt.bindLong(9, entity.getCnt_month_05_());
        stmt.bindLong(10, entity.getCnt_month_06_());
        stmt.bindLong(11, entity.getCnt_month_07_());
        stmt.bindLong(12, entity.getCnt_month_08_());
        stmt.bindLong(13, entity.getCnt_month_09_());
        stmt.bindLong(14, entity.getCnt_month_10_());
        stmt.bindLong(15, entity.getCnt_month_11_());
        stmt.bindLong(16, entity.getCnt_month_12_());

        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(17, create_at_);
        }

        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(18, edit_at_);
        }
        stmt.bindLong(19, entity.getSync_());
        stmt.bindLong(20, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The id is the first of the entity's columns, so it is read at offset itself, and NULL
        // maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EntityCountYear readEntity(Cursor cursor, int offset) {
        // Reads twenty consecutive columns from offset, so with offset 0 cnt_month_12_ comes from
        // column 15 and anchor_ from column 19. Only the three nullable text columns, plus the id,
        // are checked with isNull; the rest are read as primitives since their columns are NOT
        // NULL.
        EntityCountYear entity = new EntityCountYear( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
                cursor.getInt(offset + 2), // year_
                cursor.getInt(offset + 3), // count_
                cursor.getInt(offset + 4), // cnt_month_01_
                cursor.getInt(offset + 5), // cnt_month_02_
                cursor.getInt(offset + 6), // cnt_month_03_
                cursor.getInt(offset + 7), // cnt_month_04_
                cursor.getInt(offset + 8), // cnt_month_05_
                cursor.getInt(offset + 9), // cnt_month_06_
                cursor.getInt(offset + 10), // cnt_month_07_
                cursor.getInt(offset + 11), // cnt_month_08_
                cursor.getInt(offset + 12), // cnt_month_09_
                cursor.getInt(offset + 13), // cnt_month_10_
                cursor.getInt(offset + 14), // cnt_month_11_
                cursor.getInt(offset + 15), // cnt_month_12_
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // create_at_
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // edit_at_
                cursor.getInt(offset + 18), // sync_
                cursor.getLong(offset + 19) // anchor_
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EntityCountYear entity, int offset) {
        // Refills a given instance in place, overwriting every field including the id, instead of
        // creating a new one.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear_(cursor.getInt(offset + 2));
        entity.setCount_(cursor.getInt(offset + 3));
        entity.setCnt_month_01_(cursor.getInt(offset + 4));
        entity.setCnt_month_02_(cursor.getInt(offset + 5));
        entity.setCnt_month_03_(cursor.getInt(offset + 6));
        entity.setCnt_month_04_(cursor.getInt(offset + 7));
        entity.setCnt_month_05_(cursor.getInt(offset + 8));
        entity.setCnt_month_06_(cursor.getInt(offset + 9));
        entity.setCnt_month_07_(cursor.getInt(offset + 10));
        entity.setCnt_month_08_(cursor.getInt(offset + 11));
        entity.setCnt_month_09_(cursor.getInt(offset + 12));
        entity.setCnt_month_10_(cursor.getInt(offset + 13));
        entity.setCnt_month_11_(cursor.getInt(offset + 14));
        entity.setCnt_month_12_(cursor.getInt(offset + 15));
        entity.setCreate_at_(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEdit_at_(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSync_(cursor.getInt(offset + 18));
        entity.setAnchor_(cursor.getLong(offset + 19));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(EntityCountYear entity, long rowId) {
        // Returns the caller-set id_; the rowId is ignored because the key is a string, not the
        // SQLite row id.
        return entity.getId_();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(EntityCountYear entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(EntityCountYear entity) {
        // True only when id_ is non-null.
        return entity.getId_() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: AbstractDao treats this entity type as updatable.
        return true;
    }

}
