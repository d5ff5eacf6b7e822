// Stand-in for TogetherAd's BaseListener (TogetherAd and the CSJ/Pangle SDK are not served here).
// The stand-in helpers only ever report onAdFailedAll: no ad can be shown.
package com.ifmvo.togetherad.core.listener;

public interface BaseListener {
    /** No provider could give an ad; failedMsg says why. */
    void onAdFailedAll(String failedMsg);
}
