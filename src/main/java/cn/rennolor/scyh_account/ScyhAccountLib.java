/*
 * Singleton entry point of the account library. initLib must run first: it stores the application
 * context and app id, restores a cached account and fetches app config. The other calls start
 * library screens with fixed request codes, and the host must pass each onActivityResult to the
 * matching on...Callback method, which ignores other codes. Login JSON, login id, VIP status and
 * app config persist through LibSpCache, and isLogin, isShowAd and getApp read them back. Network
 * work goes through NetTrafficImpl callbacks, and post sends any action in the same request
 * envelope the account calls use.
 */
package cn.rennolor.scyh_account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.rennolor.scyh_account.model.account.AccountModel;
import cn.rennolor.scyh_account.model.account.Pojo_AccountResponse;
import cn.rennolor.scyh_account.model.app.Pojo_AppModel;
import cn.rennolor.scyh_account.model.vip.VipResponseModel;
import cn.rennolor.scyh_account.net.NetExecutorService;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.scyh_account.net.VersionMap;
import cn.rennolor.scyh_account.ui.LibAgreements;
import cn.rennolor.scyh_account.ui.LibLogin;
import cn.rennolor.scyh_account.ui.LibPay;
import cn.rennolor.scyh_account.ui.LibUpdate;
import cn.rennolor.scyh_account.ui.LibUserCenterSub;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.newmoneyfun.security.URLUtil;
import cn.newmoneyfun.traffic.client.NetTrafficClient4Android;
import cn.newmoneyfun.traffic.client.ResponseModelClient;
import cn.newmoneyfun.traffic.client.ServerAddress;
import cn.newmoneyfun.traffic.common.RequestModel;
import cn.newmoneyfun.traffic.common.ResponseHeadClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 账户库入口：隐私协议、登录、个人中心、会员、广告上报和通用请求
 */
public class ScyhAccountLib {
    private static final String TAG = "ScyhAccountLib";
    /**
     * 头像地址前缀，后接账户 id
     */
    private static final String PORTRAIT_PATH_START = "http://203.0.113.10:8080/example-server/api/common/portrait/";

    /**
     * Request codes for startActivityForResult; each on...Callback method uses its own code to
     * pick out its result, so these must stay distinct from codes the host uses.
     */
    public static final int REQUEST_CODE_AGREE = 1231;
    public static final int REQUEST_CODE_LOGIN = 1232;
    public static final int REQUEST_CODE_PAY = 1233;
    public static final int REQUEST_CODE_USER_CENTER = 1234;
    /**
     * 个人中心返回：退出登录、注销账户
     */
    public static final int RESULT_LOGOUT = 2020001;
    public static final int RESULT_UNREGISTER = 2020004;

    private static ScyhAccountLib instance;
    /**
     * Static, unlike the other state, so it can be read without the instance; set by initLib.
     */
    private static String mainActivityFullName;

    /**
     * Application context when one exists, so the singleton holds no activity; it stays null until
     * initLib, which getLoginAccountId checks for.
     */
    private Context context;
    private String appId;
    /**
     * In-memory copy of the logged-in account: restored in initLib, replaced by saveLogin or
     * refreshAccount; isLogin also needs a stored account id.
     */
    private AccountModel loingAccount;

    /**
     * Receives true only when the agreement screen returned RESULT_OK.
     */
    public interface IAcceptCallback {
        void onAccept(boolean isAccept);
    }

    /**
     * success only when the login screen returned RESULT_OK and an account is now held.
     */
    public interface ILoginCallback {
        void success();

        void failed();
    }

    /**
     * Only the two custom result codes produce a call; any other user center result is ignored.
     */
    public interface IUserCenterCallback {
        void onLogout();

        void onUnregister();
    }

    /**
     * onValidVip when the server reports a positive vip value; failures and missing results count
     * as not VIP.
     */
    public interface IVipCheckCallback {
        void onValidVip();

        void onNotVip();
    }

    private ScyhAccountLib() {
    }

    public static synchronized ScyhAccountLib getInstance() {
        if (instance == null) {
            instance = new ScyhAccountLib();
        }
        return instance;
    }

    /**
     * 初始化：记下应用信息，恢复已登录的账户，获取应用配置
     */
    public static void initLib(Context context, String appId, boolean debug, String mainActivityName) {
        ScyhAccountLib lib = getInstance();
        // Keeping the application context rather than an activity avoids holding the activity
        // after it is destroyed.
        lib.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        lib.appId = appId;
        mainActivityFullName = mainActivityName;

        // A stored login JSON that fails to parse is logged and ignored, leaving the user logged
        // out in memory.
        String json = LibSpCache.getInstance(lib.context).getLoginAccount();
        if (!TextUtils.isEmpty(json)) {
            try {
                lib.loingAccount = JSON.parseObject(json, AccountModel.class);
            } catch (Exception e) {
                Log.e(TAG, "initLib: ", e);
            }
        }
        try {
            // The fetch is asynchronous; getApp returns the earlier cached config until onSuccess
            // saves a new one, and a null result keeps the old cache.
            new NetTrafficImpl(lib.context).app(new NetTrafficImpl.ITrafficCallback<Pojo_AppModel>() {
                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "app_get: " + message);
                }

                @Override
                public void onSuccess(Pojo_AppModel result) {
                    if (result != null) {
                        LibSpCache.getInstance(lib.context).saveApp(result);
                    }
                }
            }, appId, lib.context);
        } catch (Exception e) {
            Log.e(TAG, "initLib: ", e);
        }
        // 同意隐私协议后才上报版本；有新版本且未选择不再提醒时，先显示更新页，它返回时再进入主页面
        if (lib.checkAgree(lib.context) && LibSpCache.getInstance(lib.context).getReminderUpdate()) {
            new NetTrafficImpl(lib.context).checkUpdate(new NetTrafficImpl.ITrafficCallback<Boolean>() {
                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "checkUpdate: " + message);
                }

                @Override
                public void onSuccess(Boolean hasUpdate) {
                    if (hasUpdate) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application
                        // context, not an activity.
                        lib.context.startActivity(new Intent(lib.context, LibUpdate.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });
        }
    }

    public static String getMainActivityFullName() {
        return mainActivityFullName;
    }

    public static String getPortraitPathStart() {
        // Resolved on each call rather than stored, so it follows whatever ServerAddress.resolve
        // returns at that moment.
        return ServerAddress.resolve(PORTRAIT_PATH_START);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 隐私协议
     */
    public boolean checkAgree(Context context) {
        return LibSpCache.getInstance(context).isAcceptAgreement();
    }

    public void agree(Activity activity) {
        // The result arrives in the host's onActivityResult and must be passed to
        // onAcceptCallback, which saves it.
        LibAgreements.startForAccept(activity, REQUEST_CODE_AGREE);
    }

    public void onAcceptCallback(IAcceptCallback callback, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AGREE) {
            return;
        }
        // Any result other than RESULT_OK, including backing out, is saved as a refusal, so a
        // later checkAgree returns false.
        boolean accept = resultCode == Activity.RESULT_OK;
        // Uses the context stored by initLib, so initLib must have run first.
        LibSpCache.getInstance(context).saveAccept(accept);
        callback.onAccept(accept);
    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LibLogin.class), REQUEST_CODE_LOGIN);
    }

    public void onLoginCallback(ILoginCallback callback, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN) {
            return;
        }
        // RESULT_OK alone is not enough: isLogin must also hold, which needs an account set in
        // memory, for example by saveLogin, and a stored id.
        if (resultCode == Activity.RESULT_OK && isLogin()) {
            callback.success();
        } else {
            callback.failed();
        }
    }

    /**
     * 登录成功后保存账户信息，下次启动自动登录
     */
    public void saveLogin(Pojo_AccountResponse response, String account, String password) {
        LibSpCache sp = LibSpCache.getInstance(context);
        // The account must be non-null; its id becomes the stored login id that isLogin checks.
        AccountModel model = response.getAccount();
        sp.putLoginAccount(JSON.toJSONString(model));
        sp.setLoginAccountId(model.getId());
        // A null token keeps any token stored earlier.
        if (response.getToken() != null) {
            sp.setToken(response.getToken());
        }
        // The account name and password are saved along with the auto-login flag below.
        sp.setUserName(account);
        sp.setUserPass(password);
        sp.setAutoLogin(true);
        setLoingAccount(model);
        // 登录后查询会员状态并保存，个人中心和广告据此显示
        vipCheck(new IVipCheckCallback() {
            // Both outcomes are ignored here because vipCheck itself saves any returned status.
            @Override
            public void onValidVip() {
            }

            @Override
            public void onNotVip() {
            }
        });
    }

    public boolean isLogin() {
        // Both parts are needed: an account restored by initLib still counts as logged out if the
        // stored id is empty.
        return loingAccount != null && !TextUtils.isEmpty(getLoginAccountId());
    }

    /**
     * 登录ID，initLib 之前和未登录时为空字符串
     */
    public String getLoginAccountId() {
        if (context == null) {
            return "";
        }
        return LibSpCache.getInstance(context).getLoginAccountId();
    }

    public AccountModel getLoingAccount() {
        return loingAccount;
    }

    public void setLoingAccount(AccountModel account) {
        this.loingAccount = account;
    }

    /**
     * 修改已登录账户的一个字段并保存
     */
    public void refreshAccount(String field, String value) {
        LibSpCache sp = LibSpCache.getInstance(context);
        String json = sp.getLoginAccount();
        // Edits the raw stored JSON rather than the model, so stored keys the model does not map
        // are kept; an empty store starts from an empty object.
        JSONObject object = TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
        object.put(field, value);
        sp.putLoginAccount(object.toJSONString());
        // Re-parsing keeps memory and storage equal; for example, ("nickname", "abc") on stored
        // {"id":"7"} saves {"id":"7","nickname":"abc"} and sets that as the account.
        setLoingAccount(JSON.parseObject(object.toJSONString(), AccountModel.class));
    }

    /**
     * 个人中心，未登录时先登录
     */
    public void userCenter(Activity activity) {
        if (isLogin()) {
            activity.startActivityForResult(new Intent(activity, LibUserCenterSub.class), REQUEST_CODE_USER_CENTER);
        } else {
            // The login result comes back under REQUEST_CODE_LOGIN, so onUserCenterCallback will
            // not see it.
            login(activity);
        }
    }

    public void onUserCenterCallback(IUserCenterCallback callback, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_USER_CENTER) {
            return;
        }
        // Other codes, including RESULT_OK and RESULT_CANCELED, trigger no callback.
        if (resultCode == RESULT_LOGOUT) {
            callback.onLogout();
        } else if (resultCode == RESULT_UNREGISTER) {
            callback.onUnregister();
        }
    }

    /**
     * 会员
     */
    public void pay(Activity activity) {
        // No on...Callback method in this class checks REQUEST_CODE_PAY.
        activity.startActivityForResult(new Intent(activity, LibPay.class), REQUEST_CODE_PAY);
    }

    public void vipCheck(IVipCheckCallback callback) {
        // Sends the stored login id, which is empty before login, and the appId from initLib.
        new NetTrafficImpl(context).vipCheck(new NetTrafficImpl.ITrafficCallback<VipResponseModel>() {
            @Override
            public void onFailure(String message) {
                // A failed request is reported as not VIP but leaves the saved status unchanged,
                // so isShowAd keeps its earlier answer.
                callback.onNotVip();
            }

            @Override
            public void onSuccess(VipResponseModel result) {
                if (result != null) {
                    // Any non-null result is saved, a non-VIP one included, so ads come back once
                    // vip drops to zero or below.
                    saveVip(result);
                }
                // Example: vip 0 or -1 goes to onNotVip, vip 1 goes to onValidVip.
                if (result != null && result.getVip() > 0) {
                    callback.onValidVip();
                } else {
                    callback.onNotVip();
                }
            }
        }, getLoginAccountId(), appId);
    }

    public VipResponseModel getVip() {
        return LibSpCache.getInstance(context).getVip();
    }

    public void saveVip(VipResponseModel vip) {
        LibSpCache.getInstance(context).saveVip(vip);
    }

    public Pojo_AppModel getApp() {
        return LibSpCache.getInstance(context).getApp();
    }

    /**
     * 有效会员不显示广告
     */
    public boolean isShowAd() {
        VipResponseModel vip = getVip();
        // With nothing saved yet, for example before the first vipCheck, ads are shown.
        return vip == null || vip.getVip() <= 0;
    }

    /**
     * 广告展示、点击上报
     */
    public void advReport(String from, int type, int operate) {
        // Success is ignored and failures are only logged, so callers get no signal either way.
        new NetTrafficImpl(context).advReport(new NetTrafficImpl.ITrafficCallback<Boolean>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "advReport: " + message);
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        }, appId, from, type, operate);
    }

    /**
     * 通用请求：与账户请求相同的报文格式，成功时返回 body
     */
    public void post(String url, String action, JSONObject param, NetTrafficImpl.ITrafficCallback<String> callback) throws Exception {
        // Errors while building or encoding are thrown from post itself, while network and parse
        // errors arrive through onFailure; the same key string builds the request and parses the
        // reply, so both must change together.
        final RequestModel request = NetTrafficClient4Android.buildByDES(action, param.toJSONString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
        // The serialized request is URL-encoded as UTF-8 before being handed to requestPostAsync.
        String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
        NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
            @Override
            public void onNetCallback(String result) {
                ResponseModelClient response;
                try {
                    // request is final so this callback can still read the head's timestamp when
                    // the reply arrives.
                    response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
                } catch (Exception e) {
                    // A reply that cannot be parsed goes through onException with code -1, so the
                    // caller sees a single onFailure path.
                    onException(-1, e.getMessage());
                    return;
                }
                ResponseHeadClient head = response.getHead();
                // Success passes the raw body string on; a server-side failure passes the head's
                // message instead.
                if (head.isSuccess()) {
                    callback.onSuccess(response.getBody());
                } else {
                    callback.onFailure(head.getMessage());
                }
            }

            @Override
            public void onException(int code, String exception) {
                callback.onFailure(exception);
            }
        }, url, jsonParam);
    }
}
