/*
 * Note bean with no fields or logic of its own; constructors, describeContents and writeToParcel
 * all delegate to BaseItemMedia. Its own CREATOR is needed because unparceling looks up CREATOR on
 * the concrete class, and it restores a BeanNoteLink through the Parcel constructor so the subtype
 * survives the round trip.
 */
package cn.rennolor.zaji.common.model.jishi;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.util.List;

public class BeanNoteLink extends BaseItemMedia {

    public static final Parcelable.Creator<BeanNoteLink> CREATOR = new Parcelable.Creator<BeanNoteLink>() {
        @Override
        public BeanNoteLink createFromParcel(Parcel in) {
            return new BeanNoteLink(in);
        }

        @Override
        public BeanNoteLink[] newArray(int size) {
            return new BeanNoteLink[size];
        }
    };

    public BeanNoteLink() {
    }

    public BeanNoteLink(Parcel in) {
        super(in);
    }

    /**
     * Takes one note entity and its file entities, leaving the mapping onto fields to
     * BaseItemMedia.
     */
    public BeanNoteLink(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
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
