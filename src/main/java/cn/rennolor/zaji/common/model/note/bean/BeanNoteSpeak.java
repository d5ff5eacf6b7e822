/*
 * Speech bean that adds nothing to BaseItemMedia: the entity and Parcel constructors and
 * writeToParcel all forward to the base. CREATOR uses the Parcel constructor, so unparcelled items
 * come back as BeanNoteSpeak.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.BaseItemMedia;

import java.util.List;

/**
 * 笔记讲话对象
 */
public class BeanNoteSpeak extends BaseItemMedia {
    public BeanNoteSpeak() {
    }
    public BeanNoteSpeak(Parcel parcel){
        super(parcel);
    }

    public BeanNoteSpeak(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
        super(entityNote, entityNoteFileList);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
    /**
     * Android finds this field by its name when reading a parcel, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BeanNoteSpeak> CREATOR = new Parcelable.Creator<BeanNoteSpeak>() {
        @Override
        public BeanNoteSpeak createFromParcel(Parcel parcel) {
            return new BeanNoteSpeak(parcel);
        }

        @Override
        public BeanNoteSpeak[] newArray(int i) {
            return new BeanNoteSpeak[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
