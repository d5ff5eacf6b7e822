/*
 * Ad listener base that turns the all-platforms-failed callback into a single onNoAd call for
 * implementers.
 */
package cn.rennolor.module_ad.DefaultImp;

import com.ifmvo.togetherad.core.listener.BaseListener;

/**
 * 广告回调的公共部分：全部平台请求失败即为没有广告
 */
public interface DefaultBaseListenerImp extends BaseListener {
    void onNoAd();

    @Override
    default void onAdFailedAll(String failedMsg) {
        onNoAd();
    }
}
