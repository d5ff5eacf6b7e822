package cn.rennolor.module_ad

/**
 * 广告位默认配置
 */
object TogetherAdAlias {
    /**
     * 各平台的默认权重：只用穿山甲
     */
    val defaultRatioMap: LinkedHashMap<String, Int>
        get() = linkedMapOf(
            AdProviderType.GDT.type to 0,
            AdProviderType.CSJ.type to 1,
            AdProviderType.BAIDU.type to 0
        )
}
