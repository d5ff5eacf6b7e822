/*
 * Note bean with any number of attachments: BaseBeanNote data plus a files_ list. The list is
 * written after the parent's data and read back in the same order.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

import java.util.ArrayList;
import java.util.List;

public class BeanNoteMultFiles extends BaseBeanNote{
    private List<NoteAttacheFile> files_;

    /**
     * Leaves files_ null, while the Parcel and entity constructors always set a list.
     */
    public BeanNoteMultFiles() {
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public BeanNoteMultFiles(Parcel p) {
        super(p);
        // Parent fields are read first because writeToParcel writes them first; the list then goes
        // into a fresh ArrayList.
        p.readTypedList(this.files_=new ArrayList<>(), NoteAttacheFile.CREATOR);
    }
    /**
     * Wraps every entity file whatever its use value and keeps the database order. files must not
     * be null, because the loop iterates it directly.
     */
    public BeanNoteMultFiles(EntityNote note, List<EntityNoteFile> files) {
        super(note,files);
        /*从entity  构造 bean*/
        files_ = new ArrayList<>();
        for (EntityNoteFile file : files) {
            files_.add(new NoteAttacheFile(file));
        }
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after super.writeToParcel to match the Parcel constructor's read order.
        parcel.writeTypedList(files_);
    }

    public static final Parcelable.Creator<BeanNoteMultFiles> CREATOR = new Parcelable.Creator<BeanNoteMultFiles>() {
        @Override
        public BeanNoteMultFiles createFromParcel(Parcel in) {
            return new BeanNoteMultFiles(in);
        }

        @Override
        public BeanNoteMultFiles[] newArray(int size) {
            return new BeanNoteMultFiles[size];
        }
    };

    public List<NoteAttacheFile> getFiles_() {
        return files_;
    }

    public void setFiles_(List<NoteAttacheFile> files_) {
        this.files_ = files_;
    }
}
