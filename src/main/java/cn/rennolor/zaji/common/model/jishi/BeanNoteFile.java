/*
 * Note bean that adds no state of its own: every constructor, describeContents and writeToParcel
 * delegate to BaseItemMedia. The class still needs its own CREATOR, since unparceling looks the
 * field up on the concrete class, and that CREATOR rebuilds a BeanNoteFile through the Parcel
 * constructor rather than a base-type object.
 */
package cn.rennolor.zaji.common.model.jishi;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.util.List;

public class BeanNoteFile extends BaseItemMedia {

    public static final Parcelable.Creator<BeanNoteFile> CREATOR = new Parcelable.Creator<BeanNoteFile>() {
        @Override
        public BeanNoteFile createFromParcel(Parcel in) {
            return new BeanNoteFile(in);
        }

        @Override
        public BeanNoteFile[] newArray(int size) {
            return new BeanNoteFile[size];
        }
    };

    public BeanNoteFile() {
    }

    public BeanNoteFile(Parcel in) {
        super(in);
    }

    /**
     * Built from one note entity and its file entities; the superclass decides how they map onto
     * fields.
     */
    public BeanNoteFile(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
        super(entityNote, entityNoteFileList);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
