/*
 * Note bean that adds nothing beyond BaseItemScreenCat: both data constructors, describeContents
 * and writeToParcel pass straight to the superclass. The CREATOR exists so that reading from a
 * Parcel produces a BeanNoteHandWrite, because Android finds CREATOR on the concrete class, with
 * the superclass reading back exactly what its writeToParcel wrote.
 */
package cn.rennolor.zaji.common.model.jishi;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.util.List;

public class BeanNoteHandWrite extends BaseItemScreenCat {

    public static final Parcelable.Creator<BeanNoteHandWrite> CREATOR = new Parcelable.Creator<BeanNoteHandWrite>() {
        @Override
        public BeanNoteHandWrite createFromParcel(Parcel in) {
            return new BeanNoteHandWrite(in);
        }

        @Override
        public BeanNoteHandWrite[] newArray(int size) {
            return new BeanNoteHandWrite[size];
        }
    };

    public BeanNoteHandWrite() {
    }

    public BeanNoteHandWrite(Parcel in) {
        super(in);
    }

    /**
     * Takes one note entity and its list of file entities; field mapping is done entirely in the
     * superclass.
     */
    public BeanNoteHandWrite(EntityNote entityNote, List<EntityNoteFile> entityNoteFileList) {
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
