/*
 * Reads the per-year count rows of an account. loadYears filters by account and exact year, drops
 * LOCAL_DELETE rows and wraps the rest as YearBean. getYearsNoSynchronization instead takes the
 * logged-in account and returns every row not in LOCAL_REMOTE_SYNC, soft-deleted ones included,
 * for upload.
 */
package cn.rennolor.zaji.common.db.operate.Dal.impl;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityYear;
import cn.rennolor.zaji.common.model.YearBean;
import cn.rennolor.zaji.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class IEntityYearImpl implements IEntityYear {

    /**
     * Year_ must match exactly, so each call covers one year. No match gives an empty list, never
     * null.
     */
    @Override
    public List<YearBean> loadYears(String account_id, int year, EntityCountYearDao yearDao) throws Exception {
        List<YearBean> result = new ArrayList<>();

        List<EntityCountYear> dbEntitys = yearDao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(account_id)
                , EntityCountYearDao.Properties.Year_.eq(year)
                , EntityCountYearDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue())).list();

        if (dbEntitys != null && !dbEntitys.isEmpty()) {
            for (EntityCountYear year_item : dbEntitys) {
                YearBean bean = new YearBean(year_item);
                result.add(bean);
            }
        }

        return result;
    }

    @Override
    public List<EntityCountYear> getYearsNoSynchronization(EntityCountYearDao dao) {
        List<EntityCountYear> list = dao.queryBuilder().where(EntityCountYearDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId())
                , EntityCountYearDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()))
                .list();
        return list;
    }
}
