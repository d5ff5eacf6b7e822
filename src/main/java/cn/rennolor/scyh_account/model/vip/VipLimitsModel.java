/*
 * The remaining quota for one product: its name, the int amount left and the unit that amount is
 * counted in. VipResponseModel holds these in a map keyed by integer.
 */
package cn.rennolor.scyh_account.model.vip;

/**
 * 按次计费会员的单个商品剩余量
 */
public class VipLimitsModel {
    private String product;
    private int left;
    private String unit;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
