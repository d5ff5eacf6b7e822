// Stand-in for TogetherAd's RewardListener (TogetherAd and the CSJ/Pangle SDK are not served here).
// AdHelperReward never loads a reward video, so only onAdFailedAll is ever called: no reward
// ad is shown, closed or completed.
package com.ifmvo.togetherad.core.listener;

public interface RewardListener extends BaseListener {
    void onAdLoaded(String providerType);

    void onAdExpose(String providerType);

    void onAdClicked(String providerType);

    void onAdClose(String providerType);

    void onAdShow(String providerType);

    void onAdVideoCached(String providerType);

    void onAdVideoComplete(String providerType);

    void onAdRewardVerify(String providerType);
}
