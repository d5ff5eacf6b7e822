/*
 * Keeps the account library's local state in one named preferences file through a shared helper:
 * agreement consent, app and operation-rule settings, login identity and token, saved credentials,
 * VIP records, per-level local use counters and the update reminder flag. Model objects are
 * written as fastjson strings and parsed back on read, with a missing or unparseable value giving
 * null. A single instance is reached through getInstance. clear() drops the login and VIP keys and
 * also resets the library's current login account.
 */
package cn.rennolor.scyh_account.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.rennolor.module_manage.SharedPreferencesHelper;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.model.app.AppOperationModel;
import cn.rennolor.scyh_account.model.app.Pojo_AppModel;
import cn.rennolor.scyh_account.model.vip.VipResponseModel;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class LibSpCache {
    private static final String TAG = "LibSpCache";
    /**
     * Every key below is stored in the file with this name, so renaming it leaves values already
     * saved on a device behind.
     */
    private static final String ACCOUNT_CONFIG_FILE_NAME = "scyh_account_library_config";

    private static final String SP_KEY_ACCEPT_AGREEMENT = "accept_agreement";
    private static final String SP_KEY_APP = "scyh_app_json";
    private static final String SP_KEY_OPERATION = "scyh_operation_json";
    private static final String SP_KEY_CLAUSE = "app_clause";
    private static final String SP_KEY_PLICY = "app_plicy";
    private static final String SP_KEY_ORDER_AGREEMENT = "order_agreement";
    private static final String SP_KEY_ACCOUNT = "user_json";
    private static final String SP_KEY_ACCOUNT_ID = "login_account_id";
    private static final String SP_KEY_ACCOUNT_TOKEN = "user_token";
    private static final String SP_KEY_USER_ACCOUNT = "user_account";
    private static final String SP_KEY_USER_PASSWORD = "user_password";
    private static final String SP_KEY_USER_AUTO_LOGIN = "user_auto_login";
    private static final String SP_KEY_VIP = "vip_json";
    private static final String SP_KEY_VIPS = "vips_json";

    //下次启动是否提醒升级
    private static final String SP_KEY_REMINDER_UPDATE = "reminder_update";

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static LibSpCache instance;
    private final SharedPreferencesHelper sp;

    //单例模式
    public static LibSpCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static instance does
            // not hold on to an activity.
            instance = new LibSpCache(context.getApplicationContext());
        }
        return instance;
    }

    public LibSpCache(Context context) {
        // Each instance, singleton or not, opens the helper on the same file name.
        sp = new SharedPreferencesHelper(context, ACCOUNT_CONFIG_FILE_NAME);
    }

    /**
     * 同意MAIN,, 第一次初始化
     */
    public void saveAccept(boolean is) {
        sp.put(SP_KEY_ACCEPT_AGREEMENT, is);
    }

    public boolean isAcceptAgreement() {
        // Defaults to false, so a fresh install counts as not having accepted the agreement.
        return (boolean) sp.getSharedPreference(SP_KEY_ACCEPT_AGREEMENT, false);
    }

    /**
     * APP
     */
    public void saveApp(Pojo_AppModel app) {
        sp.put(SP_KEY_APP, JSON.toJSONString(app));
    }

    /**
     * Returns null both when nothing is stored (empty default) and when the stored JSON fails to
     * parse, so callers cannot tell these two cases apart.
     */
    public Pojo_AppModel getApp() {
        String data = (String) sp.getSharedPreference(SP_KEY_APP, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                return JSON.parseObject(data, Pojo_AppModel.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * VIP
     */
    public void saveVips(List<VipResponseModel> vips) {
        sp.put(SP_KEY_VIPS, JSON.toJSONString(vips));
    }

    /**
     * Same pattern as getApp but parses a JSON array; a parse failure is logged under TAG before
     * null is returned.
     */
    public List<VipResponseModel> getVips() {
        String data = (String) sp.getSharedPreference(SP_KEY_VIPS, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                return JSON.parseArray(data, VipResponseModel.class);
            } catch (Exception e) {
                Log.e(TAG, "getVips: ", e);
                return null;
            }
        }
        return null;
    }

    /**
     * 操作规则
     */
    public void saveOperation(AppOperationModel app) {
        sp.put(SP_KEY_OPERATION, JSON.toJSONString(app));
    }

    public AppOperationModel getOperation() {
        String data = (String) sp.getSharedPreference(SP_KEY_OPERATION, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                return JSON.parseObject(data, AppOperationModel.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 保存用户隐私协议
     */
    @Deprecated
    public void saveClause(String data) {
        sp.put(SP_KEY_CLAUSE, data);
    }

    /**
     * Reads the clause from the stored app model, not from the key written by saveClause, and
     * parses that model's JSON twice per call.
     */
    public String getClause() {
        if (getApp() == null) return null;
        return getApp().getClause();
    }

    /**
     * 保存隐私政策
     */

    @Deprecated
    public void savePlicy(String data) {
        sp.put(SP_KEY_PLICY, data);
    }

    /**
     * Like getClause, takes the policy from the stored app model rather than the key written by
     * savePlicy.
     */
    public String getPlicy() {
        if (getApp() == null) return null;
        return getApp().getPlicy();
    }

    public void saveOrderAgreement(String data) {
        sp.put(SP_KEY_ORDER_AGREEMENT, data);
    }

    /**
     * Returns an empty string, not null, when no order agreement has been saved.
     */
    public String getAgreement() {
        return (String) sp.getSharedPreference(SP_KEY_ORDER_AGREEMENT, "");
    }

    /**
     * The caller supplies the key itself, so it must not match any fixed key above or a "p_"
     * use-counter key.
     */
    public void saveAvator(String skey, String url) {
        sp.put(skey, url);
    }

    public String getAvator(String skey) {
        return (String) sp.getSharedPreference(skey, "");
    }

    /**
     * 清除登录用户相关信息
     */
    public void clear() {
        sp.remove(SP_KEY_ACCOUNT);
        sp.remove(SP_KEY_ACCOUNT_ID);
        sp.remove(SP_KEY_ACCOUNT_TOKEN);
        sp.remove(SP_KEY_USER_ACCOUNT);
        sp.remove(SP_KEY_USER_PASSWORD);
        sp.remove(SP_KEY_USER_AUTO_LOGIN);

        sp.remove(SP_KEY_VIP);
        sp.remove(SP_KEY_VIP);
        sp.remove(SP_KEY_VIPS);

        sp.remove(getLoginAccount());

        //删除当前LoginUser
        ScyhAccountLib.getInstance().setLoingAccount(null);
    }

    /**
     * 是否自动登录
     */
    public boolean isAutoLogin() {
        // Defaults to false when the flag was never set.
        return (boolean) sp.getSharedPreference(SP_KEY_USER_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean auto) {
        sp.put(SP_KEY_USER_AUTO_LOGIN, auto);
    }

    /**
     * 保存用户信息
     */
    public void putLoginAccount(String user) {
        sp.put(SP_KEY_ACCOUNT, user);
    }

    /**
     * 保存账户访问Token
     */
    public String getToken() {
        // Empty string when no token is stored. Both removeToken and clear delete it.
        return (String) sp.getSharedPreference(SP_KEY_ACCOUNT_TOKEN, "");
    }

    public void setToken(String loginToken) {
        sp.put(SP_KEY_ACCOUNT_TOKEN, loginToken);
    }

    public void removeToken() {
        sp.remove(SP_KEY_ACCOUNT_TOKEN);
    }

    /**
     * VIP信息
     */
    public void saveVip(VipResponseModel vip) {
        sp.put(SP_KEY_VIP, JSON.toJSONString(vip));
    }

    public VipResponseModel getVip() {
        String data = (String) sp.getSharedPreference(SP_KEY_VIP, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                return JSON.parseObject(data, VipResponseModel.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 登录ID
     */
    public String getLoginAccountId() {
        return (String) sp.getSharedPreference(SP_KEY_ACCOUNT_ID, "");
    }

    /**
     * 保存登录ID
     */
    public void setLoginAccountId(String id) {
        sp.put(SP_KEY_ACCOUNT_ID, id);
    }


    /**
     * 获取登录用户信息
     */
    public String getLoginAccount() {
        // Unlike the other string getters here, this defaults to null, so callers must check for
        // null.
        return (String) sp.getSharedPreference(SP_KEY_ACCOUNT, null);
    }


    /**
     * 保存用户名
     */
    public String getUserName() {
        return (String) sp.getSharedPreference(SP_KEY_USER_ACCOUNT, "");
    }

    public void setUserName(String account) {
        sp.put(SP_KEY_USER_ACCOUNT, account);
    }

    /**
     * 保存密码
     */
    public String getUserPass() {
        return (String) sp.getSharedPreference(SP_KEY_USER_PASSWORD, "");
    }

    public void setUserPass(String pwd) {
        sp.put(SP_KEY_USER_PASSWORD, pwd);
    }

    /**
     * A missing counter reads as 0, so the first call stores 1. For example, vip 2 uses key "p_2"
     * and two calls leave it at 2.
     */
    public void saveLocalUse(int vip) {
        String key = getLocalUseKey(vip);
        int t = (int) sp.getSharedPreference(key, 0) + 1;
        sp.put(key, t);
    }

    public void resetLocalUse(int vip) {
        String key = getLocalUseKey(vip);
        // Removing the key makes getLocalUse return 0 again for this level.
        sp.remove(key);
    }
    public int getLocalUse(int vip) {
        String key = getLocalUseKey(vip);
        return (int) sp.getSharedPreference(key, 0);
    }

    private String getLocalUseKey(int vip) {
        // Levels share one namespace with other keys, so a key passed to saveAvator that starts
        // with "p_" followed by a number can meet these counters.
        return "p_" + vip;
    }
    /**
     * 是否更新后，重启时要提示
     */
    public void setReminderUpdate(boolean remind){
        sp.put(SP_KEY_REMINDER_UPDATE,remind);
    }

    public boolean getReminderUpdate(){
        // Defaults to true, so the reminder stays on until false is stored.
        return (boolean) sp.getSharedPreference(SP_KEY_REMINDER_UPDATE, true);
    }

}
