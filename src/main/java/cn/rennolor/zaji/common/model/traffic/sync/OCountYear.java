/*
 * Carries one year of note-publishing statistics for an account along with the sync fields from
 * BaseO: a year total in count_ and twelve month counters, each declared next to its own getter
 * and setter. Month counters use two-digit 1-based names, so January is cnt_month_01_ and December
 * cnt_month_12_. Values are stored as given; nothing here ties count_ to the sum of the month
 * counters.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class OCountYear extends BaseO {

    //unique
    private String id_;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    //账户 id
    private String account_id_;

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    //统计年份
    private int year_;

    /**
     * Year the counters below belong to, stored as a plain int with no range check.
     */
    public int getYear_() {
        return year_;
    }

    public void setYear_(int year_) {
        this.year_ = year_;
    }

    //本年发布笔记的统计
    private int count_;

    /**
     * Year total; with 4 notes in January, 6 in March and none in other months, a consistent
     * record holds 10.
     */
    public int getCount_() {
        return count_;
    }

    public void setCount_(int count_) {
        this.count_ = count_;
    }

    //以下字段表示的是每个月发布的笔记数量
    private int cnt_month_01_;

    /**
     * Counter for month 1; an OCountMonth with month_ 1 covers the same month day by day.
     */
    public int getCnt_month_01_() {
        return cnt_month_01_;
    }

    public void setCnt_month_01_(int cnt_month_01_) {
        this.cnt_month_01_ = cnt_month_01_;
    }

    private int cnt_month_02_;

    public int getCnt_month_02_() {
        return cnt_month_02_;
    }

    public void setCnt_month_02_(int cnt_month_02_) {
        this.cnt_month_02_ = cnt_month_02_;
    }

    private int cnt_month_03_;

    public int getCnt_month_03_() {
        return cnt_month_03_;
    }

    public void setCnt_month_03_(int cnt_month_03_) {
        this.cnt_month_03_ = cnt_month_03_;
    }

    private int cnt_month_04_;

    public int getCnt_month_04_() {
        return cnt_month_04_;
    }

    public void setCnt_month_04_(int cnt_month_04_) {
        this.cnt_month_04_ = cnt_month_04_;
    }

    private int cnt_month_05_;

    public int getCnt_month_05_() {
        return cnt_month_05_;
    }

    public void setCnt_month_05_(int cnt_month_05_) {
        this.cnt_month_05_ = cnt_month_05_;
    }

    private int cnt_month_06_;

    public int getCnt_month_06_() {
        return cnt_month_06_;
    }

    public void setCnt_month_06_(int cnt_month_06_) {
        this.cnt_month_06_ = cnt_month_06_;
    }

    private int cnt_month_07_;

    public int getCnt_month_07_() {
        return cnt_month_07_;
    }

    public void setCnt_month_07_(int cnt_month_07_) {
        this.cnt_month_07_ = cnt_month_07_;
    }

    private int cnt_month_08_;

    public int getCnt_month_08_() {
        return cnt_month_08_;
    }

    public void setCnt_month_08_(int cnt_month_08_) {
        this.cnt_month_08_ = cnt_month_08_;
    }

    private int cnt_month_09_;

    public int getCnt_month_09_() {
        return cnt_month_09_;
    }

    public void setCnt_month_09_(int cnt_month_09_) {
        this.cnt_month_09_ = cnt_month_09_;
    }

    private int cnt_month_10_;

    public int getCnt_month_10_() {
        return cnt_month_10_;
    }

    public void setCnt_month_10_(int cnt_month_10_) {
        this.cnt_month_10_ = cnt_month_10_;
    }

    private int cnt_month_11_;

    public int getCnt_month_11_() {
        return cnt_month_11_;
    }

    public void setCnt_month_11_(int cnt_month_11_) {
        this.cnt_month_11_ = cnt_month_11_;
    }

    /**
     * Counter for December, the last of the twelve; there is no indexed accessor, so code choosing
     * a month by number must map it to the matching field.
     */
    private int cnt_month_12_;

    public int getCnt_month_12_() {
        return cnt_month_12_;
    }

    public void setCnt_month_12_(int cnt_month_12_) {
        this.cnt_month_12_ = cnt_month_12_;
    }

    //创建时间
    private String create_at_;

    /**
     * Creation time is kept as a String, separate from the long modified_ inherited from BaseO.
     */
    public String getCreate_at_() {
        return create_at_;
    }

    public void setCreate_at_(String create_at_) {
        this.create_at_ = create_at_;
    }

    //修改时间
    private String edit_at_;

    public String getEdit_at_() {
        return edit_at_;
    }

    public void setEdit_at_(String edit_at_) {
        this.edit_at_ = edit_at_;
    }
}
