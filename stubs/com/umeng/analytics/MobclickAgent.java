// Stand-in for Umeng's MobclickAgent (the Umeng SDK is not served here). It does nothing:
// no pages or events are collected.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
