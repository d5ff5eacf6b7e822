/*
 * Lists the account operations as asynchronous calls. Each call takes an ITrafficCallback as its
 * first argument, and the result type comes in through that callback's generic parameter instead
 * of a return value. The screens in this library call these methods on a new NetTrafficImpl and
 * act on onSuccess or onFailure.
 */
package cn.rennolor.scyh_account.net;

import android.content.Context;

import cn.rennolor.scyh_account.model.account.Pojo_AccountResponse;
import cn.rennolor.scyh_account.model.app.AppOperationModel;
import cn.rennolor.scyh_account.model.app.ClausePlicyModel;
import cn.rennolor.scyh_account.model.app.Pojo_AppModel;

/**
 * 账户服务接口，结果通过 ITrafficCallback 返回
 */
public interface IUserTraffic {
    /**
     * LibLogin treats a success whose response is null, or whose account is null, the same as a
     * failure.
     */
    void login(NetTrafficImpl.ITrafficCallback<Pojo_AccountResponse> callback, String account, String password, String app);

    /**
     * LibLogin calls login with the same credentials once this succeeds.
     */
    void register(NetTrafficImpl.ITrafficCallback<Boolean> callback, String account, String password);

    void loginVerifyCode(NetTrafficImpl.ITrafficCallback<Pojo_AccountResponse> callback, String phone, String app);

    void resetPassword(NetTrafficImpl.ITrafficCallback<Boolean> callback, String account, String password);

    void modifyPhone(NetTrafficImpl.ITrafficCallback<Boolean> callback, String accountId, String phone);

    void modifyEmail(NetTrafficImpl.ITrafficCallback<Boolean> callback, String accountId, String email);

    void modifyGender(NetTrafficImpl.ITrafficCallback<Boolean> callback, String accountId, int gender);

    void modifyNikenameSign(NetTrafficImpl.ITrafficCallback<Boolean> callback, String accountId, String nikeName, String sign);

    void modifyAvator(NetTrafficImpl.ITrafficCallback<Boolean> callback, String accountId, String url);

    /**
     * Marked deprecated, so compilers warn at each call site.
     */
    @Deprecated
    void clausePlicy(NetTrafficImpl.ITrafficCallback<ClausePlicyModel> callback, String app, String appName);

    void feedback(NetTrafficImpl.ITrafficCallback<Boolean> callback, String account, String app, String content, String phone);

    void downLoad(NetTrafficImpl.ITrafficCallback<Pojo_AccountResponse> callback, String account, String app, String outputURL);

    void checkUpdate(NetTrafficImpl.ITrafficCallback<Boolean> callback);

    /**
     * LibUserCenterMore counts only an Integer result of 0 as a completed unregistration.
     */
    void unRegister(NetTrafficImpl.ITrafficCallback<Integer> callback, String account, String app);

    void userCheck(NetTrafficImpl.ITrafficCallback<Integer> callback, String accountId);

    /**
     * Declares a checked Exception, so each caller must catch it or declare it.
     */
    void getOperation(NetTrafficImpl.ITrafficCallback<AppOperationModel> callback, String app) throws Exception;

    void setAppInfo(NetTrafficImpl.ITrafficCallback<String> callback, String manufacturer, String marketName, String appName, String versionCode, String versionText, String packageName);

    void advReport(NetTrafficImpl.ITrafficCallback<Boolean> callback, String appId, String realAppId, int operateType, int clickType);

    /**
     * Unlike most of the methods here, this one also takes a Context and declares a checked
     * Exception.
     */
    void app(NetTrafficImpl.ITrafficCallback<Pojo_AppModel> callback, String app, Context context) throws Exception;
}
