/*
 * Declares two callback-based year reads: YearBean models filtered by a DbArgYear, and
 * EntityCountYear rows. Each is delivered to the IDbApiCallback given first.
 */
package cn.rennolor.zaji.common.db.operate.callback;

import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.YearBean;

import java.util.List;

public interface IYearApi {

    void loadYears(IDbApiCallback<List<YearBean>> callback, DbArgYear args);

    void getUnSynchronizationYear(IDbApiCallback<List<EntityCountYear>> callback);

}
