/*
 * Gives reward-ad listeners empty defaults for most callbacks and reports only shows and clicks
 * through ScyhAccountLib.advReport with the ad source, while implementers must still supply
 * onAdClose and onAdVideoComplete.
 */
package cn.rennolor.module_ad.DefaultImp;

import cn.rennolor.scyh_account.ScyhAccountLib;

import com.ifmvo.togetherad.core.listener.RewardListener;

public interface DefaultRewardListenerImp extends DefaultBaseListenerImp, RewardListener {
    @Override
    default void onAdLoaded(String from) {

    }

    @Override
    default void onAdExpose(String from) {

    }

    @Override
    default void onAdClicked(String from) {
        // Click reports pass 2 as the last argument, where show reports in onAdShow pass 1.
        ScyhAccountLib.getInstance().advReport(from, 3, 2);
    }

    @Override
    void onAdClose(String from);

    @Override
    default void onAdShow(String from) {
        ScyhAccountLib.getInstance().advReport(from, 3, 1);
    }

    @Override
    default void onAdVideoCached(String from) {

    }

    @Override
    void onAdVideoComplete(String from);

    @Override
    default void onAdRewardVerify(String from) {

    }
}
