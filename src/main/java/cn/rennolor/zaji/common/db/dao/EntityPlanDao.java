/*
 * Maps EntityPlan objects to and from rows of the ENTITY_PLAN SQLite table through greenDAO's
 * AbstractDao, keyed by a text id_ that the caller supplies. createTable and dropTable manage the
 * table itself. The bindValues overloads write an entity's twelve fields into a statement, and
 * readKey and readEntity read a cursor row back. Every one of these uses the same column order, in
 * which a property's ordinal is its CREATE TABLE position and cursor offset, and its bind index is
 * the ordinal plus one.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by String, so lookups and key reads in this class all go through id_ and never through
 * SQLite's numeric row id.
 */
public class EntityPlanDao extends AbstractDao<EntityPlan, String> {

    /**
     * Equal to the table name written literally in the createTable and dropTable SQL; those must
     * be edited along with it.
     */
    public static final String TABLENAME = "ENTITY_PLAN";

    /**
     * Properties of entity EntityPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id_ is flagged as primary key. As an example of the ordinal rule, Anchor_ has
         * ordinal 11, so it binds at index 12 and is read at offset + 11. Event_id_ and Anchor_
         * are long, so they are bound with bindLong and read with getLong; reading them with
         * getInt would drop the upper bits.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        public final static Property Content_ = new Property(2, String.class, "content_", false, "CONTENT_");
        public final static Property Date_ = new Property(3, String.class, "date_", false, "DATE_");
        public final static Property Time_ = new Property(4, String.class, "time_", false, "TIME_");
        public final static Property Create_at_ = new Property(5, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(6, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Event_id_ = new Property(7, long.class, "event_id_", false, "EVENT_ID_");
        public final static Property Repeat_ = new Property(8, int.class, "repeat_", false, "REPEAT_");
        public final static Property Finish_ = new Property(9, int.class, "finish_", false, "FINISH_");
        public final static Property Sync_ = new Property(10, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(11, long.class, "anchor_", false, "ANCHOR_");
    }


    public EntityPlanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Like the config-only constructor, and also passes the session on to the base class.
     */
    public EntityPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second createTable call on an existing table into a no-op that
        // keeps its rows; without it the statement throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The date, time and timestamp fields are stored as plain TEXT, so the database does no
        // date checks or conversion on them. The five numeric fields are INTEGER NOT NULL,
        // matching the unconditional binds and null-free reads below.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_PLAN\" (" + //
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                "\"CONTENT_\" TEXT," + // 2: content_
                "\"DATE_\" TEXT," + // 3: date_
                "\"TIME_\" TEXT," + // 4: time_
                "\"CREATE_AT_\" TEXT," + // 5: create_at_
                "\"EDIT_AT_\" TEXT," + // 6: edit_at_
                "\"EVENT_ID_\" INTEGER NOT NULL ," + // 7: event_id_
                "\"REPEAT_\" INTEGER NOT NULL ," + // 8: repeat_
                "\"FINISH_\" INTEGER NOT NULL ," + // 9: finish_
                "\"SYNC_\" INTEGER NOT NULL ," + // 10: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 11: anchor_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with all plan rows; without IF EXISTS a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityPlan entity) {
        // Null String fields are skipped below, so the clear is what makes them NULL instead of
        // leaving a previous entity's value bound.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            // Bind indices are 1-based: ordinal 0 goes to index 1. A null id_ stays NULL here and
            // the NOT NULL primary key then rejects the write.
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
 
        String date_ = entity.getDate_();
        if (date_ != null) {
            stmt.bindString(4, date_);
        }
 
        String time_ = entity.getTime_();
        if (time_ != null) {
            stmt.bindString(5, time_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(6, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(7, edit_at_);
        }
        // From here on every field is primitive and always bound: event_id_ at 8 through anchor_
        // at 12.
        stmt.bindLong(8, entity.getEvent_id_());
        stmt.bindLong(9, entity.getRepeat_());
        stmt.bindLong(10, entity.getFinish_());
        stmt.bindLong(11, entity.getSync_());
        stmt.bindLong(12, entity.getAnchor_());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityPlan entity) {
        // Identical binding for an Android SQLiteStatement. Any column added or moved has to be
        // mirrored in both overloads.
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
 
        String date_ = entity.getDate_();
        if (date_ != null) {
            stmt.bindString(4, date_);
        }
 
        String time_ = entity.getTime_();
        if (time_ != null) {
            stmt.bindString(5, time_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(6, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(7, edit_at_);
        }
        stmt.bindLong(8, entity.getEvent_id_());
        stmt.bindLong(9, entity.getRepeat_());
        stmt.bindLong(10, entity.getFinish_());
        stmt.bindLong(11, entity.getSync_());
        stmt.bindLong(12, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column offset + 0, so the key is taken from wherever this entity's columns start
        // in the cursor; SQL NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityPlan readEntity(Cursor cursor, int offset) {
        // Values are passed positionally to the EntityPlan constructor in ordinal order. A change
        // to that constructor's parameter order must be matched here, or fields get swapped
        // silently.
        EntityPlan entity = new EntityPlan( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content_
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time_
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_at_
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // edit_at_
            cursor.getLong(offset + 7), // event_id_
            cursor.getInt(offset + 8), // repeat_
            cursor.getInt(offset + 9), // finish_
            cursor.getInt(offset + 10), // sync_
            cursor.getLong(offset + 11) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityPlan entity, int offset) {
        // Refills a caller-owned instance with the same offset + ordinal mapping, overwriting all
        // twelve fields including the key.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate_(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_at_(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEdit_at_(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEvent_id_(cursor.getLong(offset + 7));
        entity.setRepeat_(cursor.getInt(offset + 8));
        entity.setFinish_(cursor.getInt(offset + 9));
        entity.setSync_(cursor.getInt(offset + 10));
        entity.setAnchor_(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityPlan entity, long rowId) {
        // The insert's rowId is not used, because the key is id_ and not the row id.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityPlan entity) {
        // Null-tolerant: a null entity gives a null key.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityPlan entity) {
        // Expects a non-null entity; it reports false when id_ has not been set.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Constant for all plans, independent of entity state.
        return true;
    }
    
}
