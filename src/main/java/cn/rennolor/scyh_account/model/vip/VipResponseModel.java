/*
 * Membership status as a bean. The sign of vip gives the state, with a limit string, a caculate
 * flag and per-product quotas alongside it.
 */
package cn.rennolor.scyh_account.model.vip;

import java.util.Map;

/**
 * 会员状态：vip>0 有效，vip<0 已过期，0 非会员
 */
public class VipResponseModel {
    private int vip;
    private String limit;
    private boolean caculate;
    /**
     * Keys are boxed Integer ids, so lookups need an Integer or an autoboxed int. The map is null
     * until setProducts is called.
     */
    private Map<Integer, VipLimitsModel> products;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public boolean isCaculate() {
        return caculate;
    }

    public void setCaculate(boolean caculate) {
        this.caculate = caculate;
    }

    public Map<Integer, VipLimitsModel> getProducts() {
        return products;
    }

    public void setProducts(Map<Integer, VipLimitsModel> products) {
        this.products = products;
    }
}
