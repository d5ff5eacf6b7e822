/*
 * Singleton for app-wide settings, stored through SharedPreferencesHelper in the file
 * SYSTEM_SHARED_FILE_NAME. Each setting pairs a key constant with a getter that passes a typed
 * default and a setter that commits at once. Getters cast the Object result back to the expected
 * type, so a key must always be written with the same type its getter reads.
 */
package cn.rennolor.zaji.utils.sp;

import android.content.Context;

/**
 * 系统基本配置
 */
public class SpSystemSetting {
    private static SpSystemSetting instance;
    private SharedPreferencesHelper sp;

    // 数据同步方式
    public static final int DATA_SYNC_TYPE_AUTO = 0; // 自动
    public static final int DATA_SYNC_TYPE_HAND = 1; // 手动
    public static final int DATA_SYNC_TYPE_AUTO_WIFI = 2; //仅Wi-Fi自动

    // 快捷记语音关闭资源 浮于顶部
    public static final boolean FLOAT_BUTTOM_CLOSE = false;

    //  多配置文件存储

    public static final String SYSTEM_SHARED_FILE_NAME =
            "cn.rennolor.zaji.config";
    /**
     * Public key; its getter defaults to true.
     */
    public static final String SP_KEY_SPEEK_LANGUAGE_CHINESE = "speek_language_chanese";//是否默认语音中文

    /**
     * Saved as a String through putLauncherNumber, and read with a "" default, so callers get text
     * and not a number.
     */
    public static final String SP_KEY_LAUNCHER_APP_NUMBER = "launcher_number";//启动app次数
    private static final String SP_KEY_DATA_SYNC_TYPE = "data_sync_type";//数据同步方式
    private static final String SP_KEY_FLOAT_BUTTOM = "floag_buttom";//悬浮按钮，false,可自定义   true 快捷记全屏
    private static final String SP_KEY_RECEIVE_MSG_NOTIFY = "receive_msg_notify";//是否接收推送
    private static final String SP_KEY_DRAWER_MODEL = "drawer_model";//抽屉风格
    private static final String SP_KEY_QUICK_VOICE_MODE = "quick_voice_mode";//快捷记录语音模式 false 长按识别说话，松开放弃 ；true 点击一次开始，点击完成
    private static final String SP_KEY_VOICE_PLAY_MODEL = "voice_play_model";//语音输出模式

    // 提示音配置
    private static final String SP_KEY_REMIND_MODEL_APP = "remind_model_app";  // 启动声音提示
    private static final String SP_KEY_REMIND_MODEL_VIABLE = "remind_model_viable";  // 启动震动提示
    private static final String SP_KEY_REMIND_MODEL_ALARM = "remind_model_alarm";  // 启动系统警报
    public static final String REMIND_APP = "remind_app_notify";//app自定义提示音
    public static final String REMIND_VIBRATE = "remind_vibrate";//启动app回调震动
    public static final String REMIND_ALARM = "remind_alarm";//应用内系统警报
    public static final String REMIND_SMS = "remind_sms"; // 短信通知
    public static final String REMIND_EMAIL = "remind_email"; // 邮件通知

    private static final String SP_KEY_REMIND_MODEL_SMS = "remind_model_sms";  //  短信通知
    private static final String SP_KEY_REMIND_MODEL_EMAIL = "remind_model_email";  //  邮件通知

    // APP安全管理配置
    private static final String SP_KEY_APP_LAUNCH_PROTECT = "app_launch_protect";  // 应用程序解锁保护开关
    private static final String SP_KEY_APP_HIDE_LAUNCHER = "app_hide_launcher";  // 应用程序图标隐藏控制开关
    // 日志记录配置
    private static final String SP_KEY_AUTO_GPS = "note_auto_gps";  // 位置信息自动获取开关
    private static final String SP_KEY_AUTO_WATERMARK = "note_auto_watermark";  // 笔记添加水印配置


    /**
     * Lazy creation without synchronization; only the context from the first call is used, and
     * later contexts are ignored.
     */
    public static SpSystemSetting getInstance(Context context) {
        if (instance == null) {
            instance = new SpSystemSetting(context);
        }
        return instance;
    }

    private SpSystemSetting(Context context) {
        // If this context is null, the helper's fields stay null.
        sp = new SharedPreferencesHelper(context, SYSTEM_SHARED_FILE_NAME);
    }

    public void putLauncherNumber(String number) {
        sp.put(SP_KEY_LAUNCHER_APP_NUMBER, number);
    }

    public String getLauncherNumber() {
        // Cast to String; a value of another type stored under this key would make the read throw
        // ClassCastException.
        return (String) sp.getSharedPreference(SP_KEY_LAUNCHER_APP_NUMBER, "");
    }


    public int dataSyncType() {
        // The Integer result is unboxed; a missing key gives 0, which is DATA_SYNC_TYPE_AUTO.
        return (int) sp.getSharedPreference(SP_KEY_DATA_SYNC_TYPE, 0);
    }

    public void putDataSyncType(int value) {
        sp.put(SP_KEY_DATA_SYNC_TYPE, value);
    }

    /**
     * 快捷记全屏模式
     */
    public boolean isShowFloatButtom() {
        // Defaults to false, meaning not full-screen, when the key is missing.
        return (Boolean) sp.getSharedPreference(SP_KEY_FLOAT_BUTTOM, false);
    }

    public void putFloatButtom(boolean value) {
        sp.put(SP_KEY_FLOAT_BUTTOM, value);
    }

    //消息通知推送
    public boolean isReceiveMsgNotify() {
        // Defaults to true, so notifications are received until switched off.
        return (Boolean) sp.getSharedPreference(SP_KEY_RECEIVE_MSG_NOTIFY, true);
    }

    public void putMsgNotify(boolean value) {
        sp.put(SP_KEY_RECEIVE_MSG_NOTIFY, value);
    }

    // 首页主风格
    public boolean isDrawerFullScreen() {
        // Defaults to true when no drawer style has been saved.
        return (Boolean) sp.getSharedPreference(SP_KEY_DRAWER_MODEL, true);
    }

    public void putDrawerFullScreen(boolean value) {
        sp.put(SP_KEY_DRAWER_MODEL, value);
    }

    /**
     * 语音记录快捷设置轻击继续录音
     */
    public boolean isQuickVoiceClickContinue() {
        // Defaults to true, the tap-to-start, tap-to-finish mode described on the key.
        return (Boolean) sp.getSharedPreference(SP_KEY_QUICK_VOICE_MODE, true);
    }

    public void putQuickVoiceClickModel(boolean value) {
        sp.put(SP_KEY_QUICK_VOICE_MODE, value);
    }

    public boolean isVoicePlaySpeaker() {
        // Defaults to false when no output mode has been saved.
        return (Boolean) sp.getSharedPreference(SP_KEY_VOICE_PLAY_MODEL, false);
    }

    public void putVoicePlaySpeaker(boolean value) {
        sp.put(SP_KEY_VOICE_PLAY_MODEL, value);
    }

    // 提示音模式
    public boolean isRemindApp() {
        // App sound, vibration and alarm reminders default to true; SMS and email reminders
        // default to false.
        return (Boolean) sp.getSharedPreference(SP_KEY_REMIND_MODEL_APP, true);
    }

    public void putRemindApp(boolean value) {
        sp.put(SP_KEY_REMIND_MODEL_APP, value);
    }

    public boolean isRemindVibrate() {
        return (Boolean) sp.getSharedPreference(SP_KEY_REMIND_MODEL_VIABLE, true);
    }

    public void putRemindVibrate(boolean value) {
        sp.put(SP_KEY_REMIND_MODEL_VIABLE, value);
    }

    public boolean isRemindAlarm() {
        return (Boolean) sp.getSharedPreference(SP_KEY_REMIND_MODEL_ALARM, true);
    }

    public void putRemindAlarm(boolean value) {
        sp.put(SP_KEY_REMIND_MODEL_ALARM, value);
    }

    public boolean isRemindSms() {
        return (Boolean) sp.getSharedPreference(SP_KEY_REMIND_MODEL_SMS, false);
    }

    public void putRemindSms(boolean value) {
        sp.put(SP_KEY_REMIND_MODEL_SMS, value);
    }

    public boolean isRemindEmail() {
        return (Boolean) sp.getSharedPreference(SP_KEY_REMIND_MODEL_EMAIL, false);
    }

    public void putRemindEmail(boolean value) {
        sp.put(SP_KEY_REMIND_MODEL_EMAIL, value);
    }

    // app启动和关闭防护
    public boolean isAppLaunchProtect() {
        // Both security switches default to false until the user turns them on.
        return (Boolean) sp.getSharedPreference(SP_KEY_APP_LAUNCH_PROTECT, false);
    }
    public boolean isHideLauncher() {
        return (Boolean) sp.getSharedPreference(SP_KEY_APP_HIDE_LAUNCHER, false);
    }
    public void putHideLauncher(boolean value) {
        sp.put(SP_KEY_APP_HIDE_LAUNCHER, value);
    }
    /**
     * Writes the same key that isAppLaunchProtect reads.
     */
    public void putAppLaunchModel(boolean value) {
        sp.put(SP_KEY_APP_LAUNCH_PROTECT, value);
    }


    public boolean isAutoGps() {
        // Location capture defaults to true, while watermarking defaults to false.
        return (Boolean) sp.getSharedPreference(SP_KEY_AUTO_GPS, true);
    }
    public void putAutoGps(boolean value) {
        sp.put(SP_KEY_AUTO_GPS, value);
    }

    public boolean isAutoWatermark() {
        return (Boolean) sp.getSharedPreference(SP_KEY_AUTO_WATERMARK, false);
    }
    public void putAutoWatermark(boolean value) {
        sp.put(SP_KEY_AUTO_WATERMARK, value);
    }



    public boolean isSpeekLanguageChinese() {
        // Defaults to true when the key is missing.
        return (Boolean) sp.getSharedPreference(SP_KEY_SPEEK_LANGUAGE_CHINESE, true);
    }

    public void putSpeekLanguage(boolean value) {
        sp.put(SP_KEY_SPEEK_LANGUAGE_CHINESE, value);
    }
}
