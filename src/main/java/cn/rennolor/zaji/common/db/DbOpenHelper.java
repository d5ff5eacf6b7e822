/*
 * Opens the app database through greenDAO and replaces the drop-everything upgrade it inherits
 * with one meant to keep stored rows. When the stored schema version is older than the helper's
 * own, it first saves 0 through the application's two anchor setters. It then hands the listed DAO
 * classes to MigrationHelper. Finally it runs a second migration over the plan, ShuoZhang and view
 * tables, using its own create and drop callbacks.
 */
package cn.rennolor.zaji.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.DaoMaster;
import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.dao.EntityGroupDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.dao.EntityPlanDao;
import cn.rennolor.zaji.common.db.dao.EntityShuoZhangDao;
import cn.rennolor.zaji.common.db.dao.EntityTagDao;
import cn.rennolor.zaji.common.db.dao.EntityTagNoteDao;
import cn.rennolor.zaji.common.db.dao.EntityViewDao;
import cn.rennolor.zaji.common.db.dao.EntityWorkLogDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs only for a real upgrade, so an equal or lower old version leaves both the tables
        // and the anchors untouched.
        if (oldVersion < newVersion) {
            // Both anchors are saved as 0 before either migration runs, so they are already reset
            // even if a migration then throws.
            ZajiApplication.getInstance()
                    .saveAnchor(0L);
            ZajiApplication.getInstance()
                    .saveAnchorNote(0L);
            MigrationHelper.migrate(db, EntityCountMonthDao.class,
                    EntityCountYearDao.class,
                    EntityGroupDao.class,
                    EntityNoteDao.class,
                    EntityNoteFileDao.class,
                    EntityPlanDao.class,
                    EntityShuoZhangDao.class,
                    EntityTagDao.class,
                    EntityTagNoteDao.class,
                    EntityWorkLogDao.class,
                    EntityViewDao.class
            );
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    // Ignores the ifNotExists flag it receives and always passes true, so tables
                    // left standing after the drop below are kept rather than failing on a
                    // duplicate create.
                    DaoMaster.createAllTables(db, true);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    // Drops only these three tables, matching the three DAO classes passed to this
                    // second migration.
                    EntityPlanDao.dropTable(db, ifExists);
                    EntityShuoZhangDao.dropTable(db, ifExists);
                    EntityViewDao.dropTable(db, ifExists);
                }
            }
            , EntityPlanDao.class,
                    EntityShuoZhangDao.class,
                    EntityViewDao.class
            );
        }
    }
}
