package cn.rennolor.module_ad.DefaultImp;

import com.ifmvo.togetherad.core.listener.BannerListener;

/**
 * Banner 广告回调
 */
public interface DefaultBannerListenerImp extends DefaultBaseListenerImp, BannerListener {
}
