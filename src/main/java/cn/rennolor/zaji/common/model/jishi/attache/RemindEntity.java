/*
 * Holds the reminder settings for a note and moves them through Android Parcels: five on/off
 * channel flags, a reminder time, a repeat count and a repeat gap. writeToParcel writes the flags
 * as ints, then the two repeat ints, then the time as a string built by TimeUtil. The Parcel
 * constructor, reached through CREATOR, reads the same sequence and turns the string back into a
 * Date with TimeUtil. Changing the order or type of any write requires the matching read to change
 * too.
 */
package cn.rennolor.zaji.common.model.jishi.attache;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.utils.TimeUtil;

import java.util.Date;

/**
 * 提醒消息
 */
public class RemindEntity implements Parcelable {
    // app消息通知
    private boolean remind_appnotify_;
    // 振动
    private boolean remind_veriabe_;
    // 闹铃
    private boolean remind_alarm_;
    // 短信提醒
    private boolean remind_sms_;
    // 邮件提醒
    private boolean remind_email_;
    // 提醒时间
    private Date remind_time_;
    // 重复次数 重复间隔
    private int repeat_times_;
    /**
     * Paired with repeat_times_; the shown code only stores and parcels both values and gives them
     * no unit or range.
     */
    private int repeat_gap_;

    public RemindEntity() {
        super();
    }

    public RemindEntity(Parcel p) {
        super();
        // 读取顺序须与 writeToParcel 的写入顺序一致
        this.setRemind_appnotify_(p.readInt() == 1);
        this.setRemind_veriabe_(p.readInt() == 1);
        this.setRemind_alarm_(p.readInt() == 1);
        this.setRemind_sms_(p.readInt() == 1);
        this.setRemind_email_(p.readInt() == 1);
        this.setRepeat_times_(p.readInt());
        this.setRepeat_gap_(p.readInt());
        // Read last because writeToParcel writes it last; the Date is rebuilt from text, so the
        // TimeUtil write and read formats must agree.
        this.setRemind_time_(TimeUtil.getDateFromString(p.readString()));

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are encoded as the ints 1 or 0 and decoded in the constructor by comparing with
        // 1.
        parcel.writeInt(this.isRemind_appnotify_() ? 1 : 0);
        parcel.writeInt(this.isRemind_veriabe_() ? 1 : 0);
        parcel.writeInt(this.isRemind_alarm_() ? 1 : 0);
        parcel.writeInt(this.isRemind_sms_() ? 1 : 0);
        parcel.writeInt(this.isRemind_email_() ? 1 : 0);
        parcel.writeInt(this.getRepeat_times_());
        parcel.writeInt(this.getRepeat_gap_());
        parcel.writeString(TimeUtil.getStringDateByFormat(this.getRemind_time_()));
    }

    public static final Parcelable.Creator<RemindEntity> CREATOR = new Parcelable.Creator<RemindEntity>() {

        public RemindEntity createFromParcel(Parcel parcel) {
            return new RemindEntity(parcel);
        }

        public RemindEntity[] newArray(int size) {
            return new RemindEntity[size];
        }
    };

    public boolean isRemind_appnotify_() {
        return remind_appnotify_;
    }

    public void setRemind_appnotify_(boolean remind_appnotify_) {
        this.remind_appnotify_ = remind_appnotify_;
    }

    public boolean isRemind_veriabe_() {
        return remind_veriabe_;
    }

    public void setRemind_veriabe_(boolean remind_veriabe_) {
        this.remind_veriabe_ = remind_veriabe_;
    }

    public boolean isRemind_alarm_() {
        return remind_alarm_;
    }

    public void setRemind_alarm_(boolean remind_alarm_) {
        this.remind_alarm_ = remind_alarm_;
    }

    public boolean isRemind_sms_() {
        return remind_sms_;
    }

    public void setRemind_sms_(boolean remind_sms_) {
        this.remind_sms_ = remind_sms_;
    }

    public boolean isRemind_email_() {
        return remind_email_;
    }

    public void setRemind_email_(boolean remind_email_) {
        this.remind_email_ = remind_email_;
    }

    public Date getRemind_time_() {
        return remind_time_;
    }

    public void setRemind_time_(Date remind_time_) {
        this.remind_time_ = remind_time_;
    }

    public int getRepeat_times_() {
        return repeat_times_;
    }

    public void setRepeat_times_(int repeat_times_) {
        this.repeat_times_ = repeat_times_;
    }

    public int getRepeat_gap_() {
        return repeat_gap_;
    }

    public void setRepeat_gap_(int repeat_gap_) {
        this.repeat_gap_ = repeat_gap_;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
