/*
 * One purchasable item as the selection screen holds it: an id, two text fields, the current and
 * former price as strings, and flags for checked and recommended state. The prices are strings,
 * unlike the doubles in Pojo_EntityPrice, so comparing or summing amounts means parsing them
 * first.
 */
package cn.rennolor.scyh_account.model.product;

/**
 * 下单时选中的商品
 */
public class ProductEntity {
    private int id;
    private String info;
    private String descript;
    private String price;
    private String oldprice;
    /**
     * Each instance carries its own check flag, so keeping only one item checked is up to the code
     * that owns the list.
     */
    private boolean check;
    private boolean tuijian;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isTuijian() {
        return tuijian;
    }

    public void setTuijian(boolean tuijian) {
        this.tuijian = tuijian;
    }
}
