/*
 * Note bean that only extends BaseItemScreenCat without adding state: the data constructors,
 * describeContents and writeToParcel hand everything to the superclass. A separate CREATOR is kept
 * because Android reads CREATOR from the concrete class being unparceled, and it rebuilds a
 * BeanNoteScwaGraffiti through the Parcel constructor so the superclass reads its fields in the
 * order it wrote them.
 */
package cn.rennolor.zaji.common.model.jishi;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.util.List;

public class BeanNoteScwaGraffiti extends BaseItemScreenCat {

    public static final Parcelable.Creator<BeanNoteScwaGraffiti> CREATOR = new Parcelable.Creator<BeanNoteScwaGraffiti>() {
        @Override
        public BeanNoteScwaGraffiti createFromParcel(Parcel in) {
            return new BeanNoteScwaGraffiti(in);
        }

        @Override
        public BeanNoteScwaGraffiti[] newArray(int size) {
            return new BeanNoteScwaGraffiti[size];
        }
    };

    public BeanNoteScwaGraffiti() {
    }

    public BeanNoteScwaGraffiti(Parcel in) {
        super(in);
    }

    /**
     * Takes one note entity and its list of file entities; the superclass turns them into the
     * bean's fields.
     */
    public BeanNoteScwaGraffiti(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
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
