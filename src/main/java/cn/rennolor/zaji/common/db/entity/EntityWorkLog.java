/*
 * Holds one work-log record (ids, a type code, amount, unit price and number, content type, time,
 * remark, creation and edit stamps, a sync flag, an anchor and two further values) and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens all 15 fields into a
 * Parcel in a fixed order, and CREATOR rebuilds an object through the protected Parcel
 * constructor, which reads them back in that same order. Getters and setters cover 13 fields;
 * modified_ and call_ are set only when an object is rebuilt from a Parcel.
 */
package cn.rennolor.zaji.common.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityWorkLog implements Parcelable {
    private String id_;
    private String account_id_;
    private int type_;
    /**
     * amount_, unit_price_ and number_ are stored independently; nothing here derives one from the
     * others, so amount_ is not kept equal to unit_price_ times number_.
     */
    private double amount_;
    private double unit_price_;
    private double number_;
    private String con_type_;
    /**
     * Times and stamps are Strings with no format enforced by this class.
     */
    private String time_;
    private String remark_;
    private String create_at_;
    private String edit_at_;
    private int sync_;
    private long anchor_;
    /**
     * modified_ and call_ have no accessors and the 13-argument constructor leaves them at 0; they
     * are only written to and read from a Parcel.
     */
    private long modified_;
    private int call_;

    /**
     * Arguments are positional and come in runs of one type (amount_, unit_price_, number_ are all
     * doubles; create_at_ and edit_at_ are Strings), so a swapped pair compiles and lands in the
     * wrong fields.
     */
    public EntityWorkLog(String id_, String account_id_, int type_, double amount_, double unit_price_, double number_, String con_type_, String time_, String remark_, String create_at_, String edit_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.type_ = type_;
        this.amount_ = amount_;
        this.unit_price_ = unit_price_;
        this.number_ = number_;
        this.con_type_ = con_type_;
        this.time_ = time_;
        this.remark_ = remark_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    public EntityWorkLog() {
    }

    public String getId_() {
        return this.id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getAccount_id_() {
        return this.account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    public int getType_() {
        return this.type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public double getAmount_() {
        return this.amount_;
    }

    public void setAmount_(double amount_) {
        this.amount_ = amount_;
    }

    public double getUnit_price_() {
        return this.unit_price_;
    }

    public void setUnit_price_(double unit_price_) {
        this.unit_price_ = unit_price_;
    }

    public double getNumber_() {
        return this.number_;
    }

    public void setNumber_(double number_) {
        this.number_ = number_;
    }

    public String getCon_type_() {
        return this.con_type_;
    }

    public void setCon_type_(String con_type_) {
        this.con_type_ = con_type_;
    }

    public String getTime_() {
        return this.time_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public String getRemark_() {
        return this.remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public String getCreate_at_() {
        return this.create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    public String getEdit_at_() {
        return this.edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }

    public int getSync_() {
        return this.sync_;
    }

    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    public long getAnchor_() {
        return this.anchor_;
    }

    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel carries no file descriptors, which matches
        // writeToParcel writing only strings and primitives.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: the Parcel constructor must read the same types in the
        // same order. Adding a field to one method only shifts every later read, e.g. a readDouble
        // would consume data that writeInt wrote.
        dest.writeString(this.id_);
        dest.writeString(this.account_id_);
        dest.writeInt(this.type_);
        dest.writeDouble(this.amount_);
        dest.writeDouble(this.unit_price_);
        dest.writeDouble(this.number_);
        dest.writeString(this.con_type_);
        dest.writeString(this.time_);
        dest.writeString(this.remark_);
        dest.writeString(this.create_at_);
        dest.writeString(this.edit_at_);
        dest.writeInt(this.sync_);
        dest.writeLong(this.anchor_);
        dest.writeLong(this.modified_);
        dest.writeInt(this.call_);
    }

    protected EntityWorkLog(Parcel in) {
        // Mirrors writeToParcel field for field; reordering either side without the other corrupts
        // every value after the change.
        this.id_ = in.readString();
        this.account_id_ = in.readString();
        this.type_ = in.readInt();
        this.amount_ = in.readDouble();
        this.unit_price_ = in.readDouble();
        this.number_ = in.readDouble();
        this.con_type_ = in.readString();
        this.time_ = in.readString();
        this.remark_ = in.readString();
        this.create_at_ = in.readString();
        this.edit_at_ = in.readString();
        this.sync_ = in.readInt();
        this.anchor_ = in.readLong();
        this.modified_ = in.readLong();
        this.call_ = in.readInt();
    }

    /**
     * Android unparcels this type through a public static final field named CREATOR; Creator
     * resolves to Parcelable.Creator because the class implements Parcelable.
     */
    public static final Creator<EntityWorkLog> CREATOR = new Creator<EntityWorkLog>() {
        @Override
        public EntityWorkLog createFromParcel(Parcel source) {
            return new EntityWorkLog(source);
        }

        @Override
        public EntityWorkLog[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new EntityWorkLog[size];
        }
    };
}
