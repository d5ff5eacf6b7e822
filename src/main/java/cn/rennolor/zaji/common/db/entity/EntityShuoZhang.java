/*
 * Holds one record with a title, a time string, a local image location and sync bookkeeping, and
 * makes it Parcelable so it can be passed between Android components. Unlike the other entities
 * here it does not extend BaseAbstractEntity, so it declares its own modified_ and call_ fields
 * and its sync accessors are not overrides. writeToParcel and the Parcel constructor must list
 * fields in the same order, because CREATOR reads a Parcel back by position.
 */
package cn.rennolor.zaji.common.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityShuoZhang implements Parcelable {
    private String id_;
    private String account_id_;
    private String time_;
    private String create_at_;
    private String edit_at_;
    private String title;
    private int sync_;  //0=没有同步  1=同步 2=关键数据修改 3=备注修改
    private String url_local_;  //图片
    private long anchor_;
    /**
     * Declared here because the class has no base class to inherit them from. Both default to 0
     * and are included in the parcel.
     */
    private long modified_;
    private int call_;


    /**
     * Leaves url_local_, modified_ and call_ unset (null, 0 and 0). Callers that need them must
     * use the setters.
     */
    public EntityShuoZhang(String id_, String account_id_, String time_, String create_at_, String edit_at_, String title, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.time_ = time_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.title = title;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    public EntityShuoZhang() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSync_() {
        return sync_;
    }

    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    public long getAnchor_() {
        return anchor_;
    }

    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    /**
     * Static factory Android requires for unparcelling; it passes the Parcel to the protected
     * constructor.
     */
    public static final Creator<EntityShuoZhang> CREATOR = new Creator<EntityShuoZhang>() {
        @Override
        public EntityShuoZhang createFromParcel(Parcel in) {
            return new EntityShuoZhang(in);
        }

        @Override
        public EntityShuoZhang[] newArray(int size) {
            return new EntityShuoZhang[size];
        }
    };

    public String getUrl_local_() {
        return url_local_;
    }

    public void setUrl_local_(String url_local_) {
        this.url_local_ = url_local_;
    }

    public long getModified_() {
        return modified_;
    }

    public void setModified_(long modified_) {
        this.modified_ = modified_;
    }

    public int getCall_() {
        return call_;
    }

    public void setCall_(int call_) {
        this.call_ = call_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 11 values, each field once: six strings, then sync_, anchor_, url_local_, modified_
     * and call_. The flags argument i is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id_);
        parcel.writeString(account_id_);
        parcel.writeString(time_);
        parcel.writeString(create_at_);
        parcel.writeString(edit_at_);
        parcel.writeString(title);
        parcel.writeInt(sync_);
        parcel.writeLong(anchor_);
        parcel.writeString(url_local_);
        parcel.writeLong(modified_);
        parcel.writeInt(call_);
    }
    /**
     * Mirrors the writeToParcel order exactly. Reading url_local_ before anchor_, for example,
     * would take the long's bytes as a string and misalign every later value.
     */
    protected EntityShuoZhang(Parcel parcel) {
        id_ = parcel.readString();
        account_id_ = parcel.readString();
        time_ = parcel.readString();
        create_at_ = parcel.readString();
        edit_at_ = parcel.readString();
        title = parcel.readString();
        sync_ = parcel.readInt();
        anchor_ = parcel.readLong();
        url_local_ = parcel.readString();
        modified_ = parcel.readLong();
        call_ = parcel.readInt();
    }
}
