/*
 * Photo bean that keeps no state of its own: every constructor and both Parcelable methods defer
 * to BaseItemMedia, so the parcel layout is exactly what the base class writes and reads. CREATOR
 * routes unparcelling through the Parcel constructor, so the rebuilt object stays a BeanNotePhoto
 * rather than the base type.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.BaseItemMedia;

import java.util.List;

/**
 * 笔记照片对象
 */
public class BeanNotePhoto extends BaseItemMedia {
    public BeanNotePhoto() {
    }
    public BeanNotePhoto(Parcel parcel){
        super(parcel);
    }

    /**
     * Builds the photo from a note entity and its file rows; all of the mapping happens in the
     * base constructor.
     */
    public BeanNotePhoto(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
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
    public static final Parcelable.Creator<BeanNotePhoto> CREATOR = new Parcelable.Creator<BeanNotePhoto>() {
        @Override
        public BeanNotePhoto createFromParcel(Parcel parcel) {
            return new BeanNotePhoto(parcel);
        }

        @Override
        public BeanNotePhoto[] newArray(int i) {
            return new BeanNotePhoto[i];
        }
    };
}
