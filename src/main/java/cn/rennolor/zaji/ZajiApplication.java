package cn.rennolor.zaji;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.rennolor.module_ad.AdModuleInit;
import cn.rennolor.module_manage.IModuleApplication;
import cn.rennolor.module_manage.ModuleManageImp;
import cn.rennolor.scyh_account.AccountLibInit;
import cn.rennolor.scyh_account.PushModuleInit;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.db.DbOpenHelper;
import cn.rennolor.zaji.common.db.dao.DaoMaster;
import cn.rennolor.zaji.common.db.dao.DaoSession;
import cn.rennolor.zaji.common.db.defaultdb.DefaultDBData;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.FileCacheUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：打开数据库，保存同步锚点，管理文件缓存，初始化各模块
 */
public class ZajiApplication extends Application implements IModuleApplication {
    private static final String DB_NAME = "zaji.db";
    private static final String SP_NAME = "zaji_sync";
    private static final String SP_ANCHOR = "anchor";
    private static final String SP_ANCHOR_NOTE = "anchor_note";

    public static Context context;
    private static ZajiApplication instance;
    private static DaoSession daoSession;

    private FileCacheUtil cacheUtil;
    private FileCacheUtil defaultCacheUtil;
    private DefaultDBData defaultDBData;
    private boolean videoFullScreen;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // 先初始化各模块：数据库升级时重置的是当前登录账号的同步锚点
        init();
        DbOpenHelper helper = new DbOpenHelper(this, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        defaultCacheUtil = new FileCacheUtil(new File(getFilesDir(), "Zaji" + File.separator + "default"));
        setCacheUtil();
        // 第一次启动时写入示例笔记（没有笔记的账号在随心记里看到它们）
        getDefaultDBData().initDBData();
    }

    public static ZajiApplication getInstance() {
        return instance;
    }

    public static Context context() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 按当前登录账号建立文件缓存
     */
    public void setCacheUtil() {
        cacheUtil = new FileCacheUtil(new File(getFilesDir(), AppUtils.getStorageDefault()));
    }

    public FileCacheUtil getCacheUtil() {
        return cacheUtil;
    }

    public FileCacheUtil getDefaultCacheUtil() {
        return defaultCacheUtil;
    }

    public DefaultDBData getDefaultDBData() {
        if (defaultDBData == null) {
            defaultDBData = new DefaultDBData();
        }
        return defaultDBData;
    }

    public long getAnchor() {
        return sp().getLong(SP_ANCHOR, 0L);
    }

    public void saveAnchor(long anchor) {
        sp().edit().putLong(SP_ANCHOR, anchor).apply();
    }

    public long getAnchorNote() {
        return sp().getLong(SP_ANCHOR_NOTE, 0L);
    }

    public void saveAnchorNote(long anchorNote) {
        sp().edit().putLong(SP_ANCHOR_NOTE, anchorNote).apply();
    }

    public void setVideoFullScreen(boolean videoFullScreen) {
        this.videoFullScreen = videoFullScreen;
    }

    private SharedPreferences sp() {
        // 锚点按登录账号分开保存，每个账号在本机第一次同步都从0开始
        return getSharedPreferences(SP_NAME + "_" + ScyhAccountLib.getInstance().getLoginAccountId(), Context.MODE_PRIVATE);
    }

    @Override
    public Context setContext() {
        return this;
    }

    @Override
    public boolean isDebug() {
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void setModules() {
        ModuleManageImp.getInstance()
                .addModule(new AccountLibInit(this, setAppId(), isDebug()))
                .addModule(new AdModuleInit(this, setAppNameAndAdKey(), isDebug()))
                .addModule(new PushModuleInit(this, setUMKey(), isDebug()));
    }

    @Override
    public String setMainActivityFullName() {
        return "cn.rennolor.zaji.ui.activity.MainActivity";
    }

    @Override
    public Activity getAdActivity() {
        return null;
    }

    @Override
    public String setAppId() {
        return getPackageName();
    }

    @Override
    public Map<String, String> setUMKey() {
        Map<String, String> map = new HashMap<>();
        map.put(PushModuleInit.UM_APP_KEY, getPackageName());
        return map;
    }

    @Override
    public Map<String, String> setAppNameAndAdKey() {
        // 广告位没有配置，广告模块只是显示不出广告
        Map<String, String> map = new HashMap<>();
        map.put("\u5e94\u7528\u540d\u79f0", getString(R.string.app_name));
        map.put("\u7a7f\u5c71\u7532Banner\u5e7f\u544aID", "");
        map.put("\u7a7f\u5c71\u7532\u6fc0\u52b1\u5e7f\u544aID", "");
        map.put("\u7a7f\u5c71\u7532\u5f00\u5c4f\u5e7f\u544aID", "");
        return map;
    }
}
