/*
 * Maps EntityCountMonth objects to rows of the ENTITY_COUNT_MONTH SQLite table through greenDAO's
 * AbstractDao, keyed by the String id_. Each row holds a year id, a month, a total count, 31
 * per-day counts, created and edited text stamps, a sync int and a long anchor. The column order
 * is fixed in four places that must agree: the Property ordinals, the column list in createTable,
 * the 1-based parameters in both bindValues methods (ordinal plus one), and the cursor offsets in
 * both readEntity methods (offset plus ordinal). The table must exist, via createTable, before the
 * DAO reads or writes rows.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityCountMonth;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
    * DAO for table "ENTITY_COUNT_MONTH".
    */
public class EntityCountMonthDao extends AbstractDao<EntityCountMonth, String> {

    /**
     * Table name as a constant; createTable and dropTable spell the same quoted name inline, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ENTITY_COUNT_MONTH";

    /**
     * Properties of entity EntityCountMonth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only Property flagged as primary key; each ordinal here is the
         * column's position in the CREATE TABLE list and its cursor offset in readEntity, and
         * bindValues uses ordinal plus one as the statement parameter.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        /**
         * Stored as nullable TEXT, so unlike the int columns it can read back as null.
         */
        public final static Property Year_id_ = new Property(1, String.class, "year_id_", false, "YEAR_ID_");
        /**
         * Java int mapped to an INTEGER NOT NULL column; like every primitive property it is
         * always bound, so a row written here never holds NULL in it.
         */
        public final static Property Month_ = new Property(2, int.class, "month_", false, "MONTH_");
        public final static Property Count_ = new Property(3, int.class, "count_", false, "COUNT_");
        /**
         * Day columns start at ordinal 4, so day N sits at ordinal N + 3 and parameter N + 4: day
         * 15 is ordinal 18, bound at 19; day 31 is ordinal 34, bound at 35.
         */
        public final static Property Cnt_day_01_ = new Property(4, int.class, "cnt_day_01_", false, "CNT_DAY_01_");
        public final static Property Cnt_day_02_ = new Property(5, int.class, "cnt_day_02_", false, "CNT_DAY_02_");
        public final static Property Cnt_day_03_ = new Property(6, int.class, "cnt_day_03_", false, "CNT_DAY_03_");
        public final static Property Cnt_day_04_ = new Property(7, int.class, "cnt_day_04_", false, "CNT_DAY_04_");
        public final static Property Cnt_day_05_ = new Property(8, int.class, "cnt_day_05_", false, "CNT_DAY_05_");
        public final static Property Cnt_day_06_ = new Property(9, int.class, "cnt_day_06_", false, "CNT_DAY_06_");
        public final static Property Cnt_day_07_ = new Property(10, int.class, "cnt_day_07_", false, "CNT_DAY_07_");
        public final static Property Cnt_day_08_ = new Property(11, int.class, "cnt_day_08_", false, "CNT_DAY_08_");
        public final static Property Cnt_day_09_ = new Property(12, int.class, "cnt_day_09_", false, "CNT_DAY_09_");
        public final static Property Cnt_day_10_ = new Property(13, int.class, "cnt_day_10_", false, "CNT_DAY_10_");
        public final static Property Cnt_day_11_ = new Property(14, int.class, "cnt_day_11_", false, "CNT_DAY_11_");
        public final static Property Cnt_day_12_ = new Property(15, int.class, "cnt_day_12_", false, "CNT_DAY_12_");
        public final static Property Cnt_day_13_ = new Property(16, int.class, "cnt_day_13_", false, "CNT_DAY_13_");
        public final static Property Cnt_day_14_ = new Property(17, int.class, "cnt_day_14_", false, "CNT_DAY_14_");
        public final static Property Cnt_day_15_ = new Property(18, int.class, "cnt_day_15_", false, "CNT_DAY_15_");
        public final static Property Cnt_day_16_ = new Property(19, int.class, "cnt_day_16_", false, "CNT_DAY_16_");
        public final static Property Cnt_day_17_ = new Property(20, int.class, "cnt_day_17_", false, "CNT_DAY_17_");
        public final static Property Cnt_day_18_ = new Property(21, int.class, "cnt_day_18_", false, "CNT_DAY_18_");
        public final static Property Cnt_day_19_ = new Property(22, int.class, "cnt_day_19_", false, "CNT_DAY_19_");
        public final static Property Cnt_day_20_ = new Property(23, int.class, "cnt_day_20_", false, "CNT_DAY_20_");
        public final static Property Cnt_day_21_ = new Property(24, int.class, "cnt_day_21_", false, "CNT_DAY_21_");
        public final static Property Cnt_day_22_ = new Property(25, int.class, "cnt_day_22_", false, "CNT_DAY_22_");
        public final static Property Cnt_day_23_ = new Property(26, int.class, "cnt_day_23_", false, "CNT_DAY_23_");
        public final static Property Cnt_day_24_ = new Property(27, int.class, "cnt_day_24_", false, "CNT_DAY_24_");
        public final static Property Cnt_day_25_ = new Property(28, int.class, "cnt_day_25_", false, "CNT_DAY_25_");
        public final static Property Cnt_day_26_ = new Property(29, int.class, "cnt_day_26_", false, "CNT_DAY_26_");
        public final static Property Cnt_day_27_ = new Property(30, int.class, "cnt_day_27_", false, "CNT_DAY_27_");
        public final static Property Cnt_day_28_ = new Property(31, int.class, "cnt_day_28_", false, "CNT_DAY_28_");
        public final static Property Cnt_day_29_ = new Property(32, int.class, "cnt_day_29_", false, "CNT_DAY_29_");
        public final static Property Cnt_day_30_ = new Property(33, int.class, "cnt_day_30_", false, "CNT_DAY_30_");
        public final static Property Cnt_day_31_ = new Property(34, int.class, "cnt_day_31_", false, "CNT_DAY_31_");
        /**
         * Ordinals 35 and 36 are the only nullable columns after the day block; both are TEXT.
         */
        public final static Property Create_at_ = new Property(35, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(36, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Sync_ = new Property(37, int.class, "sync_", false, "SYNC_");
        /**
         * Last column, ordinal 38, and the only long property; readEntity reads it with getLong so
         * the full 64-bit value survives the round trip.
         */
        public final static Property Anchor_ = new Property(38, long.class, "anchor_", false, "ANCHOR_");
    }


    /**
     * Builds the DAO from its table config alone, without a DaoSession.
     */
    public EntityCountMonthDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor but also hands the owning DaoSession to AbstractDao.
     */
    public EntityCountMonthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false, SQLite rejects the
        // statement when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals; only ID_, YEAR_ID_, CREATE_AT_ and
        // EDIT_AT_ are TEXT, and every INTEGER column is NOT NULL, matching the Java primitives
        // that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_COUNT_MONTH\" (" +
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"YEAR_ID_\" TEXT," + // 1: year_id_
                "\"MONTH_\" INTEGER NOT NULL ," + // 2: month_
                "\"COUNT_\" INTEGER NOT NULL ," + // 3: count_
                "\"CNT_DAY_01_\" INTEGER NOT NULL ," + // 4: cnt_day_01_
                "\"CNT_DAY_02_\" INTEGER NOT NULL ," + // 5: cnt_day_02_
                "\"CNT_DAY_03_\" INTEGER NOT NULL ," + // 6: cnt_day_03_
                "\"CNT_DAY_04_\" INTEGER NOT NULL ," + // 7: cnt_day_04_
                "\"CNT_DAY_05_\" INTEGER NOT NULL ," + // 8: cnt_day_05_
                "\"CNT_DAY_06_\" INTEGER NOT NULL ," + // 9: cnt_day_06_
                "\"CNT_DAY_07_\" INTEGER NOT NULL ," + // 10: cnt_day_07_
                "\"CNT_DAY_08_\" INTEGER NOT NULL ," + // 11: cnt_day_08_
                "\"CNT_DAY_09_\" INTEGER NOT NULL ," + // 12: cnt_day_09_
                "\"CNT_DAY_10_\" INTEGER NOT NULL ," + // 13: cnt_day_10_
                "\"CNT_DAY_11_\" INTEGER NOT NULL ," + // 14: cnt_day_11_
                "\"CNT_DAY_12_\" INTEGER NOT NULL ," + // 15: cnt_day_12_
                "\"CNT_DAY_13_\" INTEGER NOT NULL ," + // 16: cnt_day_13_
                "\"CNT_DAY_14_\" INTEGER NOT NULL ," + // 17: cnt_day_14_
                "\"CNT_DAY_15_\" INTEGER NOT NULL ," + // 18: cnt_day_15_
                "\"CNT_DAY_16_\" INTEGER NOT NULL ," + // 19: cnt_day_16_
                "\"CNT_DAY_17_\" INTEGER NOT NULL ," + // 20: cnt_day_17_
                "\"CNT_DAY_18_\" INTEGER NOT NULL ," + // 21: cnt_day_18_
                "\"CNT_DAY_19_\" INTEGER NOT NULL ," + // 22: cnt_day_19_
                "\"CNT_DAY_20_\" INTEGER NOT NULL ," + // 23: cnt_day_20_
                "\"CNT_DAY_21_\" INTEGER NOT NULL ," + // 24: cnt_day_21_
                "\"CNT_DAY_22_\" INTEGER NOT NULL ," + // 25: cnt_day_22_
                "\"CNT_DAY_23_\" INTEGER NOT NULL ," + // 26: cnt_day_23_
                "\"CNT_DAY_24_\" INTEGER NOT NULL ," + // 27: cnt_day_24_
                "\"CNT_DAY_25_\" INTEGER NOT NULL ," + // 28: cnt_day_25_
                "\"CNT_DAY_26_\" INTEGER NOT NULL ," + // 29: cnt_day_26_
                "\"CNT_DAY_27_\" INTEGER NOT NULL ," + // 30: cnt_day_27_
                "\"CNT_DAY_28_\" INTEGER NOT NULL ," + // 31: cnt_day_28_
                "\"CNT_DAY_29_\" INTEGER NOT NULL ," + // 32: cnt_day_29_
                "\"CNT_DAY_30_\" INTEGER NOT NULL ," + // 33: cnt_day_30_
                "\"CNT_DAY_31_\" INTEGER NOT NULL ," + // 34: cnt_day_31_
                "\"CREATE_AT_\" TEXT," + // 35: create_at_
                "\"EDIT_AT_\" TEXT," + // 36: edit_at_
                "\"SYNC_\" INTEGER NOT NULL ," + // 37: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 38: anchor_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table succeeds instead of raising an
        // SQLite error; a successful drop discards every stored month row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_COUNT_MONTH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityCountMonth entity) {
        // Clearing first matters because the statement can be reused across entities: a null
        // string field is skipped below, and without the clear it would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        String id_ = entity.getId_();
        // A null id leaves parameter 1 unbound, i.e. NULL, which the NOT NULL primary key rejects
        // on insert.
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
        String year_id_ = entity.getYear_id_();
        // A null year id is simply left NULL; the column allows it.
        if (year_id_ != null) {
            stmt.bindString(2, year_id_);
        }
        // Parameters are ordinal plus one: month_ at ordinal 2 binds to 3; int values widen to
        // long for bindLong.
        stmt.bindLong(3, entity.getMonth_());
        stmt.bindLong(4, entity.getCount_());
        // Day N goes to parameter N + 4, so day 1 is 5 and day 31 is 35.
        stmt.bindLong(5, entity.getCnt_day_01_());
        stmt.bindLong(6, entity.getCnt_day_02_());
        stmt.bindLong(7, entity.getCnt_day_03_());
        stmt.bindLong(8, entity.getCnt_day_04_());
        stmt.bindLong(9, entity.getCnt_day_05_());
        stmt.bindLong(10, entity.getCnt_day_06_());
        stmt.bindLong(11, entity.getCnt_day_07_());
        stmt.bindLong(12, entity.getCnt_day_08_());
        stmt.bindLong(13, entity.getCnt_day_09_());
        stmt.bindLong(14, entity.getCnt_day_10_());
        stmt.bindLong(15, entity.getCnt_day_11_());
        stmt.bindLong(16, entity.getCnt_day_12_());
        stmt.bindLong(17, entity.getCnt_day_13_());
        stmt.bindLong(18, entity.getCnt_day_14_());
        stmt.bindLong(19, entity.getCnt_day_15_());
        stmt.bindLong(20, entity.getCnt_day_16_());
        stmt.bindLong(21, entity.getCnt_day_17_());
        stmt.bindLong(22, entity.getCnt_day_18_());
        stmt.bindLong(23, entity.getCnt_day_19_());
        stmt.bindLong(24, entity.getCnt_day_20_());
        stmt.bindLong(25, entity.getCnt_day_21_());
        stmt.bindLong(26, entity.getCnt_day_22_());
        stmt.bindLong(27, entity.getCnt_day_23_());
        stmt.bindLong(28, entity.getCnt_day_24_());
        stmt.bindLong(29, entity.getCnt_day_25_());
        stmt.bindLong(30, entity.getCnt_day_26_());
        stmt.bindLong(31, entity.getCnt_day_27_());
        stmt.bindLong(32, entity.getCnt_day_28_());
        stmt.bindLong(33, entity.getCnt_day_29_());
        stmt.bindLong(34, entity.getCnt_day_30_());
        stmt.bindLong(35, entity.getCnt_day_31_());
        String create_at_ = entity.getCreate_at_();
        // Null timestamps stay NULL thanks to the clearBindings call above.
        if (create_at_ != null) {
            stmt.bindString(36, create_at_);
        }
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(37, edit_at_);
        }
        // sync_ and anchor_ close the list at parameters 38 and 39, one past their ordinals 37 and
        // 38.
        stmt.bindLong(38, entity.getSync_());
        stmt.bindLong(39, entity.getAnchor_());
    }

    /**
     * Twin of the DatabaseStatement version for Android's SQLiteStatement; AbstractDao may use
     * either, so any change to the parameter order must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityCountMonth entity) {
        stmt.clearBindings();

        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
        String year_id_ = entity.getYear_id_();
        if (year_id_ != null) {
            stmt.bindString(2, year_id_);
        }
        stmt.bindLong(3, entity.getMonth_());
        stmt.bindLong(4, entity.getCount_());
        stmt.bindLong(5, entity.getCnt_day_01_());
        stmt.bindLong(6, entity.getCnt_day_02_());
        stmt.bindLong(7, entity.getCnt_day_03_());
        stmt.bindLong(8, entity.getCnt_day_04_());
        stmt.bindLong(9, entity.getCnt_day_05_());
        stmt.bindLong(10, entity.getCnt_day_06_());
        stmt.bindLong(11, entity.getCnt_day_07_());
        stmt.bindLong(12, entity.getCnt_day_08_());
        stmt.bindLong(13, entity.getCnt_day_09_());
        stmt.bindLong(14, entity.getCnt_day_10_());
        stmt.bindLong(15, entity.getCnt_day_11_());
        stmt.bindLong(16, entity.getCnt_day_12_());
        stmt.bindLong(17, entity.getCnt_day_13_());
        stmt.bindLong(18, entity.getCnt_day_14_());
        stmt.bindLong(19, entity.getCnt_day_15_());
        stmt.bindLong(20, entity.getCnt_day_16_());
        stmt.bindLong(21, entity.getCnt_day_17_());
        stmt.bindLong(22, entity.getCnt_day_18_());
        stmt.bindLong(23, entity.getCnt_day_19_());
        stmt.bindLong(24, entity.getCnt_day_20_());
        stmt.bindLong(25, entity.getCnt_day_21_());
        stmt.bindLong(26, entity.getCnt_day_22_());
        stmt.bindLong(27, entity.getCnt_day_23_());
        stmt.bindLong(28, entity.getCnt_day_24_());
        stmt.bindLong(29, entity.getCnt_day_25_());
        stmt.bindLong(30, entity.getCnt_day_26_());
        stmt.bindLong(31, entity.getCnt_day_27_());
        stmt.bindLong(32, entity.getCnt_day_28_());
        stmt.bindLong(33, entity.getCnt_day_29_());
        stmt.bindLong(34, entity.getCnt_day_30_());
        stmt.bindLong(35, entity.getCnt_day_31_());
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(36, create_at_);
        }
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(37, edit_at_);
        }
        stmt.bindLong(38, entity.getSync_());
        stmt.bindLong(39, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, which lets the same
        // reader work on wider rows; the key is the column at offset + 0 and comes back null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EntityCountMonth readEntity(Cursor cursor, int offset) {
        // Arguments go to the EntityCountMonth constructor in ordinal order, so this list must
        // follow that constructor's parameter order as well as the column order; only the four
        // TEXT columns are null-checked, the rest are read straight as int or long.
        EntityCountMonth entity = new EntityCountMonth( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // year_id_
                cursor.getInt(offset + 2), // month_
                cursor.getInt(offset + 3), // count_
                cursor.getInt(offset + 4), // cnt_day_01_
                cursor.getInt(offset + 5), // cnt_day_02_
                cursor.getInt(offset + 6), // cnt_day_03_
                cursor.getInt(offset + 7), // cnt_day_04_
                cursor.getInt(offset + 8), // cnt_day_05_
                cursor.getInt(offset + 9), // cnt_day_06_
                cursor.getInt(offset + 10), // cnt_day_07_
                cursor.getInt(offset + 11), // cnt_day_08_
                cursor.getInt(offset + 12), // cnt_day_09_
                cursor.getInt(offset + 13), // cnt_day_10_
                cursor.getInt(offset + 14), // cnt_day_11_
                cursor.getInt(offset + 15), // cnt_day_12_
                cursor.getInt(offset + 16), // cnt_day_13_
                cursor.getInt(offset + 17), // cnt_day_14_
                cursor.getInt(offset + 18), // cnt_day_15_
                cursor.getInt(offset + 19), // cnt_day_16_
                cursor.getInt(offset + 20), // cnt_day_17_
                cursor.getInt(offset + 21), // cnt_day_18_
                cursor.getInt(offset + 22), // cnt_day_19_
                cursor.getInt(offset + 23), // cnt_day_20_
                cursor.getInt(offset + 24), // cnt_day_21_
                cursor.getInt(offset + 25), // cnt_day_22_
                cursor.getInt(offset + 26), // cnt_day_23_
                cursor.getInt(offset + 27), // cnt_day_24_
                cursor.getInt(offset + 28), // cnt_day_25_
                cursor.getInt(offset + 29), // cnt_day_26_
                cursor.getInt(offset + 30), // cnt_day_27_
                cursor.getInt(offset + 31), // cnt_day_28_
                cursor.getInt(offset + 32), // cnt_day_29_
                cursor.getInt(offset + 33), // cnt_day_30_
                cursor.getInt(offset + 34), // cnt_day_31_
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // create_at_
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // edit_at_
                cursor.getInt(offset + 37), // sync_
                cursor.getLong(offset + 38) // anchor_
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EntityCountMonth entity, int offset) {
        // Fills an existing instance instead of creating one, overwriting every field including
        // the key; offsets are the same as in the creating overload, so the two must change
        // together.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setYear_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonth_(cursor.getInt(offset + 2));
        entity.setCount_(cursor.getInt(offset + 3));
        entity.setCnt_day_01_(cursor.getInt(offset + 4));
        entity.setCnt_day_02_(cursor.getInt(offset + 5));
        entity.setCnt_day_03_(cursor.getInt(offset + 6));
        entity.setCnt_day_04_(cursor.getInt(offset + 7));
        entity.setCnt_day_05_(cursor.getInt(offset + 8));
        entity.setCnt_day_06_(cursor.getInt(offset + 9));
        entity.setCnt_day_07_(cursor.getInt(offset + 10));
        entity.setCnt_day_08_(cursor.getInt(offset + 11));
        entity.setCnt_day_09_(cursor.getInt(offset + 12));
        entity.setCnt_day_10_(cursor.getInt(offset + 13));
        entity.setCnt_day_11_(cursor.getInt(offset + 14));
        entity.setCnt_day_12_(cursor.getInt(offset + 15));
        entity.setCnt_day_13_(cursor.getInt(offset + 16));
        entity.setCnt_day_14_(cursor.getInt(offset + 17));
        entity.setCnt_day_15_(cursor.getInt(offset + 18));
        entity.setCnt_day_16_(cursor.getInt(offset + 19));
        entity.setCnt_day_17_(cursor.getInt(offset + 20));
        entity.setCnt_day_18_(cursor.getInt(offset + 21));
        entity.setCnt_day_19_(cursor.getInt(offset + 22));
        entity.setCnt_day_20_(cursor.getInt(offset + 23));
        entity.setCnt_day_21_(cursor.getInt(offset + 24));
        entity.setCnt_day_22_(cursor.getInt(offset + 25));
        entity.setCnt_day_23_(cursor.getInt(offset + 26));
        entity.setCnt_day_24_(cursor.getInt(offset + 27));
        entity.setCnt_day_25_(cursor.getInt(offset + 28));
        entity.setCnt_day_26_(cursor.getInt(offset + 29));
        entity.setCnt_day_27_(cursor.getInt(offset + 30));
        entity.setCnt_day_28_(cursor.getInt(offset + 31));
        entity.setCnt_day_29_(cursor.getInt(offset + 32));
        entity.setCnt_day_30_(cursor.getInt(offset + 33));
        entity.setCnt_day_31_(cursor.getInt(offset + 34));
        entity.setCreate_at_(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setEdit_at_(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSync_(cursor.getInt(offset + 37));
        entity.setAnchor_(cursor.getLong(offset + 38));
    }

    @Override
    protected final String updateKeyAfterInsert(EntityCountMonth entity, long rowId) {
        // The key is the caller-supplied id_ string, not SQLite's rowid, so rowId is ignored and
        // the entity's own id is returned unchanged.
        return entity.getId_();
    }

    @Override
    public String getKey(EntityCountMonth entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityCountMonth entity) {
        // The entity must be non-null here; the result is true only when id_ has been set.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, telling AbstractDao that EntityCountMonth instances may be changed and
        // written back with update.
        return true;
    }

}
