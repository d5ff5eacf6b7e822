/*
 * Links a tag id to a note id, with creation and edit timestamps and sync bookkeeping whose
 * accessors come from BaseAbstractEntity. Two full constructors differ only in whether edit_at_ is
 * supplied. The no-argument constructor plus setters is a third way to fill the record.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityTagNote extends BaseAbstractEntity {

    private String id_;
    private String tag_id_;
    private String note_id_;
    private String create_at_;
    private int sync_;
    private long anchor_;

    private String edit_at_;    //标签修改时间


    /**
     * The six-argument form leaves edit_at_ null. Use the seven-argument form or setEdit_at_ when
     * an edit time is known.
     */
    public EntityTagNote(String id_, String tag_id_, String note_id_, String create_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.tag_id_ = tag_id_;
        this.note_id_ = note_id_;
        this.create_at_ = create_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    public EntityTagNote() {

    }

    /**
     * Same as the six-argument constructor plus edit_at_, which comes fifth, between create_at_
     * and sync_.
     */
    public EntityTagNote(String id_, String tag_id_, String note_id_, String create_at_, String edit_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.tag_id_ = tag_id_;
        this.note_id_ = note_id_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getTag_id_() {
        return tag_id_;
    }

    public void setTag_id_(String tag_id_) {
        this.tag_id_ = tag_id_;
    }

    public String getNote_id_() {
        return note_id_;
    }

    public void setNote_id_(String note_id_) {
        this.note_id_ = note_id_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    /**
     * Overrides of the base-class sync and anchor accessors.
     */
    @Override
    public int getSync_() {
        return sync_;
    }

    @Override
    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    @Override
    public long getAnchor_() {
        return anchor_;
    }

    @Override
    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    public String getEdit_at_() {
        return edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }
}
