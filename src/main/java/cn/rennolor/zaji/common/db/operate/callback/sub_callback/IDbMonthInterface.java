/*
 * Declares blocking month calls. Only loadMonth declares Exception. addMonth returns a boxed
 * Boolean, and the last call lists EntityCountMonth rows.
 */
package cn.rennolor.zaji.common.db.operate.callback.sub_callback;

import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.operate.args.DbArgMonth;
import cn.rennolor.zaji.common.model.MonthBean;

import java.util.List;

public interface IDbMonthInterface {

    List<MonthBean> loadMonth(DbArgMonth args) throws Exception;

    Boolean addMonth(EntityCountMonth countMonth);

    List<EntityCountMonth> getMonthNoSynchronization();
}
