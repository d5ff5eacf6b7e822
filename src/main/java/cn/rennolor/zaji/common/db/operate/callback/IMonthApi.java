/*
 * Declares callback-based month operations. They load MonthBean models filtered by a DbArgMonth,
 * add one EntityCountMonth row, and list EntityCountMonth rows. Each result goes to the
 * IDbApiCallback given first.
 */
package cn.rennolor.zaji.common.db.operate.callback;

import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.operate.args.DbArgMonth;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.MonthBean;

import java.util.List;

public interface IMonthApi {

    void loadMonth(IDbApiCallback<List<MonthBean>> callback, DbArgMonth args);

    void addMonth(IDbApiCallback<Boolean> callback,EntityCountMonth countMonth);

    void getUnSynchronizationMonth(IDbApiCallback<List<EntityCountMonth>> callback);

}
