/*
 * Real action on an Activity plus an AD hook that is empty by default.
 */
package cn.rennolor.module_ad.vip;

import android.app.Activity;

public interface IIfRequestAd {
    void doReally(Activity activity);

    default void AD() {

    }
}
