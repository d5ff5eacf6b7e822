/*
 * Note bean built on BaseItemMedia that adds no fields of its own. Every constructor and Parcel
 * method passes straight to the parent.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.BaseItemMedia;

import java.util.List;

public class BeanNoteLocationFile extends BaseItemMedia {
    public BeanNoteLocationFile() {
        super();
    }

    public BeanNoteLocationFile(Parcel p) {
        super(p);
    }

    public BeanNoteLocationFile(EntityNote note,List<EntityNoteFile> files) {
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
     * Its own CREATOR makes unparceling produce a BeanNoteLocationFile rather than the parent
     * type. The parent's Parcel constructor does all of the reading.
     */
    public static final Parcelable.Creator<BeanNoteLocationFile> CREATOR = new Parcelable.Creator<BeanNoteLocationFile>() {
        @Override
        public BeanNoteLocationFile createFromParcel(Parcel in) {
            return new BeanNoteLocationFile(in);
        }

        @Override
        public BeanNoteLocationFile[] newArray(int size) {
            return new BeanNoteLocationFile[size];
        }
    };
}
