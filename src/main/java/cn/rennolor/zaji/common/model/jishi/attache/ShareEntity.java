/*
 * Holds the sharing state of a note and moves it through Android Parcels: a public flag, an expiry
 * time, a password, a validity flag and the share URL. writeToParcel writes the password, the URL
 * and the expiry string, then the two flags as 1 or 0. The Parcel constructor, reached through
 * CREATOR, reads them back in that order and rebuilds the Date with TimeUtil.
 */
package cn.rennolor.zaji.common.model.jishi.attache;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.utils.TimeUtil;

import java.util.Date;

/**
 * 随记分享信息
 */
public class ShareEntity implements Parcelable {

    // 是否公开链接
    private boolean share_putlic_;

    // 失效时间
    private Date end_time_;

    // 链接密码
    private String share_pwd_;

    // 是否有效
    private boolean is_valid_;

    // 分享的URL
    private String share_url_;

    public ShareEntity() {
        super();
    }

    public ShareEntity(Parcel p) {
        super();
        // 读取顺序须与 writeToParcel 的写入顺序一致
        this.setShare_pwd_(p.readString());
        this.setShare_url_(p.readString());
        // The expiry Date crosses the Parcel as a string made by TimeUtil.getStringDateByFormat,
        // so this parse and that format must match.
        this.setEnd_time_(TimeUtil.getDateFromString(p.readString()));
        // Flags were written as 1 for true and 0 otherwise; comparing with 1 restores them.
        this.setShare_putlic_(p.readInt() == 1);
        this.setIs_valid_(p.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings go before the ints here; reordering any write shifts every later read in the
        // constructor.
        parcel.writeString(this.getShare_pwd_());
        parcel.writeString(this.getShare_url_());
        parcel.writeString(TimeUtil.getStringDateByFormat(this.getEnd_time_()));
        parcel.writeInt(this.isShare_putlic_() ? 1 : 0);
        parcel.writeInt(this.isIs_valid_() ? 1 : 0);
    }

    public static final Parcelable.Creator<ShareEntity> CREATOR = new Parcelable.Creator<ShareEntity>() {

        public ShareEntity createFromParcel(Parcel parcel) {
            return new ShareEntity(parcel);
        }

        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    public boolean isShare_putlic_() {
        return share_putlic_;
    }

    public void setShare_putlic_(boolean share_putlic_) {
        this.share_putlic_ = share_putlic_;
    }

    public Date getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(Date end_time_) {
        this.end_time_ = end_time_;
    }

    public String getShare_pwd_() {
        return share_pwd_;
    }

    public void setShare_pwd_(String share_pwd_) {
        this.share_pwd_ = share_pwd_;
    }

    public boolean isIs_valid_() {
        return is_valid_;
    }

    public void setIs_valid_(boolean is_valid_) {
        this.is_valid_ = is_valid_;
    }

    public String getShare_url_() {
        return share_url_;
    }

    public void setShare_url_(String share_url_) {
        this.share_url_ = share_url_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
