/*
 * Video bean that only subclasses BaseItemMedia: each constructor and both Parcelable methods pass
 * through to the base, so the fields and their parcel order live there. CREATOR rebuilds a
 * BeanNoteVideo from the Parcel constructor.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.BaseItemMedia;

import java.util.List;

/**
 * 笔记视频对象
 */
public class BeanNoteVideo extends BaseItemMedia {
    public BeanNoteVideo() {
    }
    public BeanNoteVideo(Parcel parcel){
        super(parcel);
    }

    public BeanNoteVideo(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
        super(entityNote, entityNoteFileList);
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
     * newArray must return an array of this subclass, so typed arrays read from a parcel hold
     * BeanNoteVideo elements.
     */
    public static final Parcelable.Creator<BeanNoteVideo> CREATOR = new Parcelable.Creator<BeanNoteVideo>() {
        @Override
        public BeanNoteVideo createFromParcel(Parcel parcel) {
            return new BeanNoteVideo(parcel);
        }

        @Override
        public BeanNoteVideo[] newArray(int i) {
            return new BeanNoteVideo[i];
        }
    };
}
