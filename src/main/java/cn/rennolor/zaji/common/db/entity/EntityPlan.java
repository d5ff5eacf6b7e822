/*
 * Holds one plan entry (content, date and time strings, a long event id, repeat and finish
 * markers) with sync bookkeeping, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in exact lockstep: a Parcel stores values
 * without field names, so each read takes the next value in the order written. Android rebuilds
 * instances through the static CREATOR, which hands the Parcel to the protected constructor.
 * Besides its own fields, the parcel also carries modified_ and call_, which are not declared here
 * and so come from BaseAbstractEntity.
 */
package cn.rennolor.zaji.common.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityPlan extends BaseAbstractEntity implements Parcelable {

    private String id_;
    private String account_id_;
    private String content_;
    private String date_;
    private String time_;
    private String create_at_;
    private String edit_at_;
    /**
     * event_id_ is a long and is parcelled with writeLong and readLong; changing its type means
     * changing both sides.
     */
    private long event_id_;
    private int repeat_;
    private int finish_;
    private int sync_;   //0=没有同步  1=同步 2=关键数据修改 3=备注修改
    private long anchor_;


    /**
     * Sets only the fields declared here. The inherited modified_ and call_ keep whatever value
     * the base class gives them.
     */
    public EntityPlan(String id_, String account_id_, String content_, String date_, String time_, String create_at_, String edit_at_, long event_id_, int repeat_, int finish_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.content_ = content_;
        this.date_ = date_;
        this.time_ = time_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.event_id_ = event_id_;
        this.repeat_ = repeat_;
        this.finish_ = finish_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    public EntityPlan() {
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    public String getContent_() {
        return content_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public String getDate_() {
        return date_;
    }

    public void setDate_(String date_) {
        this.date_ = date_;
    }

    public String getTime_() {
        return time_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    public String getEdit_at_() {
        return edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }

    public long getEvent_id_() {
        return event_id_;
    }

    public void setEvent_id_(long event_id_) {
        this.event_id_ = event_id_;
    }

    public int getRepeat_() {
        return repeat_;
    }

    public void setRepeat_(int repeat_) {
        this.repeat_ = repeat_;
    }

    public int getFinish_() {
        return finish_;
    }

    public void setFinish_(int finish_) {
        this.finish_ = finish_;
    }

    @Override
    public int getSync_() {
        return sync_;
    }

    @Override
    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    @Override
    public long getAnchor_() {
        return anchor_;
    }

    @Override
    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    /**
     * Android looks up this public static field by name when unparcelling. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<EntityPlan> CREATOR = new Creator<EntityPlan>() {
        @Override
        public EntityPlan createFromParcel(Parcel in) {
            return new EntityPlan(in);
        }

        @Override
        public EntityPlan[] newArray(int size) {
            return new EntityPlan[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 values in this order: seven strings, event_id_, repeat_, finish_, then the sync_
     * and anchor_ pair twice, then modified_ and call_. The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id_);
        parcel.writeString(account_id_);
        parcel.writeString(content_);
        parcel.writeString(date_);
        parcel.writeString(time_);
        parcel.writeString(create_at_);
        parcel.writeString(edit_at_);
        parcel.writeLong(event_id_);
        parcel.writeInt(repeat_);
        parcel.writeInt(finish_);
        parcel.writeInt(sync_);
        parcel.writeLong(anchor_);
        parcel.writeInt(sync_);
        parcel.writeLong(anchor_);
        parcel.writeLong(modified_);
        parcel.writeInt(call_);

    }

    /**
     * Reads the same 16 values in the same order. The second sync_ and anchor_ reads replace the
     * first with the identical values that were written. Adding or removing a write anywhere above
     * requires the matching change here, or every later field reads a shifted value.
     */
    protected EntityPlan(Parcel parcel) {
        id_ = parcel.readString();
        account_id_ = parcel.readString();
        content_ = parcel.readString();
        date_ = parcel.readString();
        time_ = parcel.readString();
        create_at_ = parcel.readString();
        edit_at_ = parcel.readString();
        event_id_ = parcel.readLong();
        repeat_ = parcel.readInt();
        finish_ = parcel.readInt();
        sync_ = parcel.readInt();
        anchor_ = parcel.readLong();
        sync_ = parcel.readInt();
        anchor_ = parcel.readLong();
        modified_ = parcel.readLong();
        call_ = parcel.readInt();
    }

}
