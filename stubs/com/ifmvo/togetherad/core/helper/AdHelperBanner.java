// Stand-in for TogetherAd's AdHelperBanner (TogetherAd and the CSJ/Pangle SDK are not served here).
// There is no ad network: show() leaves the container empty and reports onAdFailedAll.
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.ifmvo.togetherad.core.listener.BannerListener;

public final class AdHelperBanner {

    public static final AdHelperBanner INSTANCE = new AdHelperBanner();

    private AdHelperBanner() {
    }

    public void show(Activity activity, String alias, ViewGroup container, BannerListener listener) {
        if (listener != null) {
            listener.onAdFailedAll("no ad provider available for " + alias);
        }
    }

    /** Nothing is held, so nothing is released. */
    public void destroy() {
    }
}
