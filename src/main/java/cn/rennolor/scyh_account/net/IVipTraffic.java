/*
 * Asynchronous VIP and pricing requests keyed by app id and, for user-level calls, a phone number;
 * every result is delivered through a typed ITrafficCallback, so the methods return nothing.
 */
package cn.rennolor.scyh_account.net;

import cn.rennolor.scyh_account.model.product.PriceInitModel;
import cn.rennolor.scyh_account.model.vip.VipResponseModel;

import java.util.List;

public interface IVipTraffic {
    void getPayData(NetTrafficImpl.ITrafficCallback<PriceInitModel> callback, String appId);

    void vipCheck(NetTrafficImpl.ITrafficCallback<VipResponseModel> callback, String appId, String phoneNum);

    void vipOpen(NetTrafficImpl.ITrafficCallback<VipResponseModel> callback, String appId, String phoneNum, int orderId);

    /**
     * Reports only a Boolean outcome rather than a refreshed VIP record.
     */
    void vipRefresh(NetTrafficImpl.ITrafficCallback<Boolean> callback, String appId, String phoneNum, int orderId, String billingIndex, int expiration);

    void getVipList(NetTrafficImpl.ITrafficCallback<List<VipResponseModel>> callback, String appId, String phoneNum);
}
