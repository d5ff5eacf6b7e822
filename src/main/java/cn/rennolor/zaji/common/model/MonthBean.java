/*
 * Turns one EntityCountMonth row into a sparse map of day number to note count. The id and month
 * are copied from the row, but the year is not and stays 0 until setYear is called.
 */
package cn.rennolor.zaji.common.model;

import android.util.SparseIntArray;

import cn.rennolor.zaji.common.db.entity.EntityCountMonth;

/**
 * 一个月中每天的笔记数量，只含有笔记的日期
 */
public class MonthBean {
    private final String id_;
    private final int month_;
    private int year;
    private final SparseIntArray days = new SparseIntArray();

    public MonthBean(EntityCountMonth entity) {
        id_ = entity.getId_();
        month_ = entity.getMonth_();
        // Index i holds day i + 1, so the array order must follow cnt_day_01_ through cnt_day_31_.
        int[] counts = {
                entity.getCnt_day_01_(), entity.getCnt_day_02_(), entity.getCnt_day_03_(),
                entity.getCnt_day_04_(), entity.getCnt_day_05_(), entity.getCnt_day_06_(),
                entity.getCnt_day_07_(), entity.getCnt_day_08_(), entity.getCnt_day_09_(),
                entity.getCnt_day_10_(), entity.getCnt_day_11_(), entity.getCnt_day_12_(),
                entity.getCnt_day_13_(), entity.getCnt_day_14_(), entity.getCnt_day_15_(),
                entity.getCnt_day_16_(), entity.getCnt_day_17_(), entity.getCnt_day_18_(),
                entity.getCnt_day_19_(), entity.getCnt_day_20_(), entity.getCnt_day_21_(),
                entity.getCnt_day_22_(), entity.getCnt_day_23_(), entity.getCnt_day_24_(),
                entity.getCnt_day_25_(), entity.getCnt_day_26_(), entity.getCnt_day_27_(),
                entity.getCnt_day_28_(), entity.getCnt_day_29_(), entity.getCnt_day_30_(),
                entity.getCnt_day_31_()};
        for (int i = 0; i < counts.length; i++) {
            // Zero and negative counts are left out: cnt_day_05_ = 3 becomes key 5 with value 3,
            // while a day with 0 gets no key at all.
            if (counts[i] > 0) {
                days.put(i + 1, counts[i]);
            }
        }
    }

    public String getId_() {
        return id_;
    }

    public int getMonth_() {
        return month_;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns the bean's own array, so changes made by the caller alter this bean.
     */
    public SparseIntArray getDays() {
        return days;
    }
}
