/*
 * Holds one note's data for the views. It is filled from the database row EntityNote or rebuilt
 * from an Android Parcel, and subclasses add attachment lists on top of it. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Subclasses append their own
 * data after path_, so a new base field must be added in both places, or every subclass's data
 * shifts. Identity is the note id: equals and hashCode use only id_, so beans with the same id
 * collapse into one entry in hash sets and maps.
 */
package cn.rennolor.zaji.common.model.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.jishi.attache.ShareEntity;

import java.util.List;

/**
 * 用于 取出note 赋值到 对应的noteViewEntity
 */
public class BaseBeanNote implements Parcelable {

    private String id_;
    private String userId_;
    private int type_;
    private String createAt_;
    private String day_;
    private String editAt_;
    private long size_;
    private String title_;
    private String content_;
    private String remind_;
    private int sync_status_;
    /**
     * tags_, share_ and remarks_ are not set by the entity constructor; they stay null unless a
     * setter or the Parcel constructor fills them.
     */
    private List<String> tags_;
    private BeanGps gps_;
    private ShareEntity share_;
    private List<String> remarks_;
    private String path_;

    private int ext_flag_share_;
    private int fav;
    private int ext_tag;
    public BaseBeanNote() {
    }

    /**
     * Copies the note row's fields; the files list is not read here, so subclasses that need
     * attachments walk it themselves after calling super(note, files).
     */
    public BaseBeanNote(EntityNote note, List<EntityNoteFile> files) {
        this.id_ = note.getId_();
        this.userId_ = note.getAccount_id_();
        this.title_ = note.getTitle_();
        this.content_ = note.getContent_();
        this.type_ = note.getType_();
        this.createAt_ = note.getCreate_at_();
        this.day_ = note.getDay_();
        this.editAt_ = note.getEdit_at_();
        this.size_ = note.getSize_();
        this.sync_status_ = note.getSync_();
        this.path_ = note.getPath_();
        // The location object is always created, even when the row has no coordinates or address,
        // so gps_ is never null on this path.
        this.gps_ = new BeanGps(note.getLat_(), note.getLon_(), note.getAddress_());
        this.remind_ = note.getRemind_time_();
        // fav, ext_flag_share_ and ext_tag are taken from the row's fav, share and tag flag
        // columns.
        this.fav = note.getExt_flag_fav_();
        this.ext_flag_share_ = note.getExt_flag_share_();
        this.ext_tag = note.getExt_flag_tag_();
    }

    public String getRemind_() {
        return remind_;
    }

    public void setRemind_(String remind_) {
        this.remind_ = remind_;
    }

    public String getPath_() {
        return path_;
    }

    public void setPath_(String path_) {
        this.path_ = path_;
    }
    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getUserId_() {
        return userId_;
    }

    public void setUserId_(String userId_) {
        this.userId_ = userId_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public String getCreateAt_() {
        return createAt_;
    }

    public void setCreateAt_(String createAt_) {
        this.createAt_ = createAt_;
    }

    public String getDay_() {
        return day_;
    }

    public void setDay_(String day_) {
        this.day_ = day_;
    }

    public String getEditAt_() {
        return editAt_;
    }

    public void setEditAt_(String editAt_) {
        this.editAt_ = editAt_;
    }

    public long getSize_() {
        return size_;
    }

    public void setSize_(long size_) {
        this.size_ = size_;
    }

    public int getSync_status_() {
        return sync_status_;
    }

    public void setSync_status_(int sync_status_) {
        this.sync_status_ = sync_status_;
    }

    public List<String> getTags_() {
        return tags_;
    }

    public void setTags_(List<String> tags_) {
        this.tags_ = tags_;
    }

    public BeanGps getGps_() {
        return gps_;
    }

    public void setGps_(BeanGps gps_) {
        this.gps_ = gps_;
    }

    public ShareEntity getShare_() {
        return share_;
    }

    public void setShare_(ShareEntity share_) {
        this.share_ = share_;
    }

    public List<String> getRemarks_() {
        return remarks_;
    }

    public void setRemarks_(List<String> remarks_) {
        this.remarks_ = remarks_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public String getContent_() {
        return content_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public int getExt_flag_share_() {
        return ext_flag_share_;
    }

    public void setExt_flag_share_(int ext_flag_share_) {
        this.ext_flag_share_ = ext_flag_share_;
    }

    public int getExt_tag() {
        return ext_tag;
    }

    public void setExt_tag(int ext_tag) {
        this.ext_tag = ext_tag;
    }

    /**
     * Rebuilds a plain BaseBeanNote; each subclass declares its own CREATOR so that unparceling
     * yields the subclass together with its extra data.
     */
    public static final Creator<BaseBeanNote> CREATOR = new Creator<BaseBeanNote>() {
        @Override
        public BaseBeanNote createFromParcel(Parcel in) {
            return new BaseBeanNote(in);
        }

        @Override
        public BaseBeanNote[] newArray(int size) {
            return new BaseBeanNote[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseBeanNote) {
            BaseBeanNote vo = (BaseBeanNote) obj;
            return this.id_.equals(vo.id_);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same id_ as equals, so equal beans share a hash; a null id hashes to 0.
        return id_ != null ? id_.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id_);
        dest.writeString(userId_);
        dest.writeString(title_);
        dest.writeString(content_);
        dest.writeInt(type_);
        dest.writeString(createAt_);
        dest.writeString(day_);
        dest.writeString(editAt_);
        dest.writeLong(size_);
        dest.writeInt(sync_status_);
        dest.writeInt(fav);

        dest.writeInt(ext_flag_share_);
        dest.writeInt(ext_tag);
        // Null lists and null nested objects can be written: writeStringList and writeParcelable
        // record the null, and createStringArrayList and readParcelable return null for it.
        dest.writeStringList(tags_);
        dest.writeParcelable(gps_, i);
        dest.writeParcelable(share_, i);
        dest.writeString(remind_);
        dest.writeStringList(remarks_);
        dest.writeString(path_);
    }

    /**
     * Protected so that subclass Parcel constructors can chain to it before reading the data they
     * appended.
     */
    protected BaseBeanNote(Parcel in) {
        id_ = in.readString();
        userId_ = in.readString();
        title_ = in.readString();
        content_ = in.readString();
        type_ = in.readInt();

        createAt_ = in.readString();
        day_ = in.readString();
        editAt_ = in.readString();
        size_ = in.readLong();
        sync_status_ = in.readInt();
        fav = in.readInt();

        ext_flag_share_ = in.readInt();
        ext_tag = in.readInt();
        tags_ = in.createStringArrayList();
        // Each nested object is read with its own class's loader so that Android can find its
        // CREATOR.
        gps_ = in.readParcelable(BeanGps.class.getClassLoader());
        share_ = in.readParcelable(ShareEntity.class.getClassLoader());
        remind_ = in.readString();
        remarks_ = in.createStringArrayList();
        // path_ is the last base value, and subclass data starts immediately after it.
        path_=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
