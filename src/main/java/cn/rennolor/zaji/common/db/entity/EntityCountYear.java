/*
 * Holds one year_ row with a count_ value and 12 counters, cnt_month_01_ to cnt_month_12_, keyed
 * by id_ and account_id_, plus String timestamps, sync_ and anchor_. It is filled by the
 * positional constructor or by the no-arg constructor and setters, and each accessor touches one
 * field without checks. merge sums another instance's count_ and month counters into this one in
 * place and returns this. The sync_ and anchor_ accessors override BaseAbstractEntity.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityCountYear extends BaseAbstractEntity {

    private String id_;
    private String account_id_;
    /**
     * All 14 ints start at 0 under the no-arg constructor; no code here derives count_ from the
     * month counters or checks year_.
     */
    private int year_, count_
            ,cnt_month_01_,cnt_month_02_,cnt_month_03_,cnt_month_04_,cnt_month_05_
            ,cnt_month_06_,cnt_month_07_,cnt_month_08_,cnt_month_09_,cnt_month_10_
            ,cnt_month_11_,cnt_month_12_;
    private String create_at_, edit_at_;
    private int sync_;
    private long anchor_;

    /**
     * Assigns all 20 fields positionally: id_, account_id_, year_, count_, the 12 month counters,
     * then create_at_, edit_at_, sync_, anchor_. With 14 adjacent int parameters, a shifted
     * argument still compiles and lands in the wrong field.
     */
    public EntityCountYear(String id_, String account_id_, int year_, int count_, int cnt_month_01_, int cnt_month_02_, int cnt_month_03_, int cnt_month_04_, int cnt_month_05_, int cnt_month_06_, int cnt_month_07_, int cnt_month_08_, int cnt_month_09_, int cnt_month_10_, int cnt_month_11_, int cnt_month_12_, String create_at_, String edit_at_, int sync_, long anchor_) {
        this.id_ = id_;
        this.account_id_ = account_id_;
        this.year_ = year_;
        this.count_ = count_;
        this.cnt_month_01_ = cnt_month_01_;
        this.cnt_month_02_ = cnt_month_02_;
        this.cnt_month_03_ = cnt_month_03_;
        this.cnt_month_04_ = cnt_month_04_;
        this.cnt_month_05_ = cnt_month_05_;
        this.cnt_month_06_ = cnt_month_06_;
        this.cnt_month_07_ = cnt_month_07_;
        this.cnt_month_08_ = cnt_month_08_;
        this.cnt_month_09_ = cnt_month_09_;
        this.cnt_month_10_ = cnt_month_10_;
        this.cnt_month_11_ = cnt_month_11_;
        this.cnt_month_12_ = cnt_month_12_;
        this.create_at_ = create_at_;
        this.edit_at_ = edit_at_;
        this.sync_ = sync_;
        this.anchor_ = anchor_;
    }

    /**
     * Leaves the ints and anchor_ at 0 and the Strings null, so merging another instance into it
     * copies that instance's count_ and month counters.
     */
    public EntityCountYear(){

    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    public int getYear_() {
        return year_;
    }

    public void setYear_(int year_) {
        this.year_ = year_;
    }

    public int getCount_() {
        return count_;
    }

    public void setCount_(int count_) {
        this.count_ = count_;
    }

    public int getCnt_month_01_() {
        return cnt_month_01_;
    }

    /**
     * Replacing one month counter leaves count_ unchanged; setCount_ must be called separately to
     * keep them related.
     */
    public void setCnt_month_01_(int cnt_month_01_) {
        this.cnt_month_01_ = cnt_month_01_;
    }

    public int getCnt_month_02_() {
        return cnt_month_02_;
    }

    public void setCnt_month_02_(int cnt_month_02_) {
        this.cnt_month_02_ = cnt_month_02_;
    }

    public int getCnt_month_03_() {
        return cnt_month_03_;
    }

    public void setCnt_month_03_(int cnt_month_03_) {
        this.cnt_month_03_ = cnt_month_03_;
    }

    public int getCnt_month_04_() {
        return cnt_month_04_;
    }

    public void setCnt_month_04_(int cnt_month_04_) {
        this.cnt_month_04_ = cnt_month_04_;
    }

    public int getCnt_month_05_() {
        return cnt_month_05_;
    }

    public void setCnt_month_05_(int cnt_month_05_) {
        this.cnt_month_05_ = cnt_month_05_;
    }

    public int getCnt_month_06_() {
        return cnt_month_06_;
    }

    public void setCnt_month_06_(int cnt_month_06_) {
        this.cnt_month_06_ = cnt_month_06_;
    }

    public int getCnt_month_07_() {
        return cnt_month_07_;
    }

    public void setCnt_month_07_(int cnt_month_07_) {
        this.cnt_month_07_ = cnt_month_07_;
    }

    public int getCnt_month_08_() {
        return cnt_month_08_;
    }

    public void setCnt_month_08_(int cnt_month_08_) {
        this.cnt_month_08_ = cnt_month_08_;
    }

    public int getCnt_month_09_() {
        return cnt_month_09_;
    }

    public void setCnt_month_09_(int cnt_month_09_) {
        this.cnt_month_09_ = cnt_month_09_;
    }

    public int getCnt_month_10_() {
        return cnt_month_10_;
    }

    public void setCnt_month_10_(int cnt_month_10_) {
        this.cnt_month_10_ = cnt_month_10_;
    }

    public int getCnt_month_11_() {
        return cnt_month_11_;
    }

    public void setCnt_month_11_(int cnt_month_11_) {
        this.cnt_month_11_ = cnt_month_11_;
    }

    public int getCnt_month_12_() {
        return cnt_month_12_;
    }

    public void setCnt_month_12_(int cnt_month_12_) {
        this.cnt_month_12_ = cnt_month_12_;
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
     * Overrides the BaseAbstractEntity accessor, so reads through the base type return this
     * class's sync_.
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

    /**
     * Adds the argument's count_ and each month counter into this object and returns this for
     * chaining; id_, account_id_, year_, timestamps, sync_ and anchor_ are left alone. Example:
     * cnt_month_03_ of 4 merged with 6 becomes 10. A null argument throws NullPointerException
     * before any field changes, and int overflow wraps.
     */
    public EntityCountYear merge(EntityCountYear entityCountYear){
        this.count_ += entityCountYear.getCount_();
        this.cnt_month_01_ += entityCountYear.getCnt_month_01_();
        this.cnt_month_02_ += entityCountYear.getCnt_month_02_();
        this.cnt_month_03_ += entityCountYear.getCnt_month_03_();
        this.cnt_month_04_ += entityCountYear.getCnt_month_04_();
        this.cnt_month_05_ += entityCountYear.getCnt_month_05_();
        this.cnt_month_06_ += entityCountYear.getCnt_month_06_();
        this.cnt_month_07_ += entityCountYear.getCnt_month_07_();
        this.cnt_month_08_ += entityCountYear.getCnt_month_08_();
        this.cnt_month_09_ += entityCountYear.getCnt_month_09_();
        this.cnt_month_10_ += entityCountYear.getCnt_month_10_();
        this.cnt_month_11_ += entityCountYear.getCnt_month_11_();
        this.cnt_month_12_ += entityCountYear.getCnt_month_12_();
        // Returns the mutated receiver, not a copy.
        return this;
    }
}
