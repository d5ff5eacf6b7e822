/*
 * Formats the current time or a given Date into strings, parses strings back into Date or epoch
 * milliseconds, shifts dates by whole days, and turns a timestamp string into a relative,
 * localized label for display. Every method builds its own SimpleDateFormat or Calendar per call,
 * so no formatter or calendar is shared between calls. Failed parses are handled differently per
 * method: some return null, convert2long returns 0, and getTimeFriendShow returns its input
 * unchanged. getTimeFriendShow builds its labels from getHourAndMin, getTime, getYearTime and
 * string resources read through ZajiApplication.
 */
package cn.rennolor.zaji.utils;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：时间工具类
 */
public class TimeUtil {

    /**
     * 功能描述：获取当前日期
     *return 返回系统时间格式：yyyy-MM-DD HH:MM:SS
     */
    public static String getStringDate() {
            // Uses the full seconds pattern with Locale.CHINA via the pattern-based overload.
            return getStringDateByFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按指定格式获取当前时间字符串
     * @param currentTimeFormat 时间格式
     * @return 当前时间字符串
     */
    public static String getStringDateByFormat(String currentTimeFormat) {
        // A new formatter per call means SimpleDateFormat, which is not thread-safe, is never
        // shared; an invalid pattern throws IllegalArgumentException.
        DateFormat dateFormat = new SimpleDateFormat(currentTimeFormat, Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * 获取指定的时间字符串
     * @param date
     * @return
     */
    public static String getStringDateByFormat(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * 获得指定日期的月份字符串 yyyy-MM
     * @param dateTime
     * @return
     */
    public static String getStringMonthByFormat(Date dateTime) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        return dateFormat.format(dateTime);
    }


    /**
     * 功能描述：根据传入的时间格式字符串 解析出Date类型数据
     * @param dateStr 传入的时间字符串 必须是yyyy-MM-dd HH:mm:ss的格式
     *return 返回系统时间格式
     */
    public static Date getDateFromString(String dateStr) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date time = null;
        try {
            // DateFormat.parse(String) reads from the start of the text and ignores any trailing
            // characters after a matching prefix.
            time = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when parsing failed, so callers must check before using the Date.
        return time;
    }

    /**
     * 功能描述：根据传入的时间格式字符串以及指定的 时间字符串格式解析出Date类型数据
     * @param dateStr 传入的时间字符串
     * @param currentTimeFormat 传入的时间字符串的格式
     *@return 返回系统时间格式
     */
    public static Date getDateFromString(String dateStr, String currentTimeFormat) {
        DateFormat dateFormat = new SimpleDateFormat(currentTimeFormat, Locale.CHINA);
        Date time = null;
        try {
            time = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 功能描述：获取当前日期
     *return 返回系统时间格式：yyyy-MM-DD
     */
    public static String getStringDate2() {
        // Unlike most methods here, this formatter uses the default locale rather than
        // Locale.CHINA.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        return dateFormat.format(currentTime);
    }

    /**
     * 功能描述：将毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
     * @param param
     * @return
     */
    public static String parseTimefromDate(long param) {
        DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // boxed long is formatted directly.
        return format.format(param);
    }


    /**
     * 功能描述:获取指定日期的前一天日期的字符串格式 不带时分秒
     * @param specifiedDay 指定日期字符串
     * @return
     */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        Calendar cDay = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable day string yields null instead of a date.
            return null;
        }
        cDay.setTime(date);
        final int day = cDay.get(Calendar.DAY_OF_MONTH);
        // The calendar is lenient by default, so day 0 rolls back into the previous month, e.g.
        // the first of March becomes the last day of February.
        cDay.set(Calendar.DAY_OF_MONTH, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(cDay
                .getTime());
        return dayBefore;
    }

    /**
     *功能描述：获取指定日期的后一天日期的字符串格式 不带时分秒
     * @param specifiedDay
     * @return
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        Calendar cDay = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        cDay.setTime(date);

        final int day = cDay.get(Calendar.DAY_OF_MONTH);
        // Days past the month's end roll forward, e.g. the 31st of January plus one becomes the
        // first of February.
        cDay.set(Calendar.DAY_OF_MONTH, day + 1);

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(cDay.getTime());
        return dayAfter;
    }

    /**
     * 功能描述：获取当前日期 精确到天
     *return 返回系统时间格式：yyyy-MM-DD
     */
    public static String getStringDay() {
        return getStringDateByFormat("yyyy-MM-dd");
    }

    /**
     * 功能描述：获取当前日期 精确到月
     *return 返回系统时间格式：yyyy-MM
     */
    public static String getStringMonth() {
        return getStringDateByFormat("yyyy-MM");
    }

    /**
     * 在指定日期上加若干天
     * @param date
     * @param day
     * @return
     */
    public static Date dayAddDay(Date date, int day) { // 日期加减
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year boundaries; a negative day moves the date
        // backwards.
        calendar.add(Calendar.DATE, day);
        return calendar.getTime();
    }

    public static Date dayMinusDay(Date date, int day) { // 日期加减
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The count is negated, so a negative day moves the date forward.
        calendar.add(Calendar.DATE, -day);
        return calendar.getTime();
    }

    // 按年 月 日 时 分 秒去展示时间
    public static String getDescriptBySeconds(int seconds) {
        // Splits the count using 30-day months and 360-day years, skipping zero units except
        // seconds, which always appear; e.g. 90061 gives 1 day (86400), 1 hour (3600), 1 minute
        // (60), 1 second, so "1日1时1分1秒", and 3600 gives "1时0秒". Negative input ends with only
        // "0秒".
        StringBuffer sb = new StringBuffer();
        // 12*30*24*60*60 = 31,104,000, which fits in an int.
        int year = seconds / (12 * 30 * 24 * 60 * 60);
        if (year > 0)
            sb.append(year + "年");
        seconds -= year * (12 * 30 * 24 * 60 * 60);

        int month = seconds / (30 * 24 * 60 * 60);
        if (month > 0)
            sb.append(month + "月");
        seconds -= month * (30 * 24 * 60 * 60);

        int day = seconds / (24 * 60 * 60);
        if (day > 0)
            sb.append(day + "日");
        seconds -= day * (24 * 60 * 60);

        int hour = seconds / (60 * 60);
        if (hour > 0)
            sb.append(hour + "时");
        seconds -= hour * (60 * 60);

        int minute = seconds / 60;
        if (minute > 0)
            sb.append(minute + "分");
        seconds -= minute * 60;

        // After the subtractions this is the remainder, 0 to 59.
        int sec = seconds / 1;
        if (sec > 0)
            sb.append(sec + "秒");
        else
            sb.append("0" + "秒");
        return sb.toString();
    }

    // 获得当前年份
    public static int getIntCrrentYear() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        return year;
    }

    /**
     * Compares calendar fields of now and the parsed time, from year down to minute, rather than
     * elapsed time; e.g. 23:59 on the previous day against 00:01 today gives a day difference of 1
     * and the yesterday label. A time on the last day of the previous month gives a month
     * difference of 1 and falls to the month-day format.
     */
    public static String getTimeFriendShow(String timesr) {

        // 解析失败时原样返回传入的字符串
        String result = timesr;

        // Uses the default locale; the expected input is "yyyy-MM-dd HH:mm:ss".
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // On ParseException control jumps to the empty catch, leaving result as the original
            // string.
            Date param = format.parse(timesr);
            long times = param.getTime();
            // 判断时间
            String[] weekDays = {ZajiApplication.getInstance().getString(R.string.Sun), ZajiApplication.getInstance().getString(R.string.Mon),
                    ZajiApplication.getInstance().getString(R.string.Tues), "周三", "周四", "周五", "周六"};
            Calendar now = Calendar.getInstance();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(times);

            // 可判断比当前相距两年的情况
            int beyondYear = now.get(Calendar.YEAR) - c.get(Calendar.YEAR);
            // 0 means the same calendar year; 1 and 2 get a prefix label; any other value,
            // including negative, gets the full year format.
            switch (beyondYear) {
                case 0:
                    // 可判断比当前相距几月
                    int beyondMonth = now.get(Calendar.MONTH) - c.get(Calendar.MONTH);
                    // Only the same month goes on to compare days.
                    if (beyondMonth == 0) {
                        // 可判断比当前相距几天
                        int beyondDay = now.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
                        switch (beyondDay) {
                            case 0:
                                // 可判斷比當前相差幾個小時
                                int beyondHour = now.get(Calendar.HOUR_OF_DAY) - c.get(Calendar.HOUR_OF_DAY);
                                // Within the same hour the minute difference decides the label; a
                                // different hour on the same day shows the clock time.
                                if (beyondHour == 0) {
                                    // 可判断比当前相距几分钟
                                    int beyondMinute = now.get(Calendar.MINUTE) - c.get(Calendar.MINUTE);
                                    if (beyondMinute != 0) {
                                        // E.g. now 10:25 and time 10:20 gives "5" followed by the
                                        // Minutes_ago string.
                                        result = beyondMinute + ZajiApplication.getInstance().getString(R.string.Minutes_ago);
                                    } else {
                                        result = ZajiApplication.getInstance().getString(R.string.just);
                                    }
                                } else {
                                    result = getHourAndMin(times);// 获得时间 时分秒
                                }
                                break;
                            case 1:
                                result = ZajiApplication.getInstance().getString(R.string.yesterday) + getHourAndMin(times);
                                break;
                            case 2:
                                result = ZajiApplication.getInstance().getString(R.string.before_yesterday) + getHourAndMin(times);
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                // WEEK_OF_MONTH depends on the calendar's first day of week, which
                                // comes from the default locale.
                                int beyondWeek = now.get(Calendar.WEEK_OF_MONTH) - c.get(Calendar.WEEK_OF_MONTH);
                                if (beyondWeek == 0) {
                                    // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes
                                    // weekDays, which starts with Sunday.
                                    result = weekDays[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + getHourAndMin(times);
                                } else {
                                    result = getTime(times, "M月d日 HH:mm");// 不在同一周就显示月日时分
                                }
                                break;
                            default:
                                result = getTime(times, "M月d日 HH:mm");// 显示月日时分
                                break;
                        }

                    } else {
                        result = getTime(times, "M月d日 HH:mm");// 显示月日时分
                    }
                    break;
                case 1:
                    result = ZajiApplication.getInstance().getString(R.string.last_year) + getTime(times, "M月d日 HH:mm");
                    break;
                case 2:
                    result = ZajiApplication.getInstance().getString(R.string.The_ast) + getTime(times, "M月d日 HH:mm");
                    break;
                default:
                    // 三年前带年份的时间
                    result = getYearTime(times, "yyyy年M月d日 HH:mm");
                    break;
            }

        } catch (ParseException e) {

        }

        return result;

    }

    /**
     * Returns 0 on a parse failure, which cannot be told apart from the epoch itself.
     */
    public static long convert2long(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
                .CHINA);
        long l = 0;
        try {
            l = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Despite the name, the pattern includes seconds.
     */
    public static String getHourAndMin(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

        return format.format(new Date(time));
    }

    public static String getHourAndMin(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

        return format.format(time);
    }

    public static String getTime(long time, String format) {
        // The caller supplies the pattern; the default locale applies.
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(new Date(time));
    }

    public static String getYearTime(long time, String format) {
        SimpleDateFormat format1 = new SimpleDateFormat(format);

        return format1.format(new Date(time));

    }

    /**
     * 功能描述：获取当前月份
     * @return 当前月份
     */
    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based: January is 0 and December is 11.
        return cal.get(Calendar.MONTH);
    }
}
