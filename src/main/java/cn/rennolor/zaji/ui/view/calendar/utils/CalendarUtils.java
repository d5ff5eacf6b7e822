package cn.rennolor.zaji.ui.view.calendar.utils;

import java.util.Calendar;

/**
 * Date helpers of the calendar view.
 */
public class CalendarUtils {

    /**
     * The given day at 00:00 in the default time zone. The month is zero-based, as in
     * java.util.Calendar.
     */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
