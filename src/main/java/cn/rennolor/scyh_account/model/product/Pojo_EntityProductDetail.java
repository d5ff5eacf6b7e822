/*
 * One detail tag for an item: a name, an integer count and a unit string, in a bean with getter
 * and setter pairs. PriceInitModel groups lists of these under string keys.
 */
package cn.rennolor.scyh_account.model.product;

/**
 * 商品详情标签：名称、数量、单位
 */
public class Pojo_EntityProductDetail {
    private String name_;
    private int count_;
    private String unit_;

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public int getCount_() {
        return count_;
    }

    public void setCount_(int count_) {
        this.count_ = count_;
    }

    public String getUnit_() {
        return unit_;
    }

    public void setUnit_(String unit_) {
        this.unit_ = unit_;
    }
}
