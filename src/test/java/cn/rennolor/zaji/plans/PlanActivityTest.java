/*
 * Robolectric tests for the plan list and the plan editor. A saved plan is written both to the
 * app's storage and to the Android calendar as an event with one reminder. Before each test the
 * "plan" account logs in, both calendar permissions are granted, and the plan list opens; that
 * list is kept in the plans field. Robolectric records the editor launch instead of running it. So
 * the helpers build the editor from the recorded intent, fill it through its pop-up lists and time
 * dialog, and then pass the editor's result code back to the list by hand. The tests check three
 * things: the stored EntityPlan rows, the rows shown in the list, and the matching calendar event
 * read through CalendarContract.
 */
package cn.rennolor.zaji.plans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.entity.EntityPlan;
import cn.rennolor.zaji.ui.activity.plan.EditPlanActivity;
import cn.rennolor.zaji.ui.activity.plan.PlanActivity;
import cn.rennolor.zaji.utils.TimeUtil;

@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {
    /**
     * The write and read permissions are always granted or denied together, as a pair.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    private Application app;
    private PlanActivity plans;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void openPlans() {
        AppTestSupport.login("plan");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CALENDAR);
        plans = Robolectric.buildActivity(PlanActivity.class).setup().get();
    }

    /** Follows the editor the plan list started, built from that intent. */
    private EditPlanActivity startedEditor() {
        // Takes the next launch the list recorded, so each call uses up one launch of the editor.
        ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
        return Robolectric.buildActivity(EditPlanActivity.class, started.intent).setup().get();
    }

    /** Taps a row of the pop-up list that the view opens. */
    private void choose(EditPlanActivity edit, int viewId, int row) {
        edit.findViewById(viewId).performClick();
        // The newest pop-up window is the one the tapped view just opened, and its content view is
        // expected to be the RecyclerView itself.
        RecyclerView list = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Waits until the list has more children than the row index, so getChildAt(row) has a view
        // to return.
        AppTestSupport.waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    private void pickTime(EditPlanActivity edit, int hour, int minute) {
        edit.findViewById(R.id.tv_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The TimePicker is the first child of the dialog's own view. Hours are in 24-hour form,
        // so 18 means 6 pm.
        TimePicker picker = (TimePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !dialog.isShowing());
    }

    /** Saves the editor and hands its result back to the plan list. */
    private void submit(EditPlanActivity edit, int viewId) {
        // The request intent is kept before the click, because receiveResult pairs the result with
        // the launch through this intent.
        Intent request = edit.getIntent();
        edit.findViewById(viewId).performClick();
        AppTestSupport.waitFor(edit::isFinishing);
        // The data is null, so the list has to reload its rows from storage rather than from
        // extras.
        shadowOf(plans).receiveResult(request, shadowOf(edit).getResultCode(), null);
    }

    /** A plan for today: the first content type ("生日"), repeated daily, at 09:30. */
    private EntityPlan createPlan() {
        plans.findViewById(R.id.add).performClick();
        EditPlanActivity edit = startedEditor();
        choose(edit, R.id.chose_content, 0);
        // Row 0 of the repeat list gives repeat_ 0, and row 1 gives repeat_ 1 with a daily rule.
        choose(edit, R.id.rl_repeat, 1);
        pickTime(edit, 9, 30);
        submit(edit, R.id.submit);
        List<EntityPlan> rows = ZajiApplication.getDaoSession().getEntityPlanDao().loadAll();
        // Exactly one stored plan is expected, so each test starts from an empty plan table.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Start, end, duration, rule and reminder count of the plan's calendar event, or null when it is gone. */
    private Object[] event(long id) {
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Events.CONTENT_URI, id),
                new String[]{Events.DTSTART, Events.DTEND, Events.DURATION, Events.RRULE}, null, null, null);
             Cursor r = app.getContentResolver().query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES},
                     Reminders.EVENT_ID + "=?", new String[]{String.valueOf(id)}, null)) {
            return c.moveToFirst() ? new Object[]{c.getLong(0), c.getString(1), c.getString(2), c.getString(3), r.getCount()} : null;
        }
    }

    /**
     * Seconds and milliseconds are zeroed to match a start time set to the minute. For example,
     * today(9, 30) is 09:30:00.000 on today's date in the default time zone.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private String firstRow() {
        RecyclerView list = plans.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        // The content and time of the top row are joined with one space, for example "生日
        // 09:30:00".
        return ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText() + " "
                + ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText();
    }

    @Test
    public void createdPlanIsListedWithItsCalendarEvent() {
        EntityPlan plan = createPlan();
        assertEquals("生日 09:30:00", firstRow());
        assertEquals(TimeUtil.getStringDate2(), plan.getDate_());
        assertEquals(1, plan.getRepeat_());
        // A daily plan is saved as a recurring event. It has a start, a DURATION of P60S instead
        // of an end time, the rule FREQ=DAILY;INTERVAL=1, and one reminder.
        assertArrayEquals(new Object[]{today(9, 30), null, "P60S", "FREQ=DAILY;INTERVAL=1", 1}, event(plan.getEvent_id_()));
    }

    @Test
    public void editMovesTheEvent() {
        EntityPlan plan = createPlan();
        // Waits for the first row to exist before clicking it, because the list fills after the
        // plan is saved.
        firstRow();
        ((RecyclerView) plans.findViewById(R.id.list)).getChildAt(0).performClick();
        EditPlanActivity edit = startedEditor();
        assertEquals("生日", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        choose(edit, R.id.rl_repeat, 0);
        pickTime(edit, 18, 45);
        submit(edit, R.id.submit);
        assertEquals("生日 18:45:00", firstRow());
        EntityPlan edited = ZajiApplication.getDaoSession().getEntityPlanDao().load(plan.getId_());
        // The event id does not change, which means the calendar event is updated in place rather
        // than replaced.
        assertEquals(plan.getEvent_id_(), edited.getEvent_id_());
        assertEquals(0, edited.getRepeat_());
        // No longer repeated: a one-off event of one minute.
        long start = today(18, 45);
        // The one-off event ends 60,000 ms after its start. For example, a start of 18:45 gives an
        // end of 18:46, and the rule and duration are cleared.
        assertArrayEquals(new Object[]{start, String.valueOf(start + 60_000), null, null, 1}, event(plan.getEvent_id_()));
    }

    @Test
    public void deleteRemovesPlanAndEvent() {
        EntityPlan plan = createPlan();
        firstRow();
        ((RecyclerView) plans.findViewById(R.id.list)).getChildAt(0).performClick();
        // The editor's delete key ends it, and its result is passed to the list just as a save
        // would be.
        submit(startedEditor(), R.id.delete);
        AppTestSupport.waitFor(() -> ((RecyclerView) plans.findViewById(R.id.list)).getChildCount() == 0);
        assertTrue(ZajiApplication.getDaoSession().getEntityPlanDao().loadAll().isEmpty());
        // A null event means the calendar row is gone along with the stored plan.
        assertNull(event(plan.getEvent_id_()));
    }

    @Test
    public void calendarPermissionIsAskedAndWithoutItNothingIsSaved() {
        shadowOf(app).denyPermissions(CALENDAR);
        plans.findViewById(R.id.add).performClick();
        // The system's permission dialog opens in place of the editor.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(plans).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(plans).getLastRequestedPermission();
        assertArrayEquals(CALENDAR, asked.requestedPermissions);
        // Granted on the system dialog: the editor opens.
        shadowOf(app).grantPermissions(CALENDAR);
        // Both results are 0, which is PackageManager.PERMISSION_GRANTED, so the list goes on to
        // open the editor.
        plans.onRequestPermissionsResult(asked.requestCode, CALENDAR, new int[]{0, 0});
        EditPlanActivity edit = startedEditor();
        // Taken back before saving: the calendar refuses, and no plan is stored.
        shadowOf(app).denyPermissions(CALENDAR);
        ((EditText) edit.findViewById(R.id.et_content)).setText("看书");
        pickTime(edit, 8, 0);
        edit.findViewById(R.id.submit).performClick();
        // Submitting without permission shows the R.string.setreminder toast, and no plan row is
        // written.
        AppTestSupport.waitFor(() -> edit.getString(R.string.setreminder).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ZajiApplication.getDaoSession().getEntityPlanDao().loadAll().isEmpty());
    }
}
