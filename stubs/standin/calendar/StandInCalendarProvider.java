/*
 * STAND-IN CALENDAR PROVIDER: a small replacement for the device's calendar provider (authority
 * com.android.calendar), which Android ships as a system app and Robolectric does not have. It keeps
 * the Calendars, Events and Reminders tables of android.provider.CalendarContract in SQLite, asks for
 * READ_CALENDAR / WRITE_CALENDAR as the platform does, lets only a sync adapter create calendars and
 * takes an event only with the fields CalendarContract.Events requires (calendar, start, time zone,
 * an end for a one-off event, a duration for a repeating one). Deleting an event deletes its
 * reminders. The test application registers it under CalendarContract.AUTHORITY, as a device has it.
 */
package standin.calendar;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

/**
 * Only the calendars, events and reminders URIs are served, each run straight on SQLite. The
 * platform's calendar provider also serves Instances, Attendees and other CalendarContract URIs,
 * which throw here, and its events carry sync columns such as dirty and deleted, which these
 * tables lack.
 */
public class StandInCalendarProvider extends ContentProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /** Table of each match code; odd codes name the whole table, even ones a row by id. */
    private static final String[] TABLES = {null, "Calendars", "Calendars", "Events", "Events", "Reminders", "Reminders"};

    static {
        for (int i = 1; i < TABLES.length; i += 2) {
            String path = TABLES[i].toLowerCase();
            MATCHER.addURI(CalendarContract.AUTHORITY, path, i);
            MATCHER.addURI(CalendarContract.AUTHORITY, path + "/#", i + 1);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "standin_calendar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, name TEXT, calendar_displayName TEXT, calendar_color INTEGER,"
                        + " calendar_access_level INTEGER, ownerAccount TEXT, visible INTEGER,"
                        + " sync_events INTEGER, calendar_timezone TEXT)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL,"
                        + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
                        + " duration TEXT, rrule TEXT, eventTimezone TEXT, hasAlarm INTEGER)");
                db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " event_id INTEGER NOT NULL, minutes INTEGER, method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return code;
    }

    /** The selection, narrowed to the row an id URI names. */
    private static String where(int code, String selection) {
        if (code % 2 == 1) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(int code, Uri uri, String[] selectionArgs) {
        if (code % 2 == 1) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    private void enforce(String permission) {
        getContext().enforceCallingOrSelfPermission(permission, "calendar provider needs " + permission);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        enforce(Manifest.permission.READ_CALENDAR);
        int code = match(uri);
        return helper.getReadableDatabase().query(TABLES[code], projection, where(code, selection),
                whereArgs(code, uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        enforce(Manifest.permission.WRITE_CALENDAR);
        int code = match(uri);
        if (code % 2 == 0) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        if (code == 1 && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
            throw new IllegalArgumentException("Only sync adapters may insert calendars");
        }
        if (code == 3) {
            checkEvent(values);
        }
        long id = helper.getWritableDatabase().insertOrThrow(TABLES[code], null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    private static void checkEvent(ContentValues values) {
        boolean repeating = !TextUtils.isEmpty(values.getAsString(Events.RRULE));
        if (values.getAsLong(Events.CALENDAR_ID) == null || values.getAsLong(Events.DTSTART) == null
                || TextUtils.isEmpty(values.getAsString(Events.EVENT_TIMEZONE))) {
            throw new IllegalArgumentException("An event needs calendar_id, dtstart and eventTimezone");
        }
        if (repeating ? TextUtils.isEmpty(values.getAsString(Events.DURATION)) : values.getAsLong(Events.DTEND) == null) {
            throw new IllegalArgumentException(repeating ? "A repeating event needs a duration" : "An event needs dtend");
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        enforce(Manifest.permission.WRITE_CALENDAR);
        int code = match(uri);
        return helper.getWritableDatabase().update(TABLES[code], values, where(code, selection),
                whereArgs(code, uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        enforce(Manifest.permission.WRITE_CALENDAR);
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(code, selection);
        String[] args = whereArgs(code, uri, selectionArgs);
        if (code == 3 || code == 4) {
            db.delete("Reminders", "event_id IN (SELECT _id FROM Events"
                    + (where == null ? "" : " WHERE " + where) + ")", args);
        }
        return db.delete(TABLES[code], where, args);
    }

    /**
     * Every URI gives null here, whereas the platform provider returns MIME types for its event
     * and reminder URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
