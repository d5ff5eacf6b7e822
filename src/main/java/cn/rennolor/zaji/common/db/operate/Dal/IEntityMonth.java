/*
 * Contract for month-level count records, with the DAO passed into every call.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.db.dao.EntityCountMonthDao;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.model.MonthBean;

import java.util.List;

public interface IEntityMonth {
    /**
     * Returns a boxed Boolean and declares no checked exception, as does
     * getMonthNoSynchronization.
     */
    Boolean addMonth(EntityCountMonthDao countMonthDao, EntityCountMonth countMonth);

    List<MonthBean> loadMonth(String yearId,int month,EntityCountMonthDao countMonthDao) throws Exception;

    List<EntityCountMonth> getMonthNoSynchronization(EntityCountMonthDao countMonthDao);
}
