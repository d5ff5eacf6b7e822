/*
 * Carries one month of note-publishing statistics for an account, linked to a year record through
 * year_id_, on top of the sync fields from BaseO. It keeps a month total in count_ and one counter
 * per calendar day in 31 separate fields, each with its own getter and setter. The setters store
 * values as given, so keeping month_ within 1 to 12 and count_ equal to the sum of the day
 * counters is left to the code that fills this object.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class OCountMonth extends BaseO {

    //unique
    private String id_;
    //连接到年统计
    private String year_id_;
    //外键 关联Account
    private String account_id_;
    //笔记月份 1~12
    private int month_;
    //本月发布笔记的统计
    private int count_;
    //以下各字段表示本月每天发布的笔记数量
    private int cnt_day_01_;
    /**
     * Day counters are named by two-digit day of month, so day 2 is cnt_day_02_ and day 14 is
     * cnt_day_14_; there is no array, so code that picks a day by number must map it to the
     * matching field or accessor.
     */
    private int cnt_day_02_;
    private int cnt_day_03_;
    private int cnt_day_04_;
    private int cnt_day_05_;
    private int cnt_day_06_;
    private int cnt_day_07_;
    private int cnt_day_08_;
    private int cnt_day_09_;
    private int cnt_day_10_;
    private int cnt_day_11_;
    private int cnt_day_12_;
    private int cnt_day_13_;
    private int cnt_day_14_;
    private int cnt_day_15_;
    private int cnt_day_16_;
    private int cnt_day_17_;
    private int cnt_day_18_;
    private int cnt_day_19_;
    private int cnt_day_20_;
    private int cnt_day_21_;
    private int cnt_day_22_;
    private int cnt_day_23_;
    private int cnt_day_24_;
    private int cnt_day_25_;
    private int cnt_day_26_;
    private int cnt_day_27_;
    /**
     * Counters 29, 30 and 31 exist for every month; in a 28-day February, for example, cnt_day_29_
     * through cnt_day_31_ simply stay at their default of 0 unless set.
     */
    private int cnt_day_28_;
    private int cnt_day_29_;
    private int cnt_day_30_;
    private int cnt_day_31_;
    //创建时间
    private String create_at_;
    //修改时间
    private String edit_at_;

    /**
     * String key of this month record, separate from year_id_, which refers to the year record it
     * belongs to.
     */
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

    /**
     * Month is 1-based, so January is 1 and December is 12, matching the month counter names
     * cnt_month_01_ to cnt_month_12_ in OCountYear.
     */
    public int getMonth_() {
        return month_;
    }

    public void setMonth_(int month_) {
        this.month_ = month_;
    }

    /**
     * Total for the month; with day counters of 2 on day 1, 3 on day 15 and zero elsewhere, a
     * consistent record holds 5 here.
     */
    public int getCount_() {
        return count_;
    }

    public void setCount_(int count_) {
        this.count_ = count_;
    }

    /**
     * Each day accessor pair follows this pattern, reading or replacing a single counter with no
     * effect on count_.
     */
    public int getCnt_day_01_() {
        return cnt_day_01_;
    }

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

    /**
     * Reads the counter for day 31, which only months with 31 days can fill with real
     * publications.
     */
    public int getCnt_day_31_() {
        return cnt_day_31_;
    }

    public void setCnt_day_31_(int cnt_day_31_) {
        this.cnt_day_31_ = cnt_day_31_;
    }

    /**
     * Creation time is kept as a String here, unlike BaseO's long modified_, so the two need not
     * share a format.
     */
    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    /**
     * Edit time is also a String and is independent of BaseO's modified_; setting one does not
     * change the other.
     */
    public String getEdit_at_() {
        return edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }

    /**
     * Account key the month belongs to; it is declared near the top but its accessors come last,
     * after the creation and edit times.
     */
    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }
}
