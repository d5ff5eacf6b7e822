/*
 * Contract for yearly count records; the DAO is passed in on each call.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.model.YearBean;

import java.util.List;

public interface IEntityYear {
    List<YearBean> loadYears(String accountId, int syear, EntityCountYearDao ycountDao) throws Exception;

    /**
     * Unlike loadYears, declares no checked exception.
     */
    List<EntityCountYear> getYearsNoSynchronization(EntityCountYearDao yearDao);
}
