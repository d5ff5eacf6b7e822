// Stand-in for TogetherAd's AdHelperReward (TogetherAd and the CSJ/Pangle SDK are not served here).
// There is no ad network: load() and show() report onAdFailedAll, never a shown, closed or
// completed reward ad, so no reward is ever granted.
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;

import com.ifmvo.togetherad.core.listener.RewardListener;

import java.util.LinkedHashMap;

public class AdHelperReward {

    private final String alias;
    private final RewardListener listener;

    public AdHelperReward(Activity activity, String alias, LinkedHashMap<String, Integer> ratioMap,
                          RewardListener listener) {
        this.alias = alias;
        this.listener = listener;
    }

    public void load() {
        fail();
    }

    public void show() {
        fail();
    }

    private void fail() {
        if (listener != null) {
            listener.onAdFailedAll("no ad provider available for " + alias);
        }
    }
}
