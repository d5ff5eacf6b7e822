/*
 * Single startup hook each module implements, called by the manager.
 */
package cn.rennolor.module_manage;

/**
 * 子模块提供该接口初始化函数提供统一初始化手段
 */
public interface IModuleInit {
    void init(String mainActivityName, SharedPreferencesHelper helper);
}
