package cn.rennolor.zaji;

import android.content.pm.ProviderInfo;
import android.provider.CalendarContract;

import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;

import standin.calendar.StandInCalendarProvider;

/**
 * Robolectric starts this in place of ZajiApplication (its "Test" + name rule). Robolectric keeps one
 * class loader for many tests, so the program's singletons would outlive the application they were
 * made for: each test starts as a fresh process would, with them unset. A device has the system
 * calendar provider, which Robolectric lacks: the stand-in takes its place.
 */
public class TestZajiApplication extends ZajiApplication {
    private static final String[][] SINGLETONS = {
            {"cn.rennolor.scyh_account.ScyhAccountLib", "instance"},
            {"cn.rennolor.scyh_account.net.NetExecutorService", "instance"},
            {"cn.rennolor.scyh_account.utils.LibSpCache", "instance"},
            {"cn.rennolor.scyh_account.utils.UploadUtil", "uploadUtil"},
            {"cn.rennolor.module_ad.AdUtil", "instance"},
            {"cn.rennolor.zaji.common.db.DbCacheImpl", "instance"},
            {"cn.rennolor.zaji.common.db.DbCache", "instance"},
            {"cn.rennolor.zaji.common.oss.SingleOSSClient", "instance"},
            {"cn.rennolor.zaji.utils.sp.SpSystemSetting", "instance"},
            {"cn.rennolor.zaji.utils.permission.RequestPermissions", "instance"},
            {"cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.RecorderSample", "instance"},
            {"cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.RecorderSample", "FilePath"},
            {"cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.Srecording", "path"},
            {"cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.database.DataManager", "instance"},
            {"cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.DataInPreferences", "instance"},
            {"cn.rennolor.zaji.ui.view.ViewManager", "manager"},
            {"cn.rennolor.zaji.ui.activity.NoteActivity", "hasGotToken"},
            {"cn.rennolor.zaji.ui.activity.NoteActivity", "FilePath"},
            {"cn.rennolor.zaji.common.callback.OnMultiClickListener", "lastClickTime"},
            {"cn.rennolor.zaji.utils.ClickUtil", "lastClickTime"},
            // a main-thread delivery that an earlier test left pending would hold back every later one
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
    };

    @Override
    public void onCreate() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : field.getType() == long.class ? (Object) 0L : null);
            }
            Field modules = Class.forName("cn.rennolor.module_manage.ModuleManageImp").getDeclaredField("modules");
            modules.setAccessible(true);
            modules.set(cn.rennolor.module_manage.ModuleManageImp.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        StandInCalendarProvider calendar = new StandInCalendarProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        calendar.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, calendar);
    }
}
