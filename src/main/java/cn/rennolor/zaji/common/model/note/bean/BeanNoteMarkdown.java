/*
 * Markdown note bean that keeps a list of markdown attachments on top of the data handled by
 * BaseItemScreenCat. When built from database rows it keeps only the files whose use value equals
 * MARKDOWN. In a Parcel the list is appended after everything the parent writes, so the parent
 * must be written and read first.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.BaseItemScreenCat;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class BeanNoteMarkdown extends BaseItemScreenCat {
    private List<NoteAttacheFile> attacheFileList;

    public BeanNoteMarkdown() {
        super();
    }

    public BeanNoteMarkdown(Parcel p) {
        super(p);
        // The list is read into a fresh ArrayList assigned in the same expression, so this path
        // never leaves the field null.
        p.readTypedList(this.attacheFileList = new ArrayList<>(), NoteAttacheFile.CREATOR);
    }

    public BeanNoteMarkdown(EntityNote note, List<EntityNoteFile> files) {
        super(note, files);
        attacheFileList = new ArrayList<>();
        // A null or empty files list leaves an empty but non-null attachment list; for example,
        // three files of which one has use MARKDOWN give a list of one.
        if (files != null && !files.isEmpty()) {
            for (EntityNoteFile file : files) {
                // only files with use MARKDOWN are markdown attachments
                if (file.getUse_() == AppConfig.NoteAttacheFileUseType.MARKDOWN.getValue()) {
                    attacheFileList.add(new NoteAttacheFile(file));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the parent's data to match the read order of the Parcel constructor.
        parcel.writeTypedList(this.attacheFileList);
    }

    public static final Parcelable.Creator<BeanNoteMarkdown> CREATOR = new Parcelable.Creator<BeanNoteMarkdown>() {
        @Override
        public BeanNoteMarkdown createFromParcel(Parcel in) {
            return new BeanNoteMarkdown(in);
        }

        @Override
        public BeanNoteMarkdown[] newArray(int size) {
            return new BeanNoteMarkdown[size];
        }
    };

    /**
     * Returns the live list itself, so callers that modify it change this bean.
     */
    public List<NoteAttacheFile> getAttacheFileList() {
        return attacheFileList;
    }

    public void setAttacheFileList(List<NoteAttacheFile> attacheFileList) {
        this.attacheFileList = attacheFileList;
    }
}
