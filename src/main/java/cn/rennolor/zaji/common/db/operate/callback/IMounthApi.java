/*
 * Declares one callback-based load that takes a DbArgYear and yields a list of YearBean, shaped
 * like IYearApi.loadYears.
 */
package cn.rennolor.zaji.common.db.operate.callback;

import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.YearBean;

import java.util.List;

public interface IMounthApi {

    void loadMounth(IDbApiCallback<List<YearBean>> callback, DbArgYear args);


}
