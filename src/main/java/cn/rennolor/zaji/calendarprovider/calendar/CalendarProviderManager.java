package cn.rennolor.zaji.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.utils.log.LoggUtil;

/**
 * 系统日历提醒：通过系统日历提供者（CalendarContract）添加、修改、删除事件。事件记在本应用的本地日历账户下，
 * 该账户第一次使用时创建。没有日历权限（读写日历）或日历拒绝时返回 -1。
 */
public class CalendarProviderManager {
    private static final String TAG = "CalendarProviderManager";
    private static final String CALENDAR_ACCOUNT_NAME = "zaji";

    /**
     * 本应用日历账户的 id，没有时创建
     *
     * @return 日历 id，失败返回 -1
     */
    private static long obtainCalendarAccountId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDAR_ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.NAME, CALENDAR_ACCOUNT_NAME);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.app_name));
        values.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // 只有同步适配器可以新建日历，本地账户以同步适配器身份创建
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件和它的提醒
     *
     * @return 事件 id，失败返回 -1
     */
    public static long addCalendarEvent(Context context, CalendarEvent calendarEvent) {
        try {
            long calendarId = obtainCalendarAccountId(context);
            if (calendarId < 0) {
                return -1;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = buildEventValues(calendarEvent);
            values.put(Events.CALENDAR_ID, calendarId);
            values.put(Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            long eventId = ContentUris.parseId(eventUri);
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, eventId);
            reminder.put(Reminders.MINUTES, calendarEvent.getAdvanceTime());
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            if (resolver.insert(Reminders.CONTENT_URI, reminder) == null) {
                resolver.delete(eventUri, null, null);
                return -1;
            }
            return eventId;
        } catch (Exception e) {
            // 没有日历权限时为 SecurityException，日历不接受的数据为 IllegalArgumentException
            LoggUtil.e(TAG, "addCalendarEvent: " + e);
            return -1;
        }
    }

    /**
     * 修改日历事件
     *
     * @return 修改的事件数，失败返回 -1
     */
    public static int updateCalendarEvent(Context context, long eventId, CalendarEvent calendarEvent) {
        try {
            ContentResolver resolver = context.getContentResolver();
            int rows = resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, eventId),
                    buildEventValues(calendarEvent), null, null);
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.MINUTES, calendarEvent.getAdvanceTime());
            resolver.update(Reminders.CONTENT_URI, reminder, Reminders.EVENT_ID + "=?",
                    new String[]{String.valueOf(eventId)});
            return rows;
        } catch (Exception e) {
            LoggUtil.e(TAG, "updateCalendarEvent: " + e);
            return -1;
        }
    }

    /**
     * 删除日历事件（连同它的提醒）
     *
     * @return 删除的事件数，失败返回 -1
     */
    public static int deleteCalendarEvent(Context context, long eventId) {
        try {
            return context.getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            LoggUtil.e(TAG, "deleteCalendarEvent: " + e);
            return -1;
        }
    }

    /**
     * 单次事件用结束时间；重复事件按日历的要求用时长（DURATION）代替结束时间
     */
    private static ContentValues buildEventValues(CalendarEvent calendarEvent) {
        ContentValues values = new ContentValues();
        values.put(Events.TITLE, calendarEvent.getTitle());
        values.put(Events.DESCRIPTION, calendarEvent.getDescription());
        values.put(Events.EVENT_LOCATION, calendarEvent.getEventLocation());
        values.put(Events.DTSTART, calendarEvent.getStart());
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        String rRule = calendarEvent.getRRule();
        if (rRule == null) {
            values.put(Events.DTEND, calendarEvent.getEnd());
            values.putNull(Events.DURATION);
        } else {
            values.putNull(Events.DTEND);
            values.put(Events.DURATION, "P" + (calendarEvent.getEnd() - calendarEvent.getStart()) / 1000 + "S");
        }
        values.put(Events.RRULE, rRule);
        return values;
    }
}
