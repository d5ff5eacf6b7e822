/*
 * Holds one month_ row made of a count_ value and 31 counters, cnt_day_01_ to cnt_day_31_, plus
 * String keys, two String timestamps, sync_ and anchor_. An instance is filled either by the
 * positional constructor or by the no-arg constructor followed by setters, and every getter and
 * setter reads or writes one field with no checks. merge adds another instance's count_ and each
 * day counter into this one in place and returns this. It leaves the keys, month_, timestamps,
 * sync_ and anchor_ as they were. The sync_ and anchor_ accessors override BaseAbstractEntity, so
 * code holding the base type reaches them.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityCountMonth extends BaseAbstractEntity {

    private String id_;
    /**
     * Key of a related row, stored as given; merge neither reads nor changes it, so a merged
     * object keeps its own year_id_ and id_.
     */
    private String year_id_;
    /**
     * All 33 ints default to 0 under the no-arg constructor. Nothing in this class computes count_
     * from the day counters, so the two stay consistent only if whoever sets them keeps them so;
     * merge adds count_ and each counter separately.
     */
    private int month_, count_
            ,cnt_day_01_,cnt_day_02_,cnt_day_03_,cnt_day_04_,cnt_day_05_,cnt_day_06_,cnt_day_07_,cnt_day_08_,cnt_day_09_,cnt_day_10_
            ,cnt_day_11_,cnt_day_12_,cnt_day_13_,cnt_day_14_,cnt_day_15_,cnt_day_16_,cnt_day_17_,cnt_day_18_,cnt_day_19_,cnt_day_20_
            ,cnt_day_21_,cnt_day_22_,cnt_day_23_,cnt_day_24_,cnt_day_25_,cnt_day_26_,cnt_day_27_,cnt_day_28_,cnt_day_29_,cnt_day_30_
            ,cnt_day_31_;
    /**
     * Both timestamps are opaque Strings here: no parsing or format check happens, and merge does
     * not refresh them.
     */
    private String create_at_, edit_at_;
    private int sync_;
    private long anchor_;

    /**
     * Assigns every field from a positional list of 39 values in declared order: id_, year_id_,
     * month_, count_, the 31 day counters, then create_at_, edit_at_, sync_, anchor_. Because 33
     * adjacent parameters are all int, a call that shifts one argument still compiles and silently
     * stores each value in the wrong field, for example count_ passed where month_ belongs.
     */
    public EntityCountMonth(String id_, String year_id_, int month_, int count_, int cnt_day_01_, int cnt_day_02_, int cnt_day_03_, int cnt_day_04_, int cnt_day_05_, int cnt_day_06_, int cnt_day_07_, int cnt_day_08_, int cnt_day_09_, int cnt_day_10_, int cnt_day_11_, int cnt_day_12_, int cnt_day_13_, int cnt_day_14_, int cnt_day_15_, int cnt_day_16_, int cnt_day_17_, int cnt_day_18_, int cnt_day_19_, int cnt_day_20_, int cnt_day_21_, int cnt_day_22_, int cnt_day_23_, int cnt_day_24_, int cnt_day_25_, int cnt_day_26_, int cnt_day_27_, int cnt_day_28_, int cnt_day_29_, int cnt_day_30_, int cnt_day_31_, String create_at_, String edit_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.year_id_ = year_id_;
        this.month_ = month_;
        this.count_ = count_;
        this.cnt_day_01_ = cnt_day_01_;
        this.cnt_day_02_ = cnt_day_02_;
        this.cnt_day_03_ = cnt_day_03_;
        this.cnt_day_04_ = cnt_day_04_;
        this.cnt_day_05_ = cnt_day_05_;
        this.cnt_day_06_ = cnt_day_06_;
        this.cnt_day_07_ = cnt_day_07_;
        this.cnt_day_08_ = cnt_day_08_;
        this.cnt_day_09_ = cnt_day_09_;
        this.cnt_day_10_ = cnt_day_10_;
        this.cnt_day_11_ = cnt_day_11_;
        this.cnt_day_12_ = cnt_day_12_;
        this.cnt_day_13_ = cnt_day_13_;
        this.cnt_day_14_ = cnt_day_14_;
        this.cnt_day_15_ = cnt_day_15_;
        this.cnt_day_16_ = cnt_day_16_;
        this.cnt_day_17_ = cnt_day_17_;
        this.cnt_day_18_ = cnt_day_18_;
        this.cnt_day_19_ = cnt_day_19_;
        this.cnt_day_20_ = cnt_day_20_;
        this.cnt_day_21_ = cnt_day_21_;
        this.cnt_day_22_ = cnt_day_22_;
        this.cnt_day_23_ = cnt_day_23_;
        this.cnt_day_24_ = cnt_day_24_;
        this.cnt_day_25_ = cnt_day_25_;
        this.cnt_day_26_ = cnt_day_26_;
        this.cnt_day_27_ = cnt_day_27_;
        this.cnt_day_28_ = cnt_day_28_;
        this.cnt_day_29_ = cnt_day_29_;
        this.cnt_day_30_ = cnt_day_30_;
        this.cnt_day_31_ = cnt_day_31_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    /**
     * Leaves every int at 0, anchor_ at 0L and every String null. Calling merge on such an
     * instance with another one therefore copies that other's count_ and day counters into it,
     * since each sum starts from 0.
     */
    public EntityCountMonth(){

    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getYear_id_() {
        return year_id_;
    }

    public void setYear_id_(String year_id_) {
        this.year_id_ = year_id_;
    }

    public int getCnt_day_01_() {
        return cnt_day_01_;
    }

    /**
     * Replaces one day counter only and leaves count_ as it was, so a caller that wants count_ to
     * follow must call setCount_ as well.
     */
    public void setCnt_day_01_(int cnt_day_01_) {
        this.cnt_day_01_ = cnt_day_01_;
    }

    public int getCnt_day_02_() {
        return cnt_day_02_;
    }

    public void setCnt_day_02_(int cnt_day_02_) {
        this.cnt_day_02_ = cnt_day_02_;
    }

    public int getCnt_day_03_() {
        return cnt_day_03_;
    }

    public void setCnt_day_03_(int cnt_day_03_) {
        this.cnt_day_03_ = cnt_day_03_;
    }

    public int getCnt_day_04_() {
        return cnt_day_04_;
    }

    public void setCnt_day_04_(int cnt_day_04_) {
        this.cnt_day_04_ = cnt_day_04_;
    }

    public int getCnt_day_05_() {
        return cnt_day_05_;
    }

    public void setCnt_day_05_(int cnt_day_05_) {
        this.cnt_day_05_ = cnt_day_05_;
    }

    public int getCnt_day_06_() {
        return cnt_day_06_;
    }

    public void setCnt_day_06_(int cnt_day_06_) {
        this.cnt_day_06_ = cnt_day_06_;
    }

    public int getCnt_day_07_() {
        return cnt_day_07_;
    }

    public void setCnt_day_07_(int cnt_day_07_) {
        this.cnt_day_07_ = cnt_day_07_;
    }

    public int getCnt_day_08_() {
        return cnt_day_08_;
    }

    public void setCnt_day_08_(int cnt_day_08_) {
        this.cnt_day_08_ = cnt_day_08_;
    }

    public int getCnt_day_09_() {
        return cnt_day_09_;
    }

    public void setCnt_day_09_(int cnt_day_09_) {
        this.cnt_day_09_ = cnt_day_09_;
    }

    public int getCnt_day_10_() {
        return cnt_day_10_;
    }

    public void setCnt_day_10_(int cnt_day_10_) {
        this.cnt_day_10_ = cnt_day_10_;
    }

    public int getCnt_day_11_() {
        return cnt_day_11_;
    }

    public void setCnt_day_11_(int cnt_day_11_) {
        this.cnt_day_11_ = cnt_day_11_;
    }

    public int getCnt_day_12_() {
        return cnt_day_12_;
    }

    public void setCnt_day_12_(int cnt_day_12_) {
        this.cnt_day_12_ = cnt_day_12_;
    }

    public int getCnt_day_13_() {
        return cnt_day_13_;
    }

    public void setCnt_day_13_(int cnt_day_13_) {
        this.cnt_day_13_ = cnt_day_13_;
    }

    public int getCnt_day_14_() {
        return cnt_day_14_;
    }

    public void setCnt_day_14_(int cnt_day_14_) {
        this.cnt_day_14_ = cnt_day_14_;
    }

    public int getCnt_day_15_() {
        return cnt_day_15_;
    }

    public void setCnt_day_15_(int cnt_day_15_) {
        this.cnt_day_15_ = cnt_day_15_;
    }

    public int getCnt_day_16_() {
        return cnt_day_16_;
    }

    public void setCnt_day_16_(int cnt_day_16_) {
        this.cnt_day_16_ = cnt_day_16_;
    }

    public int getCnt_day_17_() {
        return cnt_day_17_;
    }

    public void setCnt_day_17_(int cnt_day_17_) {
        this.cnt_day_17_ = cnt_day_17_;
    }

    public int getCnt_day_18_() {
        return cnt_day_18_;
    }

    public void setCnt_day_18_(int cnt_day_18_) {
        this.cnt_day_18_ = cnt_day_18_;
    }

    public int getCnt_day_19_() {
        return cnt_day_19_;
    }

    public void setCnt_day_19_(int cnt_day_19_) {
        this.cnt_day_19_ = cnt_day_19_;
    }

    public int getCnt_day_20_() {
        return cnt_day_20_;
    }

    public void setCnt_day_20_(int cnt_day_20_) {
        this.cnt_day_20_ = cnt_day_20_;
    }

    public int getCnt_day_21_() {
        return cnt_day_21_;
    }

    public void setCnt_day_21_(int cnt_day_21_) {
        this.cnt_day_21_ = cnt_day_21_;
    }

    public int getCnt_day_22_() {
        return cnt_day_22_;
    }

    public void setCnt_day_22_(int cnt_day_22_) {
        this.cnt_day_22_ = cnt_day_22_;
    }

    public int getCnt_day_23_() {
        return cnt_day_23_;
    }

    public void setCnt_day_23_(int cnt_day_23_) {
        this.cnt_day_23_ = cnt_day_23_;
    }

    public int getCnt_day_24_() {
        return cnt_day_24_;
    }

    public void setCnt_day_24_(int cnt_day_24_) {
        this.cnt_day_24_ = cnt_day_24_;
    }

    public int getCnt_day_25_() {
        return cnt_day_25_;
    }

    public void setCnt_day_25_(int cnt_day_25_) {
        this.cnt_day_25_ = cnt_day_25_;
    }

    public int getCnt_day_26_() {
        return cnt_day_26_;
    }

    public void setCnt_day_26_(int cnt_day_26_) {
        this.cnt_day_26_ = cnt_day_26_;
    }

    public int getCnt_day_27_() {
        return cnt_day_27_;
    }

    public void setCnt_day_27_(int cnt_day_27_) {
        this.cnt_day_27_ = cnt_day_27_;
    }

    public int getCnt_day_28_() {
        return cnt_day_28_;
    }

    public void setCnt_day_28_(int cnt_day_28_) {
        this.cnt_day_28_ = cnt_day_28_;
    }

    public int getCnt_day_29_() {
        return cnt_day_29_;
    }

    public void setCnt_day_29_(int cnt_day_29_) {
        this.cnt_day_29_ = cnt_day_29_;
    }

    public int getCnt_day_30_() {
        return cnt_day_30_;
    }

    public void setCnt_day_30_(int cnt_day_30_) {
        this.cnt_day_30_ = cnt_day_30_;
    }

    public int getCnt_day_31_() {
        return cnt_day_31_;
    }

    /**
     * The day 31 counter is stored and merged for every instance whatever month_ holds; no code
     * here ties the number of usable counters to the month.
     */
    public void setCnt_day_31_(int cnt_day_31_) {
        this.cnt_day_31_ = cnt_day_31_;
    }

    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    public String getEdit_at_() {
        return edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }

    /**
     * Overrides the BaseAbstractEntity accessor, so reads made through a BaseAbstractEntity
     * reference return this class's own sync_ field.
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

    /**
     * Like setSync_, this override writes this class's field, which callers holding the base type
     * reach through dynamic dispatch.
     */
    @Override
    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }

    public int getMonth_() {
        return month_;
    }

    /**
     * Stores any int with no range check, and merge never compares month_ between the two objects.
     */
    public void setMonth_(int month_) {
        this.month_ = month_;
    }

    public int getCount_() {
        return count_;
    }

    /**
     * Overwrites count_ outright; later merge calls then add on top of the value set here.
     */
    public void setCount_(int count_) {
        this.count_ = count_;
    }

    /**
     * Adds the argument's count_ and each of its 31 day counters into this object, field for
     * field, and returns this, so calls chain as a.merge(b).merge(c) and the argument is only
     * read. Example: this with count_ 3 and cnt_day_02_ 1, merged with one holding count_ 5 and
     * cnt_day_02_ 2, ends with count_ 8 and cnt_day_02_ 3, and every other field of this stays as
     * it was. A null argument throws NullPointerException at the first getter call, before any
     * field changes. Int sums past Integer.MAX_VALUE wrap to negative.
     */
    public EntityCountMonth merge(EntityCountMonth entityCountMonth){
        // count_ is summed from the argument's count_, not recomputed from the day counters below.
        this.count_ += entityCountMonth.getCount_();
        this.cnt_day_01_ += entityCountMonth.getCnt_day_01_();
        this.cnt_day_02_ += entityCountMonth.getCnt_day_02_();
        this.cnt_day_03_ += entityCountMonth.getCnt_day_03_();
        this.cnt_day_04_ += entityCountMonth.getCnt_day_04_();
        this.cnt_day_05_ += entityCountMonth.getCnt_day_05_();
        this.cnt_day_06_ += entityCountMonth.getCnt_day_06_();
        this.cnt_day_07_ += entityCountMonth.getCnt_day_07_();
        this.cnt_day_08_ += entityCountMonth.getCnt_day_08_();
        this.cnt_day_09_ += entityCountMonth.getCnt_day_09_();
        this.cnt_day_10_ += entityCountMonth.getCnt_day_10_();
        this.cnt_day_11_ += entityCountMonth.getCnt_day_11_();
        this.cnt_day_12_ += entityCountMonth.getCnt_day_12_();
        this.cnt_day_13_ += entityCountMonth.getCnt_day_13_();
        this.cnt_day_14_ += entityCountMonth.getCnt_day_14_();
        this.cnt_day_15_ += entityCountMonth.getCnt_day_15_();
        this.cnt_day_16_ += entityCountMonth.getCnt_day_16_();
        this.cnt_day_17_ += entityCountMonth.getCnt_day_17_();
        this.cnt_day_18_ += entityCountMonth.getCnt_day_18_();
        this.cnt_day_19_ += entityCountMonth.getCnt_day_19_();
        this.cnt_day_20_ += entityCountMonth.getCnt_day_20_();
        this.cnt_day_21_ += entityCountMonth.getCnt_day_21_();
        this.cnt_day_22_ += entityCountMonth.getCnt_day_22_();
        this.cnt_day_23_ += entityCountMonth.getCnt_day_23_();
        this.cnt_day_24_ += entityCountMonth.getCnt_day_24_();
        this.cnt_day_25_ += entityCountMonth.getCnt_day_25_();
        this.cnt_day_26_ += entityCountMonth.getCnt_day_26_();
        this.cnt_day_27_ += entityCountMonth.getCnt_day_27_();
        this.cnt_day_28_ += entityCountMonth.getCnt_day_28_();
        this.cnt_day_29_ += entityCountMonth.getCnt_day_29_();
        this.cnt_day_30_ += entityCountMonth.getCnt_day_30_();
        this.cnt_day_31_ += entityCountMonth.getCnt_day_31_();
        // Returning the receiver rather than a new object means the merge result and this are the
        // same instance.
        return this;
    }
}
