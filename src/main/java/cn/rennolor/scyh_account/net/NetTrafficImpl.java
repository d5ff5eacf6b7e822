/*
 * Sends account, VIP, feedback and app-info requests to the account server's single v3 endpoint
 * and hands the replies back through typed callbacks. Each public method packs its arguments into
 * a fastjson object and wraps it with NetTrafficClient4Android.buildByDES under an operation name
 * from the apis enum. It then URL-encodes the serialized request and posts it asynchronously
 * through the NetExecutorService singleton. On reply, analyseResponse unpacks the result using the
 * timestamp from that same request's head, and the head's success flag chooses between onSuccess
 * with a parsed body and onFailure with the server message. Errors while handling the reply go
 * through onException, which in most methods also shows a toast, while errors raised before
 * sending reach onFailure directly.
 */
package cn.rennolor.scyh_account.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.model.account.Pojo_AccountResponse;
import cn.rennolor.scyh_account.model.app.AppOperationModel;
import cn.rennolor.scyh_account.model.app.ClausePlicyModel;
import cn.rennolor.scyh_account.model.app.Pojo_AppModel;
import cn.rennolor.scyh_account.model.product.PriceInitModel;
import cn.rennolor.scyh_account.model.vip.VipResponseModel;
import cn.rennolor.zaji.utils.DialogUtil;
import cn.rennolor.scyh_account.utils.LibUtils;
import cn.rennolor.scyh_account.utils.UploadUtil;
import cn.newmoneyfun.security.URLUtil;
import cn.newmoneyfun.traffic.client.NetTrafficClient4Android;
import cn.newmoneyfun.traffic.client.ResponseModelClient;
import cn.newmoneyfun.traffic.common.RequestModel;
import cn.newmoneyfun.traffic.common.ResponseHeadClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class NetTrafficImpl implements IUserTraffic, IVipTraffic, IFile{
	/**
	 * Used only by the Log.e calls in vipOpen and vipRefresh.
	 */
	private static final String TAG = "NetTrafficImpl";
	/**
	 * Shared by every request, toast, dialog and string lookup here, except that app() reads its
	 * app name from its own Context parameter; subclasses can reach it because it is protected.
	 */
	protected Context context;
	
	/**
	 * Leaves context null. checkUpdate would then throw at getPackageManager, and its catch turns
	 * that into onFailure, so this form needs a subclass that sets context before use.
	 */
	public NetTrafficImpl(){
	
	}
	
	/**
	 * The context given here is stored and used for every later call on this instance.
	 */
	public NetTrafficImpl(Context context){
		this.context = context;
	}
	
	/**
	 * Result channel for every request method. Server rejections, transport errors and parse
	 * errors all arrive as onFailure with a message string, which can be null when an exception
	 * carried no message.
	 */
	public interface ITrafficCallback<O> {
		void onFailure(String message);
		
		void onSuccess(O result);
	}
	
	/**
	 * Operation names sent to the server. Each request passes constant.name(), so renaming a
	 * constant changes the string on the wire; only name() is used in this class, never the
	 * ordinal.
	 */
	public enum apis {
		account_login,
		account_register,
		account_reset_password,
		account_modify,
		app_get,
		account_login_verify_code,
		pay_inits_get,
		vip_open,
		vip_check,
		get_vip_list,
		vip_use_refresh,
		feedback,
		unregister,
		account_check,
		adv_report,
		get_clause_plicy,
		get_operation_manual,
		set_app_info
	}
	
	/**
	 * Password login. It sends account, password and app, and on success parses the reply body
	 * into a Pojo_AccountResponse.
	 */
	@Override
	public void login(final ITrafficCallback<Pojo_AccountResponse> callback, String account, String password, String app) {
		try {
			JSONObject args = new JSONObject();
			args.put("account", account);
			args.put("password", password);
			args.put("app",app);
			
			// buildByDES takes the operation name, the JSON argument string, a fixed key string
			// and a fresh VersionMap. The request is final because the reply handler below reads
			// its head timestamp.
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.account_login.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			// The whole RequestModel is serialized to JSON and URL-encoded as UTF-8. That encoded
			// string is the only payload given to requestPostAsync.
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						// The timestamp passed in comes from this request's own head, so the reply
						// is unpacked against the request that produced it; the same fixed key
						// string is used as when building.
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							// A body that does not fit Pojo_AccountResponse throws here and is
							// routed to onException(-1, …) by the catch below.
							Pojo_AccountResponse accountResponse = JSON.parseObject(response.getBody(), Pojo_AccountResponse.class);
							callback.onSuccess(accountResponse);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						// -1 marks a local parse or unpack failure; onException ignores the code
						// and uses only the message.
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					// The toast is shown before the caller's onFailure runs, for transport and
					// parse errors alike.
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			// Reached only when building, serializing or encoding the request throws; nothing was
			// sent, and no toast is shown on this path.
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Registration. Unlike login, the app id comes from the ScyhAccountLib singleton rather than a
	 * parameter. Success is reported as true and the reply body is ignored.
	 */
	@Override
	public void register(final ITrafficCallback<Boolean> callback, String account, String password) {
		try {
			JSONObject args = new JSONObject();
			args.put("account", account);
			args.put("app", ScyhAccountLib.getInstance().getAppId());
			args.put("password", password);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.account_register.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							// The body is not read, so a successful reply always maps to true.
							callback.onSuccess(true);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Code-based login. The phone number goes under the "account" key and no password is sent; a
	 * successful reply is parsed into Pojo_AccountResponse exactly as in login.
	 */
	@Override
	public void loginVerifyCode(final ITrafficCallback<Pojo_AccountResponse> callback, String phone, String app) {
		try{
			JSONObject args = new JSONObject();
			args.put("account", phone);
			args.put("app", app);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.account_login_verify_code.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							Pojo_AccountResponse accountResponse = JSON.parseObject(response.getBody(), Pojo_AccountResponse.class);
							callback.onSuccess(accountResponse);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Password reset. Only account and password are sent, with no app field, so the reset is not
	 * tied to an app id here.
	 */
	@Override
	public void resetPassword(final ITrafficCallback<Boolean> callback, String account, String password) {
		try{
			JSONObject args = new JSONObject();
			args.put("account", account);
			args.put("password", password);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.account_reset_password.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							callback.onSuccess(true);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {

					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * The new phone number is sent under "account_", which makes it the account value rather than
	 * a separate phone field.
	 */
	@Override
	public void modifyPhone(ITrafficCallback<Boolean> callback,String accountId,String phone) {
		JSONObject args = new JSONObject();
		args.put("account_", phone);
		modifyUserCommon(callback,accountId,args);
	}
	
	/**
	 * Sends only "email_"; the wrapping and the reply handling are done in modifyUserCommon.
	 */
	@Override
	public void modifyEmail(ITrafficCallback<Boolean> callback,String accountId,String email) {
		JSONObject args = new JSONObject();
		args.put("email_", email);
		modifyUserCommon(callback,accountId,args);
	}
	
	/**
	 * The gender int is stored as a JSON number, not a string.
	 */
	@Override
	public void modifyGender(ITrafficCallback<Boolean> callback,String accountId,int gender) {
		JSONObject args = new JSONObject();
		args.put("gender_", gender);
		modifyUserCommon(callback,accountId,args);
	}
	
	/**
	 * Nickname and signature travel in one request, so both are changed together or the call fails
	 * as a whole.
	 */
	@Override
	public void modifyNikenameSign(ITrafficCallback<Boolean> callback,String accountId,String nikeName,String sign) {
		JSONObject args = new JSONObject();
		args.put("nick_name_", nikeName);
		args.put("sign_", sign);
		modifyUserCommon(callback,accountId,args);
	}
	
	/**
	 * Only the URL string is sent. Uploading the image itself is a separate step, see upLoad.
	 */
	@Override
	public void modifyAvator(ITrafficCallback<Boolean> callback,String accountId,String url) {
		JSONObject args = new JSONObject();
		args.put("portrait_", url);
		modifyUserCommon(callback,accountId,args);
	}
	
	/**
	 * Shared sender for the modify* methods. For example, modifyGender(cb, "u1", 1) posts
	 * account_modify with {"accountId":"u1","args":{"gender_":1}}, and success is reported as
	 * true.
	 */
	private void modifyUserCommon(final ITrafficCallback<Boolean> callback,String accountId,JSONObject args){
		JSONObject data = new JSONObject();
		data.put("accountId",accountId);
		// args is put in as a JSONObject, so it serializes as a nested object rather than as an
		// escaped string.
		data.put("args",args);
		try {
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.account_modify.name(), data.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							callback.onSuccess(true);
						} else {
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {

					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			// This path also prints the stack trace, in addition to reporting the message through
			// onFailure.
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Fetches the clause/policy text for an app, identified by both id and display name, and
	 * parses the body into ClausePlicyModel.
	 */
	@Override
	@Deprecated
	public void clausePlicy(final ITrafficCallback<ClausePlicyModel> callback,String app,String appName) {
		try{
			JSONObject args = new JSONObject();
			args.put("app", app);
			args.put("appName", appName);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.get_clause_plicy.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							ClausePlicyModel plicyModel = JSON.parseObject(response.getBody(), ClausePlicyModel.class);
							callback.onSuccess(plicyModel);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Posts a feedback message together with the account, the app and a contact phone. Success is
	 * reported as true.
	 */
	@Override
	public void feedback(final ITrafficCallback<Boolean> callback,String account,String app,String content,String phone) {
		try{
			JSONObject args = new JSONObject();
			args.put("account", account);
			args.put("content", content);
			args.put("app", app);
			args.put("phone", phone);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.feedback.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							callback.onSuccess(true);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	@Override
	public void downLoad(final ITrafficCallback<Pojo_AccountResponse> callback, String account, String app, String outputURL) {
	
	}
	
	/**
	 * 上报本机的应用版本（set_app_info），服务器回复该包名已发布的最新版本；有更新的版本时回调 true
	 */
	@Override
	public void checkUpdate(final ITrafficCallback<Boolean> callback) {
		// The try covers getPackageInfo and the call to setAppInfo, so a missing package or a null
		// context ends in onFailure.
		try {
			android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Captured as final so the anonymous callback below can compare against it after the
			// reply arrives.
			final int versionCode = info.versionCode;
			// The device manufacturer and model, the app name resource, the versionCode as a
			// string, the versionName and the package name are reported through setAppInfo.
			setAppInfo(new ITrafficCallback<String>() {
				@Override
				public void onFailure(String message) {
					callback.onFailure(message);
				}

				@Override
				public void onSuccess(String result) {
					// An empty or null body yields null, which the next line turns into false
					// rather than an error.
					JSONObject latest = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
					// getIntValue returns 0 when the key is absent. For example, a body of
					// {"versionCode":12} with 10 installed gives true, while {"versionCode":10},
					// or a body without the key, gives false.
					callback.onSuccess(latest != null && latest.getIntValue("versionCode") > versionCode);
				}
			}, android.os.Build.MANUFACTURER, android.os.Build.MODEL, context.getString(R.string.app_name),
					String.valueOf(versionCode), info.versionName, context.getPackageName());
		} catch (Exception e) {
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Account deletion. The callback receives 0 when the account is removed, or after the user
	 * closes the clearing-failed dialog, and 1007 when the server refuses without listing any
	 * entries.
	 */
	@Override
	public void unRegister(final ITrafficCallback<Integer> callback,String account, String app) {
		try{
			JSONObject args = new JSONObject();
			args.put("account", account);
			args.put("app", app);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.unregister.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(), result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							// Plain success is reported as 0, the same value the dialog path
							// reports after it is dismissed.
							callback.onSuccess(0);
						}else if(head.getCode() == 1007){
							// 1007: clearing failed, the body lists the entries that still have to be removed
							if (!TextUtils.isEmpty(response.getBody())){
								// The 1007 body is read as a JSON array of strings.
								List<String> list = JSON.parseArray(response.getBody(),String.class);
								if (list != null && list.size() > 0){
									StringBuilder stringBuilder = new StringBuilder();
									for (String s : list) {
										// Each entry is followed by "#" and CRLF. For example,
										// ["a","b"] becomes "a#\r\nb#\r\n" in the dialog text.
										stringBuilder.append(s).append("#\r\n");
									}
									// The dialog shows the clearing-failed title, the content
									// text, the listed entries and the delete-one-by-one hint. Its
									// single button dismisses it and reports 0.
									DialogUtil.singleButtomDialog(context,
											context.getString(R.string.lib_account_clearing_failed),
											context.getString(R.string.lib_account_clearing_content) + "\r\n" + stringBuilder.toString() + context.getString(R.string.lib_delete_one_by_one),
											(dialog, which) -> {
												if (dialog != null){
													dialog.dismiss();
												}
												callback.onSuccess(0);
											});
									// Returns so that the 1007 fallback below is not also
									// delivered; in this path the callback fires only when the
									// button is pressed.
									return;
								}
							}
							// Reached when the 1007 body is empty or parses to an empty list, so
							// the caller gets the raw code instead of a dialog.
							callback.onSuccess(1007);
						}else{
							// Any other failure code passes the server's message through
							// unchanged.
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Checks the account's state with the server. The result is read from the head code alone;
	 * isSuccess is not consulted.
	 */
	@Override
	public void userCheck(final ITrafficCallback<Integer> callback, String accountId) {
		JSONObject data = new JSONObject();
		data.put("account", accountId);
		try {
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.account_check.name(), data.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						// Code 1004 only shows the server's message as a toast. Every other code,
						// including a failed reply, is reported as onSuccess(0).
						if (head.getCode() == 1004) {
							LibUtils.toast(context, head.getMessage());
						} else {
							callback.onSuccess(0);
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Fetches the operation manual for an app and parses the body into AppOperationModel. Failures
	 * are reported through the callback, the same way as in the other requests.
	 */
	@Override
	public void getOperation(final ITrafficCallback<AppOperationModel> callback,String app) throws Exception {
		JSONObject data = new JSONObject();
		data.put("app", app);
		try {
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.get_operation_manual.name(), data.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							AppOperationModel manualModel = JSON.parseObject(response.getBody(), AppOperationModel.class);
							callback.onSuccess(manualModel);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * Reports device and app version details. All six values go out as strings, versionCode
	 * included.
	 */
	@Override
	public void setAppInfo(final ITrafficCallback<String> callback, String manufacturer, String marketName, String appName, String versionCode, String versionText, String packageName) {
		JSONObject data = new JSONObject();
		data.put("manufacturer", manufacturer);
		data.put("marketName", marketName);
		data.put("appName", appName);
		data.put("versionCode", versionCode);
		data.put("versionText", versionText);
		data.put("packageName", packageName);
		try {
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.set_app_info.name(), data.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {

				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							// The raw body string is handed back without parsing; checkUpdate
							// reads its versionCode field.
							callback.onSuccess(response.getBody());
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}

				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Activates VIP after a payment. payCode is sent as "trade_no_" and payId as "product_id_",
	 * and the body is parsed into VipResponseModel.
	 */
	@Override
	public void vipOpen(final ITrafficCallback<VipResponseModel> callback, String accountId, String payCode,int payId) {
		try{
			JSONObject args = new JSONObject();
			args.put("account_id_", accountId);
			args.put("trade_no_", payCode);
			args.put("product_id_",payId);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.vip_open.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							VipResponseModel open = JSON.parseObject(response.getBody(), VipResponseModel.class);
							callback.onSuccess(open);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						// Parse failures are logged with the stack trace before they are reported.
						Log.e(TAG, "onException: ",e );
						onException(-1, e.getMessage());
					}
				}
				
				// Unlike most methods here, no toast is shown; the failure reaches only the
				// caller.
				@Override
				public void onException(int code, String exception) {
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			// Setup failures are logged under the same tag before onFailure.
			Log.e(TAG, "onException: ",e );
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Queries the VIP state of an account for one app and parses the body into a single
	 * VipResponseModel.
	 */
	@Override
	public void vipCheck(final ITrafficCallback<VipResponseModel> callback, String accountId,String app) {
		try{
			JSONObject args = new JSONObject();
			args.put("account_id_", accountId);
			args.put("app",app);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.vip_check.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							VipResponseModel open = JSON.parseObject(response.getBody(), VipResponseModel.class);
							callback.onSuccess(open);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Same arguments as vipCheck, but the reply is parsed as a JSON array of VipResponseModel.
	 */
	@Override
	public void getVipList(final ITrafficCallback<List<VipResponseModel>> callback, String accountId, String app) {
		try{
			JSONObject args = new JSONObject();
			args.put("account_id_", accountId);
			args.put("app",app);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.get_vip_list.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							// parseArray builds one VipResponseModel per array element, in server
							// order.
							List<VipResponseModel> list_model = JSON.parseArray(response.getBody(), VipResponseModel.class);
							callback.onSuccess(list_model);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Reports an ad event. appId goes to "app", realAppId to "from", operateType to "type" and
	 * clickType to "operate".
	 */
	@Override
	public void advReport(final ITrafficCallback<Boolean> callback, String appId, String realAppId, int operateType, int clickType) {
		try{
			JSONObject args = new JSONObject();
			args.put("app", appId);
			args.put("from",realAppId);
			args.put("type", operateType);
			args.put("operate",clickType);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.adv_report.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							callback.onSuccess(true);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Fetches the app's configuration, with vipEnable always sent as true, and parses it into
	 * Pojo_AppModel.
	 */
	@Override
	public void app(final ITrafficCallback<Pojo_AppModel> callback,String app,Context context) throws Exception {
		try{
			JSONObject args = new JSONObject();
			args.put("app", app);
			// The app name is read through the Context parameter, which hides the field inside
			// this method.
			args.put("appName", context.getString(R.string.app_name));
			args.put("vipEnable",true);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.app_get.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			// this.context is named explicitly because the parameter context shadows the field;
			// the request goes through the stored context.
			NetExecutorService.getInstance().requestPostAsync(this.context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							Pojo_AppModel appModel = JSON.parseObject(response.getBody(), Pojo_AppModel.class);
							callback.onSuccess(appModel);
						} else {
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					// Qualified with NetTrafficImpl.this for the same shadowing reason, so the
					// toast also uses the stored context.
					LibUtils.toast(NetTrafficImpl.this.context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}
	
	/**
	 * Fetches the pricing setup for an app and parses it into PriceInitModel.
	 */
	@Override
	public void getPayData(final ITrafficCallback<PriceInitModel> callback, String appId) {
		try{
			JSONObject args = new JSONObject();
			args.put("app",appId);
			
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.pay_inits_get.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try {
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							PriceInitModel initModel = JSON.parseObject(response.getBody(), PriceInitModel.class);
							callback.onSuccess(initModel);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					LibUtils.toast(context, exception);
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * Reports VIP usage. The account id, the app id, the product detail id, the VIP id and the
	 * count are sent, with the two ints as JSON numbers.
	 */
	@Override
	public void vipRefresh(final ITrafficCallback<Boolean> callback,String accountId, String appId,int productDetailId, String vipId,int count) {
		JSONObject args = new JSONObject();
		args.put("account_id_", accountId);
		args.put("app", appId);
		args.put("product_detail_id_",productDetailId);
		args.put("vip_id_",vipId);
		args.put("count_",count);
		try {
			final RequestModel request = NetTrafficClient4Android.buildByDES(apis.vip_use_refresh.name(), args.toJSONString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB", new VersionMap());
			String jsonParam = URLUtil.encode(JSON.toJSONString(request), "UTF-8");
			NetExecutorService.getInstance().requestPostAsync(context, new NetExecutorService.IHttpRequestCallback() {
				@Override
				public void onNetCallback(String result) {
					try{
						ResponseModelClient response = NetTrafficClient4Android.analyseResponse(request.getHead().getTs(),result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiTXJSNgdjXjQ5U/p2g//etNQ7izg6rAgvoQ8XilhvxGoSZi55Usb1f+VIlbtVavKUNd3m19ZBjwU8HLHxKIuML5Ci07b420TFY69AaJEq6VFTGKBa/FSK7hZh9Sjmrl6LzSHZberuBxtO24Mt2XoAM275XNAo4kqun8zbkHg6sQIDAQAB");
						ResponseHeadClient head = response.getHead();
						if (head.isSuccess()) {
							callback.onSuccess(true);
						}else{
							callback.onFailure(head.getMessage());
						}
					}catch (Exception e){
						onException(-1, e.getMessage());
					}
				}
				
				@Override
				public void onException(int code, String exception) {
					// No toast, as in vipOpen; only the callback hears about the failure.
					callback.onFailure(exception);
				}
			}, "http://203.0.113.10:8080/account-server/api/common/v3", jsonParam);
		}catch (Exception e){
			// Setup failures are logged under the vipRefresh tag before onFailure.
			Log.e(TAG, "vipRefresh: ",e );
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * Starts a file upload through the UploadUtil singleton instead of the encrypted JSON
	 * endpoint; progress and results go to the listener, not to an ITrafficCallback.
	 */
	@Override
	public void upLoad(UploadUtil.OnUploadProcessListener listener, String path) {
		// The upload path ends with the logged-in account id from ScyhAccountLib, "moregit" is
		// passed as it stands, and the extra parameter map is empty.
		UploadUtil.getInstance().uploadFile(context,new File(path),"moregit","http://203.0.113.10:8080/account-server/api/common/upload_moregit/"+ScyhAccountLib.getInstance().getLoginAccountId(),new HashMap<>());
		// The listener is set on the shared UploadUtil instance after uploadFile has been called.
		UploadUtil.getInstance().setOnUploadProcessListener(listener);
	}
}
