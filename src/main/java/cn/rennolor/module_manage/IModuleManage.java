/*
 * Registry contract for startup modules; add, remove and initAllModules return the manager so
 * calls can be chained.
 */
package cn.rennolor.module_manage;

import android.content.Context;

import java.util.List;

public interface IModuleManage {
    IModuleManage addModule(IModuleInit module);

    IModuleManage removeModule(IModuleInit module);

    IModuleManage initAllModules(String mainActivityName, Context context);

    List<IModuleInit> getModules();


}
