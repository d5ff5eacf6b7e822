/*
 * Maps EntityView objects to the ENTITY_VIEW table through greenDAO's AbstractDao, keyed by the
 * string ID_ column. Its 19 columns mix types: nullable strings go to TEXT, int fields to INTEGER
 * NOT NULL, and float fields to REAL NOT NULL. createTable and dropTable manage the schema, and
 * the two bindValues overloads fill statement parameters 1 to 19. readKey and the two readEntity
 * methods read the same columns back from cursor positions offset to offset+18. Properties
 * ordinals, the CREATE TABLE text and each bind and read method share one order and must change
 * together.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityView;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 视图表
 * 存储 EntityView 对象的DAO
 */
public class EntityViewDao extends AbstractDao<EntityView, String> {

    public static final String TABLENAME = "ENTITY_VIEW";

    /**
     * Properties of entity EntityView.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 18 give the column order; Id_ is the only primary-key property, and the
         * Java type of each property decides whether it is bound with bindString, bindLong or
         * bindDouble.
         */
        public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
        /**
         * Parent_id, unlike every other property here, has no trailing underscore in its field,
         * column (PARENT_ID) or accessor names, and code referring to it must use that spelling.
         */
        public final static Property Parent_id = new Property(1, String.class, "parent_id", false, "PARENT_ID");
        public final static Property Height_ = new Property(2, int.class, "height_", false, "HEIGHT_");
        public final static Property Width_ = new Property(3, int.class, "width_", false, "WIDTH_");
        public final static Property Order_ = new Property(4, int.class, "order_", false, "ORDER_");
        /**
         * Float properties map to REAL columns; they are written as double and read back as float.
         */
        public final static Property Pos_x_ = new Property(5, float.class, "pos_x_", false, "POS_X_");
        public final static Property Pos_y_ = new Property(6, float.class, "pos_y_", false, "POS_Y_");
        public final static Property Res_id_ = new Property(7, int.class, "res_id_", false, "RES_ID_");
        public final static Property Rotation_ = new Property(8, float.class, "rotation_", false, "ROTATION_");
        public final static Property Alpha_ = new Property(9, float.class, "alpha_", false, "ALPHA_");
        public final static Property Type_ = new Property(10, String.class, "type_", false, "TYPE_");
        public final static Property Text_ = new Property(11, String.class, "text_", false, "TEXT_");
        public final static Property Text_color_ = new Property(12, int.class, "text_color_", false, "TEXT_COLOR_");
        public final static Property Text_alpha_ = new Property(13, int.class, "text_alpha_", false, "TEXT_ALPHA_");
        public final static Property Bg_alpha_ = new Property(14, int.class, "bg_alpha_", false, "BG_ALPHA_");
        public final static Property Bg_color_ = new Property(15, int.class, "bg_color_", false, "BG_COLOR_");
        public final static Property Bg_drawable_ = new Property(16, String.class, "bg_drawable_", false, "BG_DRAWABLE_");
        public final static Property Font_name_ = new Property(17, String.class, "font_name_", false, "FONT_NAME_");
        public final static Property Res_uri_ = new Property(18, String.class, "res_uri_", false, "RES_URI_");
    }

    public EntityViewDao(DaoConfig config) {
        super(config);
    }

    public EntityViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "ENTITY_VIEW" (...), which does
        // nothing if the table already exists; false makes that case an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every primitive column is NOT NULL, so only the seven TEXT columns can hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_VIEW\" (" +
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                "\"PARENT_ID\" TEXT," + // 1: parent_id
                "\"HEIGHT_\" INTEGER NOT NULL ," + // 2: height_
                "\"WIDTH_\" INTEGER NOT NULL ," + // 3: width_
                "\"ORDER_\" INTEGER NOT NULL ," + // 4: order_
                "\"POS_X_\" REAL NOT NULL ," + // 5: pos_x_
                "\"POS_Y_\" REAL NOT NULL ," + // 6: pos_y_
                "\"RES_ID_\" INTEGER NOT NULL ," + // 7: res_id_
                "\"ROTATION_\" REAL NOT NULL ," + // 8: rotation_
                "\"ALPHA_\" REAL NOT NULL ," + // 9: alpha_
                "\"TYPE_\" TEXT," + // 10: type_
                "\"TEXT_\" TEXT," + // 11: text_
                "\"TEXT_COLOR_\" INTEGER NOT NULL ," + // 12: text_color_
                "\"TEXT_ALPHA_\" INTEGER NOT NULL ," + // 13: text_alpha_
                "\"BG_ALPHA_\" INTEGER NOT NULL ," + // 14: bg_alpha_
                "\"BG_COLOR_\" INTEGER NOT NULL ," + // 15: bg_color_
                "\"BG_DRAWABLE_\" TEXT," + // 16: bg_drawable_
                "\"FONT_NAME_\" TEXT," + // 17: font_name_
                "\"RES_URI_\" TEXT);"); // 18: res_uri_
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether a missing table is ignored or reported as an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_VIEW\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityView entity) {
        // The statement is reused across entities, so bindings are cleared first; each null String
        // field below is skipped and its parameter stays NULL instead of keeping an earlier value.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(2, parent_id);
        }
        // Primitive fields have no null case and are always bound; ints are widened to long for
        // bindLong.
        stmt.bindLong(3, entity.getHeight_());
        stmt.bindLong(4, entity.getWidth_());
        stmt.bindLong(5, entity.getOrder_());
        // A float is widened to double for bindDouble, e.g. pos_x_ 12.5f is stored as 12.5 in the
        // REAL column.
        stmt.bindDouble(6, entity.getPos_x_());
        stmt.bindDouble(7, entity.getPos_y_());
        stmt.bindLong(8, entity.getRes_id_());
        stmt.bindDouble(9, entity.getRotation_());
        stmt.bindDouble(10, entity.getAlpha_());
 
        String type_ = entity.getType_();
        if (type_ != null) {
            stmt.bindString(11, type_);
        }
 
        String text_ = entity.getText_();
        if (text_ != null) {
            stmt.bindString(12, text_);
        }
        stmt.bindLong(13, entity.getText_color_());
        stmt.bindLong(14, entity.getText_alpha_());
        stmt.bindLong(15, entity.getBg_alpha_());
        stmt.bindLong(16, entity.getBg_color_());
 
        String bg_drawable_ = entity.getBg_drawable_();
        if (bg_drawable_ != null) {
            stmt.bindString(17, bg_drawable_);
        }
 
        String font_name_ = entity.getFont_name_();
        if (font_name_ != null) {
            stmt.bindString(18, font_name_);
        }
 
        // res_uri_ has ordinal 18 and so goes to parameter 19, the last one; the column count and
        // this number must agree.
        String res_uri_ = entity.getRes_uri_();
        if (res_uri_ != null) {
            stmt.bindString(19, res_uri_);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityView entity) {
        // Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; parameter
        // numbers must stay identical in both.
        stmt.clearBindings();
 
        String id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindString(1, id_);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(2, parent_id);
        }
        stmt.bindLong(3, entity.getHeight_());
        stmt.bindLong(4, entity.getWidth_());
        stmt.bindLong(5, entity.getOrder_());
        stmt.bindDouble(6, entity.getPos_x_());
        stmt.bindDouble(7, entity.getPos_y_());
        stmt.bindLong(8, entity.getRes_id_());
        stmt.bindDouble(9, entity.getRotation_());
        stmt.bindDouble(10, entity.getAlpha_());
 
        String type_ = entity.getType_();
        if (type_ != null) {
            stmt.bindString(11, type_);
        }
 
        String text_ = entity.getText_();
        if (text_ != null) {
            stmt.bindString(12, text_);
        }
        stmt.bindLong(13, entity.getText_color_());
        stmt.bindLong(14, entity.getText_alpha_());
        stmt.bindLong(15, entity.getBg_alpha_());
        stmt.bindLong(16, entity.getBg_color_());
 
        String bg_drawable_ = entity.getBg_drawable_();
        if (bg_drawable_ != null) {
            stmt.bindString(17, bg_drawable_);
        }
 
        String font_name_ = entity.getFont_name_();
        if (font_name_ != null) {
            stmt.bindString(18, font_name_);
        }
 
        String res_uri_ = entity.getRes_uri_();
        if (res_uri_ != null) {
            stmt.bindString(19, res_uri_);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets a row carry other columns before this table's, e.g. offset 4 puts ID_ at
        // cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityView readEntity(Cursor cursor, int offset) {
        // The nine REAL and INTEGER columns are read without isNull checks because createTable
        // declares them NOT NULL; getFloat narrows the stored double back, so 12.5 returns 12.5f,
        // and with offset 0 res_uri_ is cursor column 18.
        EntityView entity = new EntityView( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parent_id
            cursor.getInt(offset + 2), // height_
            cursor.getInt(offset + 3), // width_
            cursor.getInt(offset + 4), // order_
            cursor.getFloat(offset + 5), // pos_x_
            cursor.getFloat(offset + 6), // pos_y_
            cursor.getInt(offset + 7), // res_id_
            cursor.getFloat(offset + 8), // rotation_
            cursor.getFloat(offset + 9), // alpha_
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type_
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // text_
            cursor.getInt(offset + 12), // text_color_
            cursor.getInt(offset + 13), // text_alpha_
            cursor.getInt(offset + 14), // bg_alpha_
            cursor.getInt(offset + 15), // bg_color_
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bg_drawable_
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // font_name_
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // res_uri_
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityView entity, int offset) {
        // Overwrites every field of an existing EntityView from the row, following the same
        // offsets as the constructor form.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParent_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeight_(cursor.getInt(offset + 2));
        entity.setWidth_(cursor.getInt(offset + 3));
        entity.setOrder_(cursor.getInt(offset + 4));
        entity.setPos_x_(cursor.getFloat(offset + 5));
        entity.setPos_y_(cursor.getFloat(offset + 6));
        entity.setRes_id_(cursor.getInt(offset + 7));
        entity.setRotation_(cursor.getFloat(offset + 8));
        entity.setAlpha_(cursor.getFloat(offset + 9));
        entity.setType_(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setText_(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setText_color_(cursor.getInt(offset + 12));
        entity.setText_alpha_(cursor.getInt(offset + 13));
        entity.setBg_alpha_(cursor.getInt(offset + 14));
        entity.setBg_color_(cursor.getInt(offset + 15));
        entity.setBg_drawable_(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFont_name_(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRes_uri_(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EntityView entity, long rowId) {
        // The key is the string id already held by the entity, so the rowId is not used.
        return entity.getId_();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EntityView entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityView entity) {
        // Dereferences entity directly, so it needs a non-null argument; true once id_ is set.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports EntityView as mutable, in line with the setters that the three-argument
        // readEntity uses to refill an existing object.
        return true;
    }
    
}
