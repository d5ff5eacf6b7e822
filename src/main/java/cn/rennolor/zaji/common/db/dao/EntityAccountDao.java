/*
 * Maps EntityAccount objects to rows of the ENTITY_ACCOUNT SQLite table through the hooks that
 * greenDAO's AbstractDao calls during its insert, update, load and query operations. The static
 * createTable and dropTable methods define the schema, whose sixteen columns line up with the
 * Properties ordinals 0 to 15. On the write path bindValues copies an entity's fields into
 * statement placeholders 1 to 16. On the read path readKey and readEntity pull the same columns
 * back from a cursor, starting at an offset the caller gives. Rows are keyed by the string id_,
 * which the caller must set before insert, because the SQLite row id is never turned into a key.
 */
package cn.rennolor.zaji.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.rennolor.zaji.common.db.entity.EntityAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
    * DAO for table "ENTITY_ACCOUNT".
    */
public class EntityAccountDao extends AbstractDao<EntityAccount, String> {

        /**
         * Same name as the one quoted in createTable and dropTable; changing one without the
         * others would split the schema from the DAO.
         */
        public static final String TABLENAME = "ENTITY_ACCOUNT";

        /**
     * Properties of entity EntityAccount.<br/>
        * Can be used for QueryBuilder and for referencing column names.
     */
        public static class Properties {
                /**
                 * Each ordinal is a column position: ordinal n is bound to placeholder n+1 in
                 * bindValues and read from cursor column offset+n in readEntity, so Anchor_ with
                 * ordinal 15 goes to placeholder 16 and column offset+15. Id_ is the only property
                 * whose primary-key flag is true. A new column needs the next ordinal here and the
                 * same position in createTable, both bindValues methods and both readEntity
                 * methods.
                 */
                public final static Property Id_ = new Property(0, String.class, "id_", true, "ID_");
                public final static Property Account_ = new Property(1, String.class, "account_", false, "ACCOUNT_");
                public final static Property Password_ = new Property(2, String.class, "password_", false, "PASSWORD_");
                /**
                 * Gender_, Vip_, Status_ and Anchor_ are primitives, so they always have a value
                 * to bind and sit in NOT NULL INTEGER columns; the String properties may be null
                 * except Id_ and Account_, whose columns are NOT NULL.
                 */
                public final static Property Gender_ = new Property(3, int.class, "gender_", false, "GENDER_");
                public final static Property Vip_ = new Property(4, int.class, "vip_", false, "VIP_");
                public final static Property Avator_ = new Property(5, String.class, "avator_", false, "AVATOR_");
                public final static Property Nick_name_ = new Property(6, String.class, "nick_name_", false, "NICK_NAME_");
                public final static Property Email_ = new Property(7, String.class, "email_", false, "EMAIL_");
                public final static Property Remark_ = new Property(8, String.class, "remark_", false, "REMARK_");
                public final static Property Status_ = new Property(9, int.class, "status_", false, "STATUS_");
                public final static Property Create_at_ = new Property(10, String.class, "create_at_", false, "CREATE_AT_");
                public final static Property Edit_at_ = new Property(11, String.class, "edit_at_", false, "EDIT_AT_");
                public final static Property Phone_ = new Property(12, String.class, "phone_", false, "PHONE_");
                public final static Property Token_ = new Property(13, String.class, "token_", false, "TOKEN_");
                public final static Property Sign_ = new Property(14, String.class, "sign_", false, "SIGN_");
                public final static Property Anchor_ = new Property(15, long.class, "anchor_", false, "ANCHOR_");
            }


                /**
                 * Builds the DAO from a DaoConfig alone, without a DaoSession.
                 */
                public EntityAccountDao(DaoConfig config) {
                        super(config);
                    }

                /**
                 * Form used when the DAO belongs to a DaoSession, which is handed to AbstractDao
                 * together with the config.
                 */
                public EntityAccountDao(DaoConfig config, DaoSession daoSession) {
                        super(config, daoSession);
                    }

                /** Creates the underlying database table. */
                public static void createTable(Database db, boolean ifNotExists) {
                        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and
                        // does nothing when the table already exists; with false, SQLite raises an
                        // error in that case.
                        String constraint = ifNotExists? "IF NOT EXISTS ": "";
                        // Column order here must match the Properties ordinals, because the bind
                        // indexes and cursor offsets assume it. ID_ is the TEXT primary key and
                        // ACCOUNT_ is NOT NULL UNIQUE, so inserting a second row with an account
                        // value that is already stored fails with a constraint error.
                        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ACCOUNT\" (" +
                                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id_
                                "\"ACCOUNT_\" TEXT NOT NULL UNIQUE ," + // 1: account_
                                "\"PASSWORD_\" TEXT," + // 2: password_
                                "\"GENDER_\" INTEGER NOT NULL ," + // 3: gender_
                                "\"VIP_\" INTEGER NOT NULL ," + // 4: vip_
                                "\"AVATOR_\" TEXT," + // 5: avator_
                                "\"NICK_NAME_\" TEXT," + // 6: nick_name_
                                "\"EMAIL_\" TEXT," + // 7: email_
                                "\"REMARK_\" TEXT," + // 8: remark_
                                "\"STATUS_\" INTEGER NOT NULL ," + // 9: status_
                                "\"CREATE_AT_\" TEXT," + // 10: create_at_
                                "\"EDIT_AT_\" TEXT," + // 11: edit_at_
                                "\"PHONE_\" TEXT," + // 12: phone_
                                "\"TOKEN_\" TEXT," + // 13: token_
                                "\"SIGN_\" TEXT," + // 14: sign_
                                "\"ANCHOR_\" INTEGER NOT NULL );"); // 15: anchor_
                    }

                /** Drops the underlying database table. */
                public static void dropTable(Database db, boolean ifExists) {
                        // With ifExists true, dropping a table that is not there does nothing
                        // instead of raising an error.
                        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_ACCOUNT\"";
                        db.execSQL(sql);
                    }

        @Override
        protected final void bindValues(DatabaseStatement stmt, EntityAccount entity) {
                // Resets every placeholder to NULL first, so a null field skipped below is stored
                // as NULL rather than keeping a value bound for an earlier entity on the same
                // statement.
                stmt.clearBindings();

                // A null id leaves placeholder 1 NULL; hasKey reports such an entity as keyless,
                // and the NOT NULL primary key makes an insert of it fail.
                String id_ = entity.getId_();
                if (id_ != null) {
                        stmt.bindString(1, id_);
                    }
                // Bound without a null check, so the entity must carry a non-null account: the
                // Android string binding does not accept null, and the column is NOT NULL anyway.
                stmt.bindString(2, entity.getAccount_());

                String password_ = entity.getPassword_();
                if (password_ != null) {
                        stmt.bindString(3, password_);
                    }
                // Primitive ints are always bound, widened to long for SQLite's INTEGER storage.
                stmt.bindLong(4, entity.getGender_());
                stmt.bindLong(5, entity.getVip_());

                String avator_ = entity.getAvator_();
                if (avator_ != null) {
                        stmt.bindString(6, avator_);
                    }

                String nick_name_ = entity.getNick_name_();
                if (nick_name_ != null) {
                        stmt.bindString(7, nick_name_);
                    }

                String email_ = entity.getEmail_();
                if (email_ != null) {
                        stmt.bindString(8, email_);
                    }

                String remark_ = entity.getRemark_();
                if (remark_ != null) {
                        stmt.bindString(9, remark_);
                    }
                stmt.bindLong(10, entity.getStatus_());

                String create_at_ = entity.getCreate_at_();
                if (create_at_ != null) {
                        stmt.bindString(11, create_at_);
                    }

                String edit_at_ = entity.getEdit_at_();
                if (edit_at_ != null) {
                        stmt.bindString(12, edit_at_);
                    }

                String phone_ = entity.getPhone_();
                if (phone_ != null) {
                        stmt.bindString(13, phone_);
                    }

                String token_ = entity.getToken_();
                if (token_ != null) {
                        stmt.bindString(14, token_);
                    }

                String sign_ = entity.getSign_();
                if (sign_ != null) {
                        stmt.bindString(15, sign_);
                    }
                // Placeholder 16 is the last one, matching the sixteen columns of the table.
                stmt.bindLong(16, entity.getAnchor_());
            }

        @Override
        protected final void bindValues(SQLiteStatement stmt, EntityAccount entity) {
                // Same binding as the DatabaseStatement overload above, for a raw Android
                // SQLiteStatement; the two must stay identical or rows written through one path
                // would differ from those written through the other.
                stmt.clearBindings();

                String id_ = entity.getId_();
                if (id_ != null) {
                        stmt.bindString(1, id_);
                    }
                stmt.bindString(2, entity.getAccount_());

                String password_ = entity.getPassword_();
                if (password_ != null) {
                        stmt.bindString(3, password_);
                    }
                stmt.bindLong(4, entity.getGender_());
                stmt.bindLong(5, entity.getVip_());

                String avator_ = entity.getAvator_();
                if (avator_ != null) {
                        stmt.bindString(6, avator_);
                    }

                String nick_name_ = entity.getNick_name_();
                if (nick_name_ != null) {
                        stmt.bindString(7, nick_name_);
                    }

                String email_ = entity.getEmail_();
                if (email_ != null) {
                        stmt.bindString(8, email_);
                    }

                String remark_ = entity.getRemark_();
                if (remark_ != null) {
                        stmt.bindString(9, remark_);
                    }
                stmt.bindLong(10, entity.getStatus_());

                String create_at_ = entity.getCreate_at_();
                if (create_at_ != null) {
                        stmt.bindString(11, create_at_);
                    }

                String edit_at_ = entity.getEdit_at_();
                if (edit_at_ != null) {
                        stmt.bindString(12, edit_at_);
                    }

                String phone_ = entity.getPhone_();
                if (phone_ != null) {
                        stmt.bindString(13, phone_);
                    }

                String token_ = entity.getToken_();
                if (token_ != null) {
                        stmt.bindString(14, token_);
                    }

                String sign_ = entity.getSign_();
                if (sign_ != null) {
                        stmt.bindString(15, sign_);
                    }
                stmt.bindLong(16, entity.getAnchor_());
            }

                @Override
                public String readKey(Cursor cursor, int offset) {
                        // The key is the entity's first column, so it sits at offset itself; a
                        // NULL id comes back as null.
                        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
                    }

        /** @inheritdoc */
                @Override
                public EntityAccount readEntity(Cursor cursor, int offset) {
                        // Builds a new entity from sixteen consecutive columns starting at offset,
                        // so the entity's columns can sit anywhere in a wider row; with offset 4,
                        // id_ comes from column 4 and anchor_ from column 19. Nullable text
                        // columns are checked with isNull first, while account_ and the primitive
                        // columns are read directly because their columns are NOT NULL.
                        EntityAccount entity = new EntityAccount( //
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id_
                        cursor.getString(offset + 1), // account_
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password_
                        cursor.getInt(offset + 3), // gender_
                        cursor.getInt(offset + 4), // vip_
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avator_
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nick_name_
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email_
                        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark_
                        cursor.getInt(offset + 9), // status_
                        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // create_at_
                        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // edit_at_
                        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // phone_
                        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // token_
                        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sign_
                        cursor.getLong(offset + 15) // anchor_
            );
                        return entity;
                    }

        /** @inheritdoc */
                @Override
                public void readEntity(Cursor cursor, EntityAccount entity, int offset) {
                        // Refills an existing instance from the same columns instead of allocating
                        // one, overwriting every field, the id included.
                        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                        entity.setAccount_(cursor.getString(offset + 1));
                        entity.setPassword_(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                        entity.setGender_(cursor.getInt(offset + 3));
                        entity.setVip_(cursor.getInt(offset + 4));
                        entity.setAvator_(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                        entity.setNick_name_(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                        entity.setEmail_(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
                        entity.setRemark_(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
                        entity.setStatus_(cursor.getInt(offset + 9));
                        entity.setCreate_at_(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
                        entity.setEdit_at_(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
                        entity.setPhone_(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
                        entity.setToken_(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
                        entity.setSign_(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
                        entity.setAnchor_(cursor.getLong(offset + 15));
                    }

        /** @inheritdoc */
                @Override
        protected final String updateKeyAfterInsert(EntityAccount entity, long rowId) {
                        // The key is the entity's own id_, set before the insert, so the rowId
                        // SQLite returns plays no part in it.
                        return entity.getId_();
                    }

        /** @inheritdoc */
                @Override
                public String getKey(EntityAccount entity) {
                        // A null entity yields a null key instead of an exception.
                        if(entity != null) {
                                return entity.getId_();
                            } else {
                                return null;
                            }
                    }

        /** @inheritdoc */
                @Override
                public boolean hasKey(EntityAccount entity) {
                        // True only when id_ is non-null.
                        return entity.getId_() != null;
                    }

        /** @inheritdoc */
                @Override
        protected final boolean isEntityUpdateable() {
                        // Always true: AbstractDao treats this entity type as updatable.
                        return true;
                    }

            }
