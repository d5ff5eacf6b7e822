// Stand-in for TogetherAd's BannerListener (TogetherAd and the CSJ/Pangle SDK are not served here).
// AdHelperBanner never loads a banner, so only onAdFailedAll is ever called.
package com.ifmvo.togetherad.core.listener;

public interface BannerListener extends BaseListener {
    void onAdLoaded(String providerType);

    void onAdClose(String providerType);
}
