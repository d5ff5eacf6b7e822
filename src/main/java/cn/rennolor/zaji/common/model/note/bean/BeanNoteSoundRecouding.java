/*
 * Sound-recording bean with no fields of its own: BaseItemMedia handles construction from entities
 * or from a Parcel, and also writes the parcel. CREATOR restores instances as
 * BeanNoteSoundRecouding through the Parcel constructor.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.BaseItemMedia;

import java.util.List;

/**
 * 笔记录音对象
 */
public class BeanNoteSoundRecouding extends BaseItemMedia {
    public BeanNoteSoundRecouding() {
    }
    public BeanNoteSoundRecouding(Parcel parcel){
        super(parcel);
    }

    public BeanNoteSoundRecouding(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
        super(entityNote, entityNoteFileList);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
    public static final Parcelable.Creator<BeanNoteSoundRecouding> CREATOR = new Parcelable.Creator<BeanNoteSoundRecouding>() {
        @Override
        public BeanNoteSoundRecouding createFromParcel(Parcel parcel) {
            return new BeanNoteSoundRecouding(parcel);
        }

        @Override
        public BeanNoteSoundRecouding[] newArray(int i) {
            return new BeanNoteSoundRecouding[i];
        }
    };

    /**
     * Returns 0 directly instead of deferring to the base class, so this type reports no special
     * contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
