/*
 * A mutable bean for one priced item, with six fields each read and written through its own getter
 * and setter pair. Unset fields stay 0 or null. It differs from ProductEntity, which keeps the
 * same kind of data as strings and booleans.
 */
package cn.rennolor.scyh_account.model.product;

/**
 * 商品价格
 */
public class Pojo_EntityPrice {
    private int id_;
    private String body_;
    private String subject_;
    /**
     * Both amounts are doubles, so a value such as 9.9 is stored as a binary approximation and
     * needs rounding when shown.
     */
    private double price_;
    private double old_price_;
    /**
     * The recommended marker is an int here, while ProductEntity keeps tuijian as a boolean.
     */
    private int tuijian_;

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public String getBody_() {
        return body_;
    }

    public void setBody_(String body_) {
        this.body_ = body_;
    }

    public String getSubject_() {
        return subject_;
    }

    public void setSubject_(String subject_) {
        this.subject_ = subject_;
    }

    public double getPrice_() {
        return price_;
    }

    public void setPrice_(double price_) {
        this.price_ = price_;
    }

    public double getOld_price_() {
        return old_price_;
    }

    public void setOld_price_(double old_price_) {
        this.old_price_ = old_price_;
    }

    public int getTuijian_() {
        return tuijian_;
    }

    public void setTuijian_(int tuijian_) {
        this.tuijian_ = tuijian_;
    }
}
