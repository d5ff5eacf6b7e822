/*
 * Gathers the data the payment flow starts from in one object: the Alipay app parameters, the
 * priced items, detail tags grouped under string keys, a flat tag list and the order agreement
 * text. Every field is a plain reference. Setters store it and getters return that same object, so
 * callers share the same list and map instances. Any field never set reads as null.
 */
package cn.rennolor.scyh_account.model.product;

import cn.rennolor.scyh_account.model.zfb.EntityAlipayKey;

import java.util.List;
import java.util.Map;

/**
 * 支付初始化数据（pay_inits_get）
 */
public class PriceInitModel {
    private EntityAlipayKey keys;
    private List<Pojo_EntityPrice> prices;
    /**
     * Each string key maps to its own list of detail tags. A key with no entry gives null from
     * get, not an empty list.
     */
    private Map<String, List<Pojo_EntityProductDetail>> detailTags;
    private List<String> tags;
    private String order_agreement;

    public EntityAlipayKey getKeys() {
        return keys;
    }

    public void setKeys(EntityAlipayKey keys) {
        this.keys = keys;
    }

    public List<Pojo_EntityPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<Pojo_EntityPrice> prices) {
        this.prices = prices;
    }

    public Map<String, List<Pojo_EntityProductDetail>> getDetailTags() {
        return detailTags;
    }

    public void setDetailTags(Map<String, List<Pojo_EntityProductDetail>> detailTags) {
        this.detailTags = detailTags;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getOrder_agreement() {
        return order_agreement;
    }

    public void setOrder_agreement(String order_agreement) {
        this.order_agreement = order_agreement;
    }
}
