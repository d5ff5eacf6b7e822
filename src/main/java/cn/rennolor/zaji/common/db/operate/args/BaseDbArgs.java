package cn.rennolor.zaji.common.db.operate.args;

import java.io.Serializable;

/**
 * 数据库操作参数的基类
 */
public class BaseDbArgs implements Serializable {
}
