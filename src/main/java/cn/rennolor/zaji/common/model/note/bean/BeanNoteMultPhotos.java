/*
 * Photo-album note bean: BaseBeanNote data plus a files_ list appended after it in the Parcel.
 * Unlike BeanNoteMultFiles, each attachment is rebuilt from the file's local path instead of being
 * copied from the database row.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BeanNoteMultPhotos extends BaseBeanNote{
    private List<NoteAttacheFile> files_;

    /**
     * files_ stays null with this constructor.
     */
    public BeanNoteMultPhotos() {
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public BeanNoteMultPhotos(Parcel p) {
        super(p);
        // The parent's data must be read first, then the list that writeToParcel appended after
        // it.
        p.readTypedList(this.files_=new ArrayList<>(), NoteAttacheFile.CREATOR);
    }
    /**
     * files must not be null, because the loop iterates it directly; an empty list gives an empty
     * files_.
     */
    public BeanNoteMultPhotos(EntityNote note, List<EntityNoteFile> files) {
        super(note,files);
        /*从entity  构造 bean*/
        files_ = new ArrayList<>();
        for (EntityNoteFile file : files) {
            // Each entry comes from AppUtils.parseAttacheFromFile, which receives only the local
            // url and the ATTACHE use value, so ids, the remote url and other row fields are not
            // copied from the entity here.
            files_.add(AppUtils.parseAttacheFromFile(file.getUrl_local_(), AppConfig.NoteAttacheFileUseType.ATTACHE.getValue()));
        }
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after super.writeToParcel to match the Parcel constructor's read order.
        parcel.writeTypedList(files_);
    }

    public static final Parcelable.Creator<BeanNoteMultPhotos> CREATOR = new Parcelable.Creator<BeanNoteMultPhotos>() {
        @Override
        public BeanNoteMultPhotos createFromParcel(Parcel in) {
            return new BeanNoteMultPhotos(in);
        }

        @Override
        public BeanNoteMultPhotos[] newArray(int size) {
            return new BeanNoteMultPhotos[size];
        }
    };

    public List<NoteAttacheFile> getFiles_() {
        return files_;
    }

    public void setFiles_(List<NoteAttacheFile> files_) {
        this.files_ = files_;
    }
}
