/*
 * Turns one EntityCountYear row into a sparse map of month number (1 to 12) to note count, keeping
 * only months with a positive count.
 */
package cn.rennolor.zaji.common.model;

import android.util.SparseIntArray;

import cn.rennolor.zaji.common.db.entity.EntityCountYear;

/**
 * 一年中每个月的笔记数量，只含有笔记的月份（月份从1开始）
 */
public class YearBean {
    private final String id_;
    private final int year_;
    private final SparseIntArray month = new SparseIntArray();

    public YearBean(EntityCountYear entity) {
        id_ = entity.getId_();
        year_ = entity.getYear_();
        // Index i holds month i + 1: cnt_month_03_ = 7 becomes key 3 with value 7, and a month
        // with 0 gets no key.
        int[] counts = {entity.getCnt_month_01_(), entity.getCnt_month_02_(), entity.getCnt_month_03_(),
                entity.getCnt_month_04_(), entity.getCnt_month_05_(), entity.getCnt_month_06_(),
                entity.getCnt_month_07_(), entity.getCnt_month_08_(), entity.getCnt_month_09_(),
                entity.getCnt_month_10_(), entity.getCnt_month_11_(), entity.getCnt_month_12_()};
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                month.put(i + 1, counts[i]);
            }
        }
    }

    public String getId_() {
        return id_;
    }

    public int getYear_() {
        return year_;
    }

    /**
     * Returns the internal array itself, so caller changes alter this bean.
     */
    public SparseIntArray getMonth() {
        return month;
    }
}
