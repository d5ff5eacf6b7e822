/*
 * Gives one unit of work a DAO for each of the twelve entity types, all bound to the same database
 * and to this session. The constructor copies each DAO's config from the master's map and gives
 * the copy an identity scope of the requested type. It then builds the DAO on that copy and
 * registers it under its entity class, so the base class's generic entity calls find the right
 * DAO. Because the configs are copies, entity caches belong to each session, and clear() empties
 * them without touching stored rows.
 */
package cn.rennolor.zaji.common.db.dao;

import cn.rennolor.zaji.common.db.entity.EntityAccount;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityPlan;
import cn.rennolor.zaji.common.db.entity.EntityShuoZhang;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;
import cn.rennolor.zaji.common.db.entity.EntityView;
import cn.rennolor.zaji.common.db.entity.EntityWorkLog;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, each carrying this session's identity
     * scope, and they are what clear() works on.
     */
    private final DaoConfig entityAccountDaoConfig;
    private final DaoConfig entityCountMonthDaoConfig;
    private final DaoConfig entityCountYearDaoConfig;
    private final DaoConfig entityGroupDaoConfig;
    private final DaoConfig entityNoteDaoConfig;
    private final DaoConfig entityNoteFileDaoConfig;
    private final DaoConfig entityPlanDaoConfig;
    private final DaoConfig entityShuoZhangDaoConfig;
    private final DaoConfig entityTagDaoConfig;
    private final DaoConfig entityTagNoteDaoConfig;
    private final DaoConfig entityViewDaoConfig;
    private final DaoConfig entityWorkLogDaoConfig;

    /**
     * Built once in the constructor, so the getters hand back these same instances on every call.
     */
    private final EntityAccountDao entityAccountDao;
    private final EntityCountMonthDao entityCountMonthDao;
    private final EntityCountYearDao entityCountYearDao;
    private final EntityGroupDao entityGroupDao;
    private final EntityNoteDao entityNoteDao;
    private final EntityNoteFileDao entityNoteFileDao;
    private final EntityPlanDao entityPlanDao;
    private final EntityShuoZhangDao entityShuoZhangDao;
    private final EntityTagDao entityTagDao;
    private final EntityTagNoteDao entityTagNoteDao;
    private final EntityViewDao entityViewDao;
    private final EntityWorkLogDao entityWorkLogDao;

    /**
     * Expects daoConfigMap to hold an entry for every DAO class below. A missing entry makes get
     * return null, and the clone call then throws a NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's shared config free of this session's identity scope, so two
        // sessions built from one master cache entities separately.
        entityAccountDaoConfig = daoConfigMap.get(EntityAccountDao.class).clone();
        // The scope type decides caching: with the Session type that DaoMaster.newSession passes,
        // a second load of the same key returns the same object.
        entityAccountDaoConfig.initIdentityScope(type);

        entityCountMonthDaoConfig = daoConfigMap.get(EntityCountMonthDao.class).clone();
        entityCountMonthDaoConfig.initIdentityScope(type);

        entityCountYearDaoConfig = daoConfigMap.get(EntityCountYearDao.class).clone();
        entityCountYearDaoConfig.initIdentityScope(type);

        entityGroupDaoConfig = daoConfigMap.get(EntityGroupDao.class).clone();
        entityGroupDaoConfig.initIdentityScope(type);

        entityNoteDaoConfig = daoConfigMap.get(EntityNoteDao.class).clone();
        entityNoteDaoConfig.initIdentityScope(type);

        entityNoteFileDaoConfig = daoConfigMap.get(EntityNoteFileDao.class).clone();
        entityNoteFileDaoConfig.initIdentityScope(type);

        entityPlanDaoConfig = daoConfigMap.get(EntityPlanDao.class).clone();
        entityPlanDaoConfig.initIdentityScope(type);

        entityShuoZhangDaoConfig = daoConfigMap.get(EntityShuoZhangDao.class).clone();
        entityShuoZhangDaoConfig.initIdentityScope(type);

        entityTagDaoConfig = daoConfigMap.get(EntityTagDao.class).clone();
        entityTagDaoConfig.initIdentityScope(type);

        entityTagNoteDaoConfig = daoConfigMap.get(EntityTagNoteDao.class).clone();
        entityTagNoteDaoConfig.initIdentityScope(type);

        entityViewDaoConfig = daoConfigMap.get(EntityViewDao.class).clone();
        entityViewDaoConfig.initIdentityScope(type);

        entityWorkLogDaoConfig = daoConfigMap.get(EntityWorkLogDao.class).clone();
        entityWorkLogDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because each DAO takes its
        // config and this session at construction.
        entityAccountDao = new EntityAccountDao(entityAccountDaoConfig, this);
        entityCountMonthDao = new EntityCountMonthDao(entityCountMonthDaoConfig, this);
        entityCountYearDao = new EntityCountYearDao(entityCountYearDaoConfig, this);
        entityGroupDao = new EntityGroupDao(entityGroupDaoConfig, this);
        entityNoteDao = new EntityNoteDao(entityNoteDaoConfig, this);
        entityNoteFileDao = new EntityNoteFileDao(entityNoteFileDaoConfig, this);
        entityPlanDao = new EntityPlanDao(entityPlanDaoConfig, this);
        entityShuoZhangDao = new EntityShuoZhangDao(entityShuoZhangDaoConfig, this);
        entityTagDao = new EntityTagDao(entityTagDaoConfig, this);
        entityTagNoteDao = new EntityTagNoteDao(entityTagNoteDaoConfig, this);
        entityViewDao = new EntityViewDao(entityViewDaoConfig, this);
        entityWorkLogDao = new EntityWorkLogDao(entityWorkLogDaoConfig, this);

        // Maps each entity class to its DAO so inherited calls that take only an entity, such as
        // insert or delete, can find the DAO from the object's class.
        registerDao(EntityAccount.class, entityAccountDao);
        registerDao(EntityCountMonth.class, entityCountMonthDao);
        registerDao(EntityCountYear.class, entityCountYearDao);
        registerDao(EntityGroup.class, entityGroupDao);
        registerDao(EntityNote.class, entityNoteDao);
        registerDao(EntityNoteFile.class, entityNoteFileDao);
        registerDao(EntityPlan.class, entityPlanDao);
        registerDao(EntityShuoZhang.class, entityShuoZhangDao);
        registerDao(EntityTag.class, entityTagDao);
        registerDao(EntityTagNote.class, entityTagNoteDao);
        registerDao(EntityView.class, entityViewDao);
        registerDao(EntityWorkLog.class, entityWorkLogDao);
    }
    
    /**
     * Empties each identity scope, so later loads build new objects from database rows instead of
     * returning ones cached earlier; nothing in the database changes.
     */
    public void clear() {
        entityAccountDaoConfig.clearIdentityScope();
        entityCountMonthDaoConfig.clearIdentityScope();
        entityCountYearDaoConfig.clearIdentityScope();
        entityGroupDaoConfig.clearIdentityScope();
        entityNoteDaoConfig.clearIdentityScope();
        entityNoteFileDaoConfig.clearIdentityScope();
        entityPlanDaoConfig.clearIdentityScope();
        entityShuoZhangDaoConfig.clearIdentityScope();
        entityTagDaoConfig.clearIdentityScope();
        entityTagNoteDaoConfig.clearIdentityScope();
        entityViewDaoConfig.clearIdentityScope();
        entityWorkLogDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, and the same holds for every getter below.
     */
    public EntityAccountDao getEntityAccountDao() {
        return entityAccountDao;
    }

    public EntityCountMonthDao getEntityCountMonthDao() {
        return entityCountMonthDao;
    }

    public EntityCountYearDao getEntityCountYearDao() {
        return entityCountYearDao;
    }

    public EntityGroupDao getEntityGroupDao() {
        return entityGroupDao;
    }

    public EntityNoteDao getEntityNoteDao() {
        return entityNoteDao;
    }

    public EntityNoteFileDao getEntityNoteFileDao() {
        return entityNoteFileDao;
    }

    public EntityPlanDao getEntityPlanDao() {
        return entityPlanDao;
    }

    public EntityShuoZhangDao getEntityShuoZhangDao() {
        return entityShuoZhangDao;
    }

    public EntityTagDao getEntityTagDao() {
        return entityTagDao;
    }

    public EntityTagNoteDao getEntityTagNoteDao() {
        return entityTagNoteDao;
    }

    public EntityViewDao getEntityViewDao() {
        return entityViewDao;
    }

    /**
     * Like the other getters, this never returns null once the constructor has finished, since
     * each field is final and set there.
     */
    public EntityWorkLogDao getEntityWorkLogDao() {
        return entityWorkLogDao;
    }

}
