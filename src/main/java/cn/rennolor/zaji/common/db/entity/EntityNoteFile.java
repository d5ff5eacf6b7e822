/*
 * Describes one file attached to a note as a plain record: the ids linking it to a note and a
 * file, two location strings, a type, size and name, media width, height and duration, and an
 * in-use marker. It does not extend BaseAbstractEntity, so it carries no sync_ or anchor_ state of
 * its own. Values go in through the full constructor or through setters, with no checking.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityNoteFile {
    private String id_;
    /**
     * EntityNote.files_ holds objects of this type, but nothing here checks that this id agrees
     * with the owning note's id_.
     */
    private String note_id_;
    private String file_id_;
    private String url_local_;
    private String url_remore_;
    /**
     * type_ is a String here, unlike the int type_ on EntityNote.
     */
    private String type_;
    private long file_size_;
    private String file_name_;
    /**
     * The full constructor does not take this field, so it is only ever set through setOldFileName
     * and is null otherwise.
     */
    private String oldFileName;
    /**
     * Width, height and duration are ints that default to 0. This class fixes no unit for them.
     */
    private int width_;
    private int height_;
    private int duration_;
    private int use_;   //是否正在使用这个文件 0未使用 1已使用

    /**
     * Takes every field except oldFileName, which stays null.
     */
    public EntityNoteFile(String id_, String note_id_, String file_id_, String url_local_, String url_remore_, String type_, long file_size_, String file_name_, int width_, int height_, int duration_, int use_) {
        this.id_ = id_;
        this.note_id_ = note_id_;
        this.file_id_ = file_id_;
        this.url_local_ = url_local_;
        this.url_remore_ = url_remore_;
        this.type_ = type_;
        this.file_size_ = file_size_;
        this.file_name_ = file_name_;
        this.width_ = width_;
        this.height_ = height_;
        this.duration_ = duration_;
        this.use_ = use_;
    }

    public EntityNoteFile() {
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

    public int getDuration_() {
        return duration_;
    }

    public void setDuration_(int duration_) {
        this.duration_ = duration_;
    }

    public int getUse_() {
        return use_;
    }

    public void setUse_(int use_) {
        this.use_ = use_;
    }

    public String getOldFileName() {
        return oldFileName;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }
}
