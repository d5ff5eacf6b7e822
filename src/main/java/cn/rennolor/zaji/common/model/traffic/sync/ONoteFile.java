/*
 * Plain data holder describing one file attached to a note: its own id_, the note_id_ and file_id_
 * it links, a local and a remote location, type, size, name, media dimensions and duration, and a
 * use_ value. It holds no logic; each field has a matching getter and setter, so a JSON mapper or
 * caller can fill and read it by property. Unlike OTag and OTagNote in this package, it does not
 * extend BaseO.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class ONoteFile {

    private String id_;
    private String note_id_;
    private String file_id_;
    private String url_local_;
    private String url_remore_;
    private String type_;
    /**
     * file_size_ is a long, so sizes beyond the int range (over 2147483647) still fit.
     */
    private long file_size_;
    private String file_name_;
    /**
     * width_, height_, duration_ and use_ are primitive ints, so an instance whose setters were
     * never called reads 0 for them, not null; a reader cannot tell "not set" from a real zero.
     */
    private int width_;
    private int height_;
    private int duration_;
    private int use_;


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
}
