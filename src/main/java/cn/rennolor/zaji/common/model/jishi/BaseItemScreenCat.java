/*
 * A note bean carrying the first file whose use value is SCREENCAT. The base note is parcelled
 * first and the screenshot after it, and the Parcel constructor must read them in that same order.
 */
package cn.rennolor.zaji.common.model.jishi;

import android.os.Parcel;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.utils.AppConfig;

import java.util.List;

/**
 * 带截图的笔记，截图是用途为SCREENCAT的文件
 */
public class BaseItemScreenCat extends BaseBeanNote {
    private NoteAttacheFile screenCat_;

    public BaseItemScreenCat() {
    }

    public BaseItemScreenCat(Parcel in) {
        super(in);
        screenCat_ = in.readParcelable(NoteAttacheFile.class.getClassLoader());
    }

    public BaseItemScreenCat(EntityNote note, List<EntityNoteFile> files) {
        super(note, files);
        // Scans in list order and stops at the first SCREENCAT match; with no match or a null
        // list, screenCat_ stays null.
        if (files != null) {
            for (EntityNoteFile file : files) {
                if (file.getUse_() == AppConfig.NoteAttacheFileUseType.SCREENCAT.getValue()) {
                    screenCat_ = new NoteAttacheFile(file);
                    break;
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(screenCat_, flags);
    }

    public NoteAttacheFile getScreenCat_() {
        return screenCat_;
    }

    public void setScreenCat_(NoteAttacheFile screenCat_) {
        this.screenCat_ = screenCat_;
    }
}
