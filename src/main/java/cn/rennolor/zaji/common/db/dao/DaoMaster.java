/*
 * Holds the greenDAO schema for every entity table: it creates or drops all twelve tables,
 * registers each DAO class under SCHEMA_VERSION, and hands the collected configs to each new
 * DaoSession. Two nested helpers tie this to Android's open and upgrade cycle. OpenHelper creates
 * the full schema on a fresh database, and DevOpenHelper answers any upgrade by dropping every
 * table and creating them again, losing their rows.
 */
package cn.rennolor.zaji.common.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** The current database schema version. */
    public static final int SCHEMA_VERSION = 19;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own create statement; with ifNotExists false, a table that already
        // exists makes the statement fail, so callers passing false, as onCreate below does,
        // expect an empty database.
        EntityAccountDao.createTable(db, ifNotExists);
        EntityCountMonthDao.createTable(db, ifNotExists);
        EntityCountYearDao.createTable(db, ifNotExists);
        EntityGroupDao.createTable(db, ifNotExists);
        EntityNoteDao.createTable(db, ifNotExists);
        EntityNoteFileDao.createTable(db, ifNotExists);
        EntityPlanDao.createTable(db, ifNotExists);
        EntityShuoZhangDao.createTable(db, ifNotExists);
        EntityTagDao.createTable(db, ifNotExists);
        EntityTagNoteDao.createTable(db, ifNotExists);
        EntityViewDao.createTable(db, ifNotExists);
        EntityWorkLogDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped, while with false dropping an absent table
        // fails.
        EntityAccountDao.dropTable(db, ifExists);
        EntityCountMonthDao.dropTable(db, ifExists);
        EntityCountYearDao.dropTable(db, ifExists);
        EntityGroupDao.dropTable(db, ifExists);
        EntityNoteDao.dropTable(db, ifExists);
        EntityNoteFileDao.dropTable(db, ifExists);
        EntityPlanDao.dropTable(db, ifExists);
        EntityShuoZhangDao.dropTable(db, ifExists);
        EntityTagDao.dropTable(db, ifExists);
        EntityTagNoteDao.dropTable(db, ifExists);
        EntityViewDao.dropTable(db, ifExists);
        EntityWorkLogDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the writable database through DevOpenHelper, so a version bump seen here wipes all
        // tables before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and then defers to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a config for that DAO to daoConfigMap, which every
        // session built from this master copies from. A DAO not registered here has no config, so
        // DaoSession's lookup for it would yield null.
        super(db, SCHEMA_VERSION);
        registerDaoClass(EntityAccountDao.class);
        registerDaoClass(EntityCountMonthDao.class);
        registerDaoClass(EntityCountYearDao.class);
        registerDaoClass(EntityGroupDao.class);
        registerDaoClass(EntityNoteDao.class);
        registerDaoClass(EntityNoteFileDao.class);
        registerDaoClass(EntityPlanDao.class);
        registerDaoClass(EntityShuoZhangDao.class);
        registerDaoClass(EntityTagDao.class);
        registerDaoClass(EntityTagNoteDao.class);
        registerDaoClass(EntityViewDao.class);
        registerDaoClass(EntityWorkLogDao.class);
    }
    
    public DaoSession newSession() {
        // Default sessions use a session-wide identity scope, so loading the same key twice in one
        // session returns the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Drops all tables on upgrade and recreates them.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so tables absent from the old schema do not stop the
            // upgrade. onCreate then recreates every table with ifNotExists false, which succeeds
            // because none remain.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is the version the platform compares with the one stored in the
            // database file, and a higher value here triggers onUpgrade of the concrete subclass.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
}
