/*
 * Maps EntityNote objects to rows of the ENTITY_NOTE SQLite table under greenDAO's AbstractDao,
 * which calls these overrides to insert, load and update notes. bindValues writes the 26 fields
 * into a prepared statement at bind index ordinal + 1. readKey and both readEntity methods read
 * them back from a cursor at offset + ordinal. Strings travel as nullable TEXT, int and long
 * fields as NOT NULL INTEGER, and the two double fields as NOT NULL REAL. Properties, the
 * createTable column list, both bindValues overloads and both readEntity methods encode one
 * positional order, so a column change must be made in all of them.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_NOTE".
*/
public class EntityNoteDao extends AbstractDao<EntityNote, String> {

    /**
     * Must equal the quoted name used in createTable and dropTable, which spell it out as a
     * literal instead of referencing this constant.
     */
    public static final String TABLENAME = "ENTITY_NOTE";

    /**
     * Properties of entity EntityNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the 0-based ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal is both the cursor position relative to offset and one less
         * than the bind index. Only Id_ is flagged as the key.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        public final static Property Account_id_ = new Property(1, String.class, "account_id_", false, "ACCOUNT_ID_");
        public final static Property Group_id_ = new Property(2, String.class, "group_id_", false, "GROUP_ID_");
        /**
         * Type_ sits between string columns, so ordinals are not grouped by type. Every bind index
         * and cursor position below follows this exact sequence, not the type.
         */
        public final static Property Type_ = new Property(3, int.class, "type_", false, "TYPE_");
        public final static Property Title_ = new Property(4, String.class, "title_", false, "TITLE_");
        public final static Property Content_ = new Property(5, String.class, "content_", false, "CONTENT_");
        /**
         * Size_ and Anchor_ are the only long properties, so readEntity uses getLong for them and
         * getInt for the other integer fields.
         */
        public final static Property Size_ = new Property(6, long.class, "size_", false, "SIZE_");
        public final static Property Version_ = new Property(7, int.class, "version_", false, "VERSION_");
        public final static Property Path_ = new Property(8, String.class, "path_", false, "PATH_");
        public final static Property Status_ = new Property(9, int.class, "status_", false, "STATUS_");
        /**
         * Lat_ and Lon_ are doubles stored in REAL columns, written with bindDouble and read with
         * getDouble.
         */
        public final static Property Lat_ = new Property(10, double.class, "lat_", false, "LAT_");
        public final static Property Lon_ = new Property(11, double.class, "lon_", false, "LON_");
        public final static Property Address_ = new Property(12, String.class, "address_", false, "ADDRESS_");
        /**
         * The six Ext_flag_ properties are plain ints at ordinals 13 to 18, each backed by a NOT
         * NULL INTEGER column.
         */
        public final static Property Ext_flag_fav_ = new Property(13, int.class, "ext_flag_fav_", false, "EXT_FLAG_FAV_");
        public final static Property Ext_flag_share_ = new Property(14, int.class, "ext_flag_share_", false, "EXT_FLAG_SHARE_");
        public final static Property Ext_flag_gps_ = new Property(15, int.class, "ext_flag_gps_", false, "EXT_FLAG_GPS_");
        public final static Property Ext_flag_blog_ = new Property(16, int.class, "ext_flag_blog_", false, "EXT_FLAG_BLOG_");
        public final static Property Ext_flag_tag_ = new Property(17, int.class, "ext_flag_tag_", false, "EXT_FLAG_TAG_");
        public final static Property Ext_flag_remark_ = new Property(18, int.class, "ext_flag_remark_", false, "EXT_FLAG_REMARK_");
        /**
         * Remind_time_, Day_, Create_at_ and Edit_at_ are Strings in TEXT columns, so comparisons
         * and ordering on them in queries are textual, not numeric.
         */
        public final static Property Remind_time_ = new Property(19, String.class, "remind_time_", false, "REMIND_TIME_");
        public final static Property Ext_index_share_ = new Property(20, String.class, "ext_index_share_", false, "EXT_INDEX_SHARE_");
        public final static Property Day_ = new Property(21, String.class, "day_", false, "DAY_");
        public final static Property Create_at_ = new Property(22, String.class, "create_at_", false, "CREATE_AT_");
        public final static Property Edit_at_ = new Property(23, String.class, "edit_at_", false, "EDIT_AT_");
        public final static Property Sync_ = new Property(24, int.class, "sync_", false, "SYNC_");
        public final static Property Anchor_ = new Property(25, long.class, "anchor_", false, "ANCHOR_");
    }


    /**
     * Builds the DAO without a session; the two-argument form also passes a DaoSession to
     * AbstractDao.
     */
    public EntityNoteDao(DaoConfig config) {
        super(config);
    }
    
    public EntityNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ENTITY_NOTE", so
        // repeating it on an existing schema is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the positions readEntity reads. ID_ is TEXT PRIMARY KEY NOT
        // NULL, so id_ must be set before insert, because a null id_ is left unbound and SQLite
        // then refuses the NULL key.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_NOTE\" (" +
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"ACCOUNT_ID_\" TEXT," + // 1: account_id_
                "\"GROUP_ID_\" TEXT," + // 2: group_id_
                "\"TYPE_\" INTEGER NOT NULL ," + // 3: type_
                "\"TITLE_\" TEXT," + // 4: title_
                "\"CONTENT_\" TEXT," + // 5: content_
                "\"SIZE_\" INTEGER NOT NULL ," + // 6: size_
                "\"VERSION_\" INTEGER NOT NULL ," + // 7: version_
                "\"PATH_\" TEXT," + // 8: path_
                "\"STATUS_\" INTEGER NOT NULL ," + // 9: status_
                "\"LAT_\" REAL NOT NULL ," + // 10: lat_
                "\"LON_\" REAL NOT NULL ," + // 11: lon_
                "\"ADDRESS_\" TEXT," + // 12: address_
                "\"EXT_FLAG_FAV_\" INTEGER NOT NULL ," + // 13: ext_flag_fav_
                "\"EXT_FLAG_SHARE_\" INTEGER NOT NULL ," + // 14: ext_flag_share_
                "\"EXT_FLAG_GPS_\" INTEGER NOT NULL ," + // 15: ext_flag_gps_
                "\"EXT_FLAG_BLOG_\" INTEGER NOT NULL ," + // 16: ext_flag_blog_
                "\"EXT_FLAG_TAG_\" INTEGER NOT NULL ," + // 17: ext_flag_tag_
                "\"EXT_FLAG_REMARK_\" INTEGER NOT NULL ," + // 18: ext_flag_remark_
                "\"REMIND_TIME_\" TEXT," + // 19: remind_time_
                "\"EXT_INDEX_SHARE_\" TEXT," + // 20: ext_index_share_
                "\"DAY_\" TEXT," + // 21: day_
                "\"CREATE_AT_\" TEXT," + // 22: create_at_
                "\"EDIT_AT_\" TEXT," + // 23: edit_at_
                "\"SYNC_\" INTEGER NOT NULL ," + // 24: sync_
                "\"ANCHOR_\" INTEGER NOT NULL );"); // 25: anchor_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this becomes DROP TABLE "ENTITY_NOTE", which raises an error if the
        // table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityNote entity) {
        // Clearing first matters because null strings are skipped rather than bound. Without it, a
        // reused statement would carry the previous note's value into that slot instead of NULL.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            // Bind index is ordinal plus one, so id_ (ordinal 0) binds to 1 and address_ (ordinal
            // 12) binds to 13.
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String group_id_ = entity.getGroup_id_();
        if (group_id_ != null) {
            stmt.bindString(3, group_id_);
        }
        // type_ is a primitive int, so it is always bound and has no null branch; bindLong widens
        // it.
        stmt.bindLong(4, entity.getType_());
 
        String title_ = entity.getTitle_();
        if (title_ != null) {
            stmt.bindString(5, title_);
        }
 
        String content_ = entity.getContent_();
        if (content_ != null) {
            stmt.bindString(6, content_);
        }
        // size_ is already a long. version_ is an int widened by bindLong, so both land in INTEGER
        // columns unchanged.
        stmt.bindLong(7, entity.getSize_());
        stmt.bindLong(8, entity.getVersion_());
 
        String path_ = entity.getPath_();
        if (path_ != null) {
            stmt.bindString(9, path_);
        }
        stmt.bindLong(10, entity.getStatus_());
        // Coordinates go through bindDouble so the REAL columns keep fractional values. There is
        // no null path, so whatever doubles the entity holds are written.
        stmt.bindDouble(11, entity.getLat_());
        stmt.bindDouble(12, entity.getLon_());
 
        String address_ = entity.getAddress_();
        if (address_ != null) {
            stmt.bindString(13, address_);
        }
        // The six flag ints occupy bind indices 14 to 19, matching ordinals 13 to 18.
        stmt.bindLong(14, entity.getExt_flag_fav_());
        stmt.bindLong(15, entity.getExt_flag_share_());
        stmt.bindLong(16, entity.getExt_flag_gps_());
        stmt.bindLong(17, entity.getExt_flag_blog_());
        stmt.bindLong(18, entity.getExt_flag_tag_());
        stmt.bindLong(19, entity.getExt_flag_remark_());
 
        String remind_time_ = entity.getRemind_time_();
        if (remind_time_ != null) {
            stmt.bindString(20, remind_time_);
        }
 
        String ext_index_share_ = entity.getExt_index_share_();
        if (ext_index_share_ != null) {
            stmt.bindString(21, ext_index_share_);
        }
 
        String day_ = entity.getDay_();
        if (day_ != null) {
            stmt.bindString(22, day_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(23, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(24, edit_at_);
        }
        // The final two binds, 25 and 26, close out all 26 columns; anchor_ is a long passed
        // without narrowing.
        stmt.bindLong(25, entity.getSync_());
        stmt.bindLong(26, entity.getAnchor_());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, against Android's SQLiteStatement
     * instead. Change the two together, or inserts through one path will write different columns
     * than the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityNote entity) {
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String account_id_ = entity.getAccount_id_();
        if (account_id_ != null) {
            stmt.bindString(2, account_id_);
        }
 
        String group_id_ = entity.getGroup_id_();
        if (group_id_ != null) {
            stmt.bindString(3, group_id_);
        }
        stmt.bindLong(4, entity.getType_());
 
        String title_ = entity.getTitle_();
        if (title_ != null) {
            stmt.bindString(5, title_);
        }
 
        String content_ = entity.getContent_();
        if (content_ != null) {
            stmt.bindString(6, content_);
        }
        stmt.bindLong(7, entity.getSize_());
        stmt.bindLong(8, entity.getVersion_());
 
        String path_ = entity.getPath_();
        if (path_ != null) {
            stmt.bindString(9, path_);
        }
        stmt.bindLong(10, entity.getStatus_());
        stmt.bindDouble(11, entity.getLat_());
        stmt.bindDouble(12, entity.getLon_());
 
        String address_ = entity.getAddress_();
        if (address_ != null) {
            stmt.bindString(13, address_);
        }
        stmt.bindLong(14, entity.getExt_flag_fav_());
        stmt.bindLong(15, entity.getExt_flag_share_());
        stmt.bindLong(16, entity.getExt_flag_gps_());
        stmt.bindLong(17, entity.getExt_flag_blog_());
        stmt.bindLong(18, entity.getExt_flag_tag_());
        stmt.bindLong(19, entity.getExt_flag_remark_());
 
        String remind_time_ = entity.getRemind_time_();
        if (remind_time_ != null) {
            stmt.bindString(20, remind_time_);
        }
 
        String ext_index_share_ = entity.getExt_index_share_();
        if (ext_index_share_ != null) {
            stmt.bindString(21, ext_index_share_);
        }
 
        String day_ = entity.getDay_();
        if (day_ != null) {
            stmt.bindString(22, day_);
        }
 
        String create_at_ = entity.getCreate_at_();
        if (create_at_ != null) {
            stmt.bindString(23, create_at_);
        }
 
        String edit_at_ = entity.getEdit_at_();
        if (edit_at_ != null) {
            stmt.bindString(24, edit_at_);
        }
        stmt.bindLong(25, entity.getSync_());
        stmt.bindLong(26, entity.getAnchor_());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityNote readEntity(Cursor cursor, int offset) {
        // Builds a new note from columns offset through offset+25, passed to the EntityNote
        // constructor in ordinal order. For example, offset 0 reads edit_at_ from column 23, while
        // offset 10 reads it from 33. Strings check isNull first so NULL becomes null; primitives
        // read directly because their columns are NOT NULL.
        EntityNote entity = new EntityNote(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id_
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_id_
            cursor.getInt(offset + 3), // type_
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title_
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content_
            cursor.getLong(offset + 6), // size_
            cursor.getInt(offset + 7), // version_
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path_
            cursor.getInt(offset + 9), // status_
            cursor.getDouble(offset + 10), // lat_
            cursor.getDouble(offset + 11), // lon_
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address_
            cursor.getInt(offset + 13), // ext_flag_fav_
            cursor.getInt(offset + 14), // ext_flag_share_
            cursor.getInt(offset + 15), // ext_flag_gps_
            cursor.getInt(offset + 16), // ext_flag_blog_
            cursor.getInt(offset + 17), // ext_flag_tag_
            cursor.getInt(offset + 18), // ext_flag_remark_
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // remind_time_
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ext_index_share_
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // day_
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // create_at_
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // edit_at_
            cursor.getInt(offset + 24), // sync_
            cursor.getLong(offset + 25) // anchor_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityNote entity, int offset) {
        // Refills an existing note through setters, using the same positions as the constructor
        // form, so both methods must change together.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id_(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType_(cursor.getInt(offset + 3));
        entity.setTitle_(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent_(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getLong keeps the full 64-bit size_; getInt would truncate values above the int range.
        entity.setSize_(cursor.getLong(offset + 6));
        entity.setVersion_(cursor.getInt(offset + 7));
        entity.setPath_(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus_(cursor.getInt(offset + 9));
        // getDouble preserves the REAL coordinates as stored.
        entity.setLat_(cursor.getDouble(offset + 10));
        entity.setLon_(cursor.getDouble(offset + 11));
        entity.setAddress_(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExt_flag_fav_(cursor.getInt(offset + 13));
        entity.setExt_flag_share_(cursor.getInt(offset + 14));
        entity.setExt_flag_gps_(cursor.getInt(offset + 15));
        entity.setExt_flag_blog_(cursor.getInt(offset + 16));
        entity.setExt_flag_tag_(cursor.getInt(offset + 17));
        entity.setExt_flag_remark_(cursor.getInt(offset + 18));
        entity.setRemind_time_(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExt_index_share_(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDay_(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreate_at_(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEdit_at_(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSync_(cursor.getInt(offset + 24));
        // anchor_ is the other long field, so it also uses getLong.
        entity.setAnchor_(cursor.getLong(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityNote entity, long rowId) {
        // The key is the caller-supplied String id_, so the rowId SQLite returns from the insert
        // is ignored.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityNote entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EntityNote entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. A note counts
        // as keyed once id_ is set.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that notes are mutable, which matches the setter-based readEntity
        // above.
        return true;
    }
    
}
