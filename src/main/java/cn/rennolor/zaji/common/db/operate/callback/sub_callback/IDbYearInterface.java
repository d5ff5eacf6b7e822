/*
 * Declares two blocking year reads. loadYears takes a DbArgYear and may throw, while the
 * EntityCountYear listing declares no checked exception.
 */
package cn.rennolor.zaji.common.db.operate.callback.sub_callback;

import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.model.YearBean;

import java.util.List;

public interface IDbYearInterface {

    List<YearBean> loadYears(DbArgYear args) throws Exception;

    List<EntityCountYear> getYearsNoSynchronization( );

}
