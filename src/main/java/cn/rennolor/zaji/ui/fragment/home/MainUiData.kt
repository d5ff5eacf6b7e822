package cn.rennolor.zaji.ui.fragment.home

/**
 * imgUrl holds a drawable resource id, not a URL.
 */
data class  MainUiData(
    var tile1: String? = null,
    var tile2: String? = null,
    var type: Int = 0,  //type 1 为 BANNER，2 为按钮区，3 为功能模块，其余为 BANNER2
    var imgUrl: Int? = 0,
)
