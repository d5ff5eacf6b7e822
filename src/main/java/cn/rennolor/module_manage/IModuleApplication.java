/*
 * Contract for the host application: setModules registers modules, then init hands the main
 * activity name and context to every registered module.
 */
package cn.rennolor.module_manage;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 依赖子模块的application需要实现该接口
 */
public interface IModuleApplication {
    /**
     * Order matters: modules must be added to the shared manager before initAllModules runs, or
     * nothing is initialized.
     */
    default void init(){
        setModules();
        ModuleManageImp.getInstance().initAllModules(setMainActivityFullName(), setContext());
    }
    Context setContext();

    boolean isDebug();

    /**
     * 需要加入的模块
     */
    void setModules();

    /**
     * 设置主界面全名
     */
    String setMainActivityFullName();

    Activity getAdActivity();

    String setAppId();

    Map<String,String> setUMKey();

    Map<String,String> setAppNameAndAdKey();
}
