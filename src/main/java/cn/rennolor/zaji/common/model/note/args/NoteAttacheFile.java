/*
 * Carries one note attachment between the database entity EntityNoteFile and the views, and can be
 * flattened into an Android Parcel to pass between components. An instance is built empty, rebuilt
 * from a Parcel through CREATOR, or copied from an EntityNoteFile, and toEntityNoteFile copies it
 * back for storage. writeToParcel and the Parcel constructor must list the fields in the same
 * order, because a Parcel is read strictly in sequence. The java.io.File handle is never
 * parcelled, and both non-empty constructors rebuild it from the local url.
 */
package cn.rennolor.zaji.common.model.note.args;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNoteFile;

import java.io.File;

/**
 * 用于维护EntityNoteFile 和view的传值
 */
public class NoteAttacheFile implements Parcelable {
    private String id_; /*本地id*/
    private String note_id_; /*所属的note id*/
    private String file_id_; /*服务器返回的file id*/
    private String url_local_; /*本地url*/
    private String url_remore_; /*服务器返回的url*/
    private String type_; /*文件类型*/
    private long file_size_;
    private String file_name_;
    private int width_;
    private int height_;
    private int use_;
    private int duration_; /*播放总时长*/
    private long lat;
    private long lon;

    /**
     * Derived from url_local_ by the Parcel and entity constructors; setUrl_local_ does not
     * refresh it, so changing the url afterwards leaves this handle on the old path.
     */
    private File file_;

    public NoteAttacheFile() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order: id, note id, file id, local
     * url, remote url, type, size, name, width, height, use, duration, then lat and lon. A new
     * field must go at the same position in both methods, or every later value is read from the
     * wrong slot.
     */
    public NoteAttacheFile(Parcel p) {
        setId_(p.readString());
        setNote_id_(p.readString());
        setFile_id_(p.readString());
        setUrl_local_(p.readString());
        setUrl_remore_(p.readString());
        setType_(p.readString());
        setFile_size_(p.readLong());
        setFile_name_(p.readString());
        setWidth_(p.readInt());
        setHeight_(p.readInt());
        setUse_(p.readInt());
        setDuration_(p.readInt());
        // Rebuilds the handle from the local url just read; new File(String) throws
        // NullPointerException if that url was written as null.
        setFile_(new File(getUrl_local_()));
        setLat(p.readLong());
        setLon(p.readLong());
    }

    /**
     * Copies the entity's attachment fields one by one; lat and lon are not taken from the entity
     * and keep their default 0.
     */
    public NoteAttacheFile(EntityNoteFile file) {
        this.id_ = file.getId_();
        this.note_id_ = file.getNote_id_();
        this.file_id_ = file.getFile_id_();
        this.url_local_ = file.getUrl_local_();
        this.url_remore_ = file.getUrl_remore_();
        this.type_ = file.getType_();
        this.file_size_ = file.getFile_size_();
        this.file_name_ = file.getFile_name_();
        this.width_ = file.getWidth_();
        this.height_ = file.getHeight_();
        this.use_ = file.getUse_();
        this.duration_ = file.getDuration_();
        // The same rule as in the Parcel constructor applies: a null local url makes new File
        // throw NullPointerException.
        this.file_ = new File(file.getUrl_local_());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.getId_());
        dest.writeString(this.getNote_id_());
        dest.writeString(this.getFile_id_());
        dest.writeString(this.getUrl_local_());
        dest.writeString(this.getUrl_remore_());
        dest.writeString(this.getType_());
        dest.writeLong(this.getFile_size_());
        dest.writeString(this.getFile_name_());
        dest.writeInt(this.getWidth_());
        dest.writeInt(this.getHeight_());
        dest.writeInt(this.getUse_());
        dest.writeInt(this.getDuration_());
        dest.writeLong(this.getLat());
        dest.writeLong(this.getLon());
    }

    /**
     * Builds a new entity from this object's fields for storage; lat, lon and the file handle are
     * not carried over.
     */
    public EntityNoteFile toEntityNoteFile() {
        EntityNoteFile file = new EntityNoteFile();
        file.setId_(this.id_);
        file.setNote_id_(this.note_id_);
        file.setFile_id_(this.file_id_);
        file.setUrl_local_(this.url_local_);
        file.setUrl_remore_(this.url_remore_);
        file.setType_(this.type_);
        file.setFile_size_(this.file_size_);
        // The display name is stored through setOldFileName rather than through a setter named
        // after file_name_.
        file.setOldFileName(this.file_name_);
        file.setWidth_(this.width_);
        file.setHeight_(this.height_);
        file.setDuration_(this.duration_);
        file.setUse_(this.use_);
        return file;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, for example when
     * the bean classes read a List<NoteAttacheFile> with readTypedList.
     */
    public static final Creator<NoteAttacheFile> CREATOR = new Creator<NoteAttacheFile>() {
        @Override
        public NoteAttacheFile createFromParcel(Parcel in) {
            return new NoteAttacheFile(in);
        }

        @Override
        public NoteAttacheFile[] newArray(int size) {
            return new NoteAttacheFile[size];
        }
    };

    public File getFile_() {
        return file_;
    }

    public void setFile_(File file_) {
        this.file_ = file_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getNote_id_() {
        return note_id_;
    }

    public void setNote_id_(String note_id_) {
        this.note_id_ = note_id_;
    }

    public String getFile_id_() {
        return file_id_;
    }

    public void setFile_id_(String file_id_) {
        this.file_id_ = file_id_;
    }

    public String getUrl_local_() {
        return url_local_;
    }

    public void setUrl_local_(String url_local_) {
        this.url_local_ = url_local_;
    }

    public String getUrl_remore_() {
        return url_remore_;
    }

    public void setUrl_remore_(String url_remore_) {
        this.url_remore_ = url_remore_;
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public long getFile_size_() {
        return file_size_;
    }

    public void setFile_size_(long file_size_) {
        this.file_size_ = file_size_;
    }

    public String getFile_name_() {
        return file_name_;
    }

    public void setFile_name_(String file_name_) {
        this.file_name_ = file_name_;
    }

    public int getWidth_() {
        return width_;
    }

    public void setWidth_(int width_) {
        this.width_ = width_;
    }

    public int getHeight_() {
        return height_;
    }

    public void setHeight_(int height_) {
        this.height_ = height_;
    }

    public int getUse_() {
        return use_;
    }

    public void setUse_(int use_) {
        this.use_ = use_;
    }

    public int getDuration_() {
        return duration_;
    }

    public void setDuration_(int duration_) {
        this.duration_ = duration_;
    }

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public long getLon() {
        return lon;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }
}
