/*
 * AdDialog subclass that offers a VIP upgrade, a rewarded video or a single paid purchase.
 * Construction preloads a rewarded ad, and onCreate fetches prices and payment keys so the buy-one
 * button can sign an order and run PayTask on a worker thread. A main-looper Handler receives the
 * payment result. Closing the reward ad and a successful payment both report onAdFinished, and
 * each dismiss reloads the reward ad.
 */
package cn.rennolor.module_ad.vip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.rennolor.module_ad.AdProviderType;
import cn.rennolor.module_ad.DefaultImp.DefaultRewardListenerImp;
import cn.rennolor.module_ad.TogetherAdAlias;
import cn.rennolor.module_ad.view.AdDialog;
import cn.rennolor.module_manage.IModuleApplication;
import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.demo.Pay_Result;
import cn.rennolor.scyh_account.demo.util.Pay_OrderInfoUtil2_0;
import cn.rennolor.scyh_account.model.product.Pojo_EntityPrice;
import cn.rennolor.scyh_account.model.product.PriceInitModel;
import cn.rennolor.scyh_account.model.product.ProductEntity;
import cn.rennolor.scyh_account.model.zfb.EntityAlipayKey;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;

import com.alipay.sdk.app.PayTask;
import com.ifmvo.togetherad.core.helper.AdHelperReward;
import com.ifmvo.togetherad.core.listener.RewardListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VipDialog extends AdDialog {
    private static final String TAG = "VipDialog";
    private final OnVIPClickListener onVIPClickListener;
    private IModuleApplication iModuleApplication;

    /**
     * Both constructors start the reward preload at once, before the dialog is created. This form
     * leaves iModuleApplication null, so a completed video finishes no activity.
     */
    public VipDialog(Activity context, OnVIPClickListener onVIPClickListener) {
        super(context);
        this.onVIPClickListener = onVIPClickListener;
        loadAd();
    }

    public VipDialog(Activity context, IModuleApplication iModuleApplication, OnVIPClickListener onVIPClickListener) {
        super(context);
        this.iModuleApplication = iModuleApplication;
        this.onVIPClickListener = onVIPClickListener;
        loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInitData();
    }

    /**
     * 默认激励视频广告配置
     */
    private String alias = "ad_reward";
    /**
     * Fallback provider map, kept only when TogetherAdAlias returns a null or empty default map.
     */
    private LinkedHashMap<String, Integer> ratioMap = new LinkedHashMap<String, Integer>() {
        {
            put(AdProviderType.GDT.getType(), 0);
            put(AdProviderType.CSJ.getType(), 1);
            put(AdProviderType.BAIDU.getType(), 0);
        }
    };
    private RewardListener listener;
    private AdHelperReward adHelperReward;

    private void loadAd() {
        loadAd(TogetherAdAlias.INSTANCE.getDefaultRatioMap());
    }

    /**
     * 加载激励 广告
     */
    private void loadAd(LinkedHashMap<String, Integer> ratioMap_) {
        if (!ScyhAccountLib.getInstance().isShowAd()) return;
        alias = "ad_reward";
        if (ratioMap_ != null && ratioMap_.size() > 0) {
            ratioMap = ratioMap_;
        }
        if (listener == null) {
            // hasDa tracks the last load result for refreshView. Closing the ad is what reports
            // onAdFinished; video completion only finishes the module's ad activity when there is
            // one.
            listener = new DefaultRewardListenerImp() {
                @Override
                public void onAdLoaded(@NonNull String adName) {
                    // 广告请求成功
                    hasDa = true;
                }

                @Override
                public void onAdFailedAll(@NonNull String adName) {
                    // 广告加载失败
                    hasDa = false;
                }

                @Override
                public void onNoAd() {
                }

                @Override
                public void onAdClose(@NonNull String adName) {
                    // 关闭广告
                    onVIPClickListener.onAdFinished();
                }

                @Override
                public void onAdVideoComplete(@NonNull String adName) {
                    // 奖励广告播放完成
                    if (iModuleApplication != null && iModuleApplication.getAdActivity() != null) {
                        iModuleApplication.getAdActivity().finish();
                    }
                }
            };
        }
        if (adHelperReward == null)
            adHelperReward = new AdHelperReward(activity, alias, ratioMap, listener);
        adHelperReward.load();
    }

    @Override
    protected void initView() {
        // This runs inside AdDialog.onCreate before refreshView and after super binds the views,
        // so the texts stored below are the first ones displayed.
        super.initView();
        close.setVisibility(View.VISIBLE);
        buy_one.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getZfbKeyinfoV2();
            }
        });
        setMessage(activity.getString(cn.rennolor.module_ad.R.string.ad_vip_msg));
        setNegative(activity.getString(cn.rennolor.module_ad.R.string.ad_view_ads));
        setPositive(activity.getString(cn.rennolor.module_ad.R.string.ad_open_vip));
        // Both buttons dismiss after acting, which reloads the banner and the reward ad.
        setOnClickBottomListener(new OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                onVIPClickListener.onClick();

                dismiss();
            }

            @Override
            public void onNegativeClick() {
                // 看广告
                if (adHelperReward != null) adHelperReward.show();
                dismiss();
            }
        });
    }

    private ProductEntity current_buy;

    private EntityAlipayKey keyApp;

    /**
     * The first price whose body contains 次 becomes current_buy; for bodies "monthly" and "3次",
     * the first is skipped and the second is converted. buy_one is hidden when no price matches,
     * the model is null or the request fails. An empty price list leaves it unchanged.
     */
    private void getInitData() {
        NetTrafficImpl trafficImpl = new NetTrafficImpl(activity);
        trafficImpl.getPayData(new NetTrafficImpl.ITrafficCallback<PriceInitModel>() {

            @Override
            public void onSuccess(PriceInitModel pojo_priceInit) {
                if (pojo_priceInit != null) {
                    keyApp = pojo_priceInit.getKeys();
                    List<Pojo_EntityPrice> plist = pojo_priceInit.getPrices();
                    if (plist != null && plist.size() > 0) {
                        for (Pojo_EntityPrice pojo : plist) {
                            if (!pojo.getBody_().contains("次")) {
                                continue;
                            }
                            ProductEntity entity = new ProductEntity();
                            entity.setPrice("" + pojo.getPrice_());
                            entity.setDescript(pojo.getSubject_());
                            entity.setOldprice("" + pojo.getOld_price_());
                            entity.setId(pojo.getId_());
                            entity.setInfo(pojo.getBody_());
                            current_buy = entity;
                            break;
                        }
                        if (current_buy == null) {
                            buy_one.setVisibility(View.GONE);
                        } else {
                            buy_one.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    buy_one.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                buy_one.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: " + msg);
            }
        }, ScyhAccountLib.getInstance().getAppId());
    }

    /**
     * It builds the order params from keyApp and current_buy, appends the signature after an
     * ampersand and runs payV2 on a new thread, since payV2 blocks until the payment flow returns.
     * The result goes to mHandler as message 1.
     */
    private void getZfbKeyinfoV2() {
        if (current_buy == null) return;
        String APPID = keyApp.getApp_id_();
        Map<String, String> params = Pay_OrderInfoUtil2_0.buildOrderParamMap(APPID, false, keyApp.getNotify_url_(),
                current_buy);
        String orderParam = Pay_OrderInfoUtil2_0.buildOrderParam(params);
        String sign = Pay_OrderInfoUtil2_0.getSign(params, keyApp.getPrik1024_(), false);
        final String orderInfo = orderParam + "&" + sign;
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * It is bound to the main looper so that the Toast and dismiss run on the UI thread. Success
     * dismisses and reports onAdFinished; any other status only shows the failure text and leaves
     * the dialog open.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked") Pay_Result payResult = new Pay_Result((Map<String, String>) msg.obj);
                // 获取交易状态码
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, R.string.lib_payment_successful, Toast.LENGTH_SHORT).show();
                    dismiss();
                    onVIPClickListener.onAdFinished();
                } else {
                    Toast.makeText(activity, R.string.lib_payment_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * It starts true so the watch-ad button shows before any load result, and only onAdFailedAll
     * sets it false.
     */
    private boolean hasDa = true;

    @Override
    protected void refreshView() {
        super.refreshView();
        if (ScyhAccountLib.getInstance().isShowAd() && hasDa == true) {
            // 设置文本内容
            setMessage(activity.getString(cn.rennolor.module_ad.R.string.ad_vip_msg));
            negtiveBn.setVisibility(View.VISIBLE);
        } else {
            setMessage(activity.getString(cn.rennolor.module_ad.R.string.ad_vip_msg_noad));
            negtiveBn.setVisibility(View.GONE);
            hasDa = true;
        }
    }


    /**
     * super.dismiss closes the window and reloads the banner; the reward reload then follows with
     * the current ratioMap.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        loadAd(ratioMap);
    }

    /**
     * onClick comes from the positive button, and onAdFinished comes from closing a reward ad or
     * from a successful payment.
     */
    public interface OnVIPClickListener {

        void onClick();

        void notShowAdCallBack();

        void onAdFinished();
    }
}
