/*
 * Process-wide singleton that holds registered modules in insertion order and runs each module's
 * init in that order, passing a preferences helper built from the given context.
 */
package cn.rennolor.module_manage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ModuleManageImp implements IModuleManage {
    /**
     * Stays null until the first addModule, so getModules returns null when nothing was added.
     */
    private List<IModuleInit> modules;

    private ModuleManageImp() {

    }

    public static ModuleManageImp getInstance() {
        return ModuleManageImpHoled.instance;
    }

    @Override
    public IModuleManage addModule(IModuleInit module) {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        modules.add(module);
        return this;
    }

    @Override
    public IModuleManage removeModule(IModuleInit module) {
        if(modules!=null){
            modules.remove(module);
        }
        return this;
    }

    @Override
    public IModuleManage initAllModules(String mainActivityName, Context context) {
        if (modules != null) {
            for (IModuleInit module : modules) {
                // Each module gets its own helper instance, but all of them open the same
                // "vision_config" preferences file.
                module.init(mainActivityName,new SharedPreferencesHelper(context, "vision_config"));
            }
        }
        return this;
    }

    @Override
    public List<IModuleInit> getModules() {
        return modules;
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class ModuleManageImpHoled {
        private static final ModuleManageImp instance = new ModuleManageImp();
    }


}
