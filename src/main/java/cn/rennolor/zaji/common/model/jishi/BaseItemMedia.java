/*
 * A note bean with one attached file, taken from the note's file list when built from the
 * database. Parcel support writes the base note first and then the file, and the Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package cn.rennolor.zaji.common.model.jishi;

import android.os.Parcel;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;

import java.util.List;

/**
 * 带一个附件（照片、视频、录音、位置截图等）的笔记
 */
public class BaseItemMedia extends BaseBeanNote {
    private NoteAttacheFile file_;

    public BaseItemMedia() {
    }

    public BaseItemMedia(Parcel in) {
        super(in);
        file_ = in.readParcelable(NoteAttacheFile.class.getClassLoader());
    }

    /**
     * 附件取笔记的第一个文件，没有文件时为null
     */
    public BaseItemMedia(EntityNote note, List<EntityNoteFile> files) {
        super(note, files);
        // Takes the first file whatever its use; a null or empty list leaves file_ null.
        if (files != null && !files.isEmpty()) {
            file_ = new NoteAttacheFile(files.get(0));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(file_, flags);
    }

    public NoteAttacheFile getFile_() {
        return file_;
    }

    public void setFile_(NoteAttacheFile file_) {
        this.file_ = file_;
    }
}
