/*
 * Robolectric tests drive the search screen and its calendar and tag pickers the way a user does,
 * read the code and intent each screen finishes with, and feed that value into a DbNoteRequest.
 * Each test then checks that the local note query returns exactly the expected note ids. Notes are
 * created through the same create interface the app uses, so they are stored the usual way. A
 * server is started once for the class, and a login runs before each test, so every query is
 * scoped to one account. Picker flows go through openPicker, then passedOn, which relays the
 * picker's result back to the search screen.
 */
package cn.rennolor.zaji.search;

import static cn.rennolor.zaji.AppTestSupport.await;
import static cn.rennolor.zaji.AppTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.dao.EntityCountYearDao;
import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.tag.BeanTag;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.ui.activity.search.ActivityTimeAndDate;
import cn.rennolor.zaji.ui.activity.search.SearchActivity;
import cn.rennolor.zaji.ui.activity.search.SearchByTagActivity;
import cn.rennolor.zaji.ui.view.calendar.AirCalendarView;
import cn.rennolor.zaji.utils.AppConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The search screens, with notes made through the app: each returns what the quick-note list is
 * filtered by, and that filter finds the right notes.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class; the tag test's createTag and bindTag calls go
        // through NetTraffic while it runs.
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        // Runs before every test; found reads the logged-in account id, so each query covers only
        // this account's notes.
        AppTestSupport.login("search");
    }



    private static String message(String text) {
        // createMessage reports the stored note through the callback that into builds, and await
        // yields that note, so the returned id is the saved note's id.
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        new IZajiCreateInterfaceImpl().createMessage(into(saved), text);
        return await(saved).getId_();
    }

    /** The ids of the notes the list shows for this request, as NoteActivity asks for them. */
    private static List<String> found(DbNoteRequest request) {
        // Scoping to the account happens here, so callers set only the one filter field they test.
        request.setAccount_id_(ScyhAccountLib.getInstance().getLoginAccountId());
        AtomicReference<List<BaseBeanNote>> notes = new AtomicReference<>();
        // Ids keep the result's order; tests compare against a singleton list, so any extra or
        // missing note fails.
        DbCache.getInstance().selectNoteSync(into(notes), request);
        List<String> ids = new ArrayList<>();
        for (BaseBeanNote note : await(notes)) {
            ids.add(note.getId_());
        }
        return ids;
    }

    private static Intent resultOf(Activity activity, int code) {
        // A screen that has not finished, or finished with another code, fails here before its
        // intent is read.
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Taps a search option that opens a picker, as the user does, and opens that picker. */
    private static <T extends Activity> T openPicker(SearchActivity search, int option, Class<T> picker) {
        search.findViewById(option).performClick();
        // The intent the tap started is checked by class name, so a tap that opened the wrong
        // screen fails before that intent is used to build the picker.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // Building from the captured intent gives the picker the same extras the search screen
        // sent it.
        return Robolectric.buildActivity(picker, started).setup().get();
    }

    /** Hands the picker's result back to the search screen, which passes it on to its caller. */
    private static Intent passedOn(SearchActivity search, Activity picker, int code) {
        resultOf(picker, code);
        // The picker's own intent is the request, and its result intent is the data, so the search
        // screen gets what onActivityResult would deliver and must then finish with the same code.
        shadowOf(search).receiveResult(picker.getIntent(), code, shadowOf(picker).getResultIntent());
        return resultOf(search, code);
    }

    @Test
    public void keywordSearchFindsTheNoteWithTheWord() {
        // Only one of the two notes contains the keyword, so the singleton assertion shows the
        // other note is filtered out.
        String shopping = message("周末买菜清单");
        message("读书笔记");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("买菜", true);

        DbNoteRequest request = new DbNoteRequest();
        // Submitting the query finishes the search screen with RESULT_CODE_KEY, and the typed word
        // comes back under "key".
        request.setKeyword_(resultOf(search, SearchActivity.RESULT_CODE_KEY).getStringExtra("key"));
        assertEquals(Collections.singletonList(shopping), found(request));
    }

    @Test
    public void imageSearchFindsOnlyPhotoNotes() throws Exception {
        message("文字");
        // An 8 by 8 PNG in the cache directory gives createPhoto a real image file to attach.
        File picture = new File(ZajiApplication.getInstance().getCacheDir(), "search.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<BaseBeanNote> photo = new AtomicReference<>();
        new IZajiCreateInterfaceImpl().createPhoto(into(photo), "窗外", picture.getAbsolutePath());
        await(photo);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search_image).performClick();

        // The image option returns only a code, so the caller filters by the PHOTO type; the text
        // note made first must not appear.
        resultOf(search, SearchActivity.RESULT_CODE_IMAGE);
        DbNoteRequest request = new DbNoteRequest();
        request.setType_(AppConfig.NoteType.PHOTO.getValue());
        assertEquals(Collections.singletonList(photo.get().getId_()), found(request));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 480 by 800 measure and layout make the RecyclerView create its row views;
        // without them findViewWithTag finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The day as the calendar shows it, after scrolling to its month as a user does. */
    private static View day(Activity calendar, int month0, int day) {
        RecyclerView months = ((AirCalendarView) calendar.findViewById(R.id.calendarView)).getRecyclerView();
        // Each adapter position is treated as one month of the current year, with position 0 being
        // January, matching the tag built next.
        months.scrollToPosition(month0);
        // For example, month0 4 and day 9 give a tag ending in "-05-09", after the current
        // four-digit year.
        String tag = String.format("%04d-%02d-%02d", Calendar.getInstance().get(Calendar.YEAR), month0 + 1, day);
        return laidOut(months).findViewWithTag(tag);
    }

    @Test
    public void dateSearchReturnsTheMarkedDayAndFindsItsNotes() {
        String note = message("今天");
        Calendar today = Calendar.getInstance();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivityTimeAndDate calendar = openPicker(search, R.id.tv_search_time, ActivityTimeAndDate.class);
        // Today's cell is selected only once the calendar has marked days that have notes; a tap
        // on an unmarked day does not finish the picker.
        AppTestSupport.waitFor(() -> day(calendar, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).isSelected());
        day(calendar, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).performClick();

        Calendar chosen = (Calendar) passedOn(search, calendar, ActivityTimeAndDate.RESULT_CALENDAR).getSerializableExtra("calendar");
        DbNoteRequest request = new DbNoteRequest();
        // The Calendar comes back serialized under "calendar" and is formatted to yyyy-MM-dd for
        // the request's day field.
        request.setDay_(DateFormat.format("yyyy-MM-dd", chosen).toString());
        assertEquals(Collections.singletonList(note), found(request));
    }

    @Test
    public void calendarMarksEachCountedMonthAndNoDayWithoutNotes() {
        message("今天");
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH) + 1;
        // other is January unless the current month is January, when it is February, so it never
        // equals the current month.
        int other = month == 1 ? 2 : 1;
        // Notes on the 15th of another month, counted on another device and brought in by sync.
        EntityCountYearDao years = ZajiApplication.getDaoSession().getEntityCountYearDao();
        // The account's year-count row is loaded; greenDAO's unique() throws if more than one row
        // matches.
        EntityCountYear year = years.queryBuilder()
                .where(EntityCountYearDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId())).unique();
        if (other == 1) {
            year.setCnt_month_01_(1);
        } else {
            year.setCnt_month_02_(1);
        }
        years.update(year);
        EntityCountMonth counted = new EntityCountMonth();
        // The nanoTime suffix keeps this month row's id distinct from any other inserted into the
        // same database.
        counted.setId_("month-" + System.nanoTime());
        counted.setYear_id_(year.getId_());
        counted.setMonth_(other);
        counted.setCnt_day_15_(1);
        // Marked as in sync with the server, like counts that arrived from another device.
        counted.setSync_(AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
        ZajiApplication.getDaoSession().getEntityCountMonthDao().insert(counted);

        // The database work waits until the loop has asked for every month, as on a busy device.
        List<Runnable> waiting = new ArrayList<>();
        // AsyncTasks are queued in the list instead of running, so no database read happens until
        // the loop below runs them after the activity has requested every month.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ActivityTimeAndDate calendar = Robolectric.buildActivity(ActivityTimeAndDate.class).setup().get();
        AppTestSupport.waitFor(() -> {
            // Running a task may queue more, so the queue is drained completely on each poll.
            while (!waiting.isEmpty()) {
                waiting.remove(0).run();
            }
            // Polling stops once the synced note count on the 15th of the other month shows as
            // marked.
            return day(calendar, other - 1, 15).isSelected();
        });
        assertTrue(day(calendar, month - 1, today.get(Calendar.DAY_OF_MONTH)).isSelected());
        // Picks the 1st, or the 2nd when today is the 1st, a day of this month with no note
        // created in the test.
        View empty = day(calendar, month - 1, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        assertFalse(empty.isSelected());
        // Tapping an unmarked day must leave the calendar open.
        empty.performClick();
        assertFalse(calendar.isFinishing());
    }

    private static NetTrafficImpl.ITrafficCallback<SyncPostModel> synced(AtomicReference<Boolean> done) {
        return new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
            @Override
            public void onSuccess(SyncPostModel model) {
                // On success the server's reply is applied to the local database, and
                // syncAfterOperate fills done through the callback from into.
                DbCache.getInstance().syncAfterOperate(into(done), model);
            }

            @Override
            public void onFailure(String message) {
                // A server failure fails the test from inside the callback.
                throw new AssertionError(message);
            }
        };
    }

    @Test
    public void tagSearchReturnsTheSwitchedOnTagAndFindsItsNotes() throws Exception {
        String tagged = message("带标签");
        message("无标签");
        String me = ScyhAccountLib.getInstance().getLoginAccountId();
        AtomicReference<Boolean> created = new AtomicReference<>();
        new NetTraffic().createTag(synced(created), "工作", me);
        await(created);
        AtomicReference<List<BeanTag>> tags = new AtomicReference<>();
        // The tag must be loaded locally to get its id; the first loaded tag is bound next.
        DbCache.getInstance().loadAccountTags(into(tags));
        AtomicReference<Boolean> bound = new AtomicReference<>();
        // Binds only the note saved as tagged, so the untagged note is the one the filter must
        // exclude.
        new NetTraffic().bindTag(synced(bound), tagged, me, Collections.singletonList(await(tags).get(0).getId_()), "", 0);
        await(bound);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchByTagActivity picker = openPicker(search, R.id.tv_search_tag, SearchByTagActivity.class);
        RecyclerView rows = picker.findViewById(R.id.rv_unselect);
        // Waits until the unselected list lays out exactly one row, the tag created above.
        AppTestSupport.waitFor(() -> laidOut(rows).getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.sb_tag_select).performClick();
        // Switching the tag on and then submitting finishes the picker with RESULT_TAG and the
        // chosen ids under "tagIds".
        shadowOf(picker).clickMenuItem(R.id.common_submit);

        DbNoteRequest request = new DbNoteRequest();
        request.setTagList_(passedOn(search, picker, SearchByTagActivity.RESULT_TAG).getStringArrayListExtra("tagIds"));
        assertEquals(Collections.singletonList(tagged), found(request));
    }
}
