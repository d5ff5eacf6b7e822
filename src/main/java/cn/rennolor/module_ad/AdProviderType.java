/*
 * Enum of the three ad platforms, each carrying the short lowercase key used to identify that
 * platform.
 */
package cn.rennolor.module_ad;

/**
 * 广告平台
 */
public enum AdProviderType {
    GDT("gdt"),
    CSJ("csj"),
    BAIDU("baidu");

    private final String type;

    AdProviderType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
