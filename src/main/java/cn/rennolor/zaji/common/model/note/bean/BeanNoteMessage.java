/*
 * Message note bean that uses the BaseBeanNote fields as they are and adds nothing. Every
 * constructor and Parcel method passes to the parent.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.util.List;

public class BeanNoteMessage extends BaseBeanNote {
    public BeanNoteMessage() {
        super();
    }

    public BeanNoteMessage(Parcel p) {
        super(p);
    }

    public BeanNoteMessage(EntityNote note,List<EntityNoteFile> files) {
        super(note,files);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    /**
     * Declared here so that unparceling yields a BeanNoteMessage; BaseBeanNote's Parcel
     * constructor does all of the reading.
     */
    public static final Parcelable.Creator<BeanNoteMessage> CREATOR = new Parcelable.Creator<BeanNoteMessage>() {
        @Override
        public BeanNoteMessage createFromParcel(Parcel in) {
            return new BeanNoteMessage(in);
        }

        @Override
        public BeanNoteMessage[] newArray(int size) {
            return new BeanNoteMessage[size];
        }
    };
}
