/*
 * Reads and writes monthly count rows: loadMonth returns one month's live rows wrapped as
 * MonthBean, getMonthNoSynchronization returns every row not in LOCAL_REMOTE_SYNC state, and
 * addMonth inserts or overwrites a row.
 */
package cn.rennolor.zaji.common.db.operate.Dal.impl;

import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.operate.Dal.IEntityMonth;
import cn.rennolor.zaji.common.model.MonthBean;
import cn.rennolor.zaji.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class IEntityMonthImpl implements IEntityMonth {
    @Override
    public List<MonthBean> loadMonth(String year_id, int month, EntityCountMonthDao countMonthDao) throws Exception {
        // Rows marked LOCAL_DELETE are excluded, and when nothing matches the result is an empty
        // list rather than null.
        List<MonthBean> monthBeans = new ArrayList<>();
        List<EntityCountMonth> countMonthList = countMonthDao.queryBuilder()
                .where(EntityCountMonthDao.Properties.Year_id_.eq(year_id),
                        EntityCountMonthDao.Properties.Month_.eq(month), EntityCountMonthDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_DELETE.getValue()))
                .list();
        if (countMonthList != null && !countMonthList.isEmpty()) {
            for (EntityCountMonth entity : countMonthList) {
                monthBeans.add(new MonthBean(entity));
            }
        }
        return monthBeans;
    }

    @Override
    public List<EntityCountMonth> getMonthNoSynchronization(EntityCountMonthDao countMonthDao) {
        // There is no account filter here, so rows of every account are returned, including those
        // marked LOCAL_DELETE.
        List<EntityCountMonth> countMonthList = countMonthDao.queryBuilder()
                .where(EntityCountMonthDao.Properties.Sync_.notEq(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()))
                .list();
        return countMonthList;
    }

    @Override
    public Boolean addMonth(EntityCountMonthDao entityCountMonthDao, EntityCountMonth entityCountMonth) {
       // insertOrReplace returns the row id and overwrites any row with the same key; a returned
       // id of 0 is reported as false.
       return entityCountMonthDao.insertOrReplace(entityCountMonth) != 0;
    }
}
