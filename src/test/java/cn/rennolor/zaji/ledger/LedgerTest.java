/*
 * Robolectric tests for the ledger. AccountActivity shows one month of EntityWorkLog rows grouped
 * under day headers, with income, expense and their difference in the income, out and ce views.
 * The add and edit screens are started for a result, and returnTo hands their result code back to
 * the ledger the way the system would. Records are seeded straight through the DAO with insert,
 * and they are read back after detachAll so the checks see what is stored. In the seeded data,
 * type 0 counts toward income and type 1 toward expense, as the asserted sums show.
 */
package cn.rennolor.zaji.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityWorkLogDao;
import cn.rennolor.zaji.common.db.entity.EntityWorkLog;
import cn.rennolor.zaji.ui.activity.account.AccountActivity;
import cn.rennolor.zaji.ui.activity.account.AccountRecyclerAdapter;
import cn.rennolor.zaji.ui.activity.account.AccountSection;
import cn.rennolor.zaji.ui.activity.account.AddAccountActivity;
import cn.rennolor.zaji.ui.activity.account.EditAccountActivity;
import cn.rennolor.zaji.ui.activity.detail.PieChartActivity;
import cn.rennolor.zaji.ui.fragment.account.AnnularActivity;
import cn.rennolor.zaji.utils.TimeUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The ledger (记账): month list and sums, add, edit, delete, change the month, pie chart. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    private EntityWorkLogDao dao;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("ledger");
        dao = ZajiApplication.getDaoSession().getEntityWorkLogDao();
    }

    /**
     * Seeds one record for the logged-in account with number 1, so amount equals price. For
     * example, insert(1, 20, ...) adds 20 to expense. The nanoTime suffix keeps ids apart within a
     * test, and the sync value is taken as given so tests can seed rows in either sync state.
     */
    private EntityWorkLog insert(int type, double price, String category, String time, int sync) {
        EntityWorkLog log = new EntityWorkLog();
        log.setId_("log" + System.nanoTime());
        log.setAccount_id_(ScyhAccountLib.getInstance().getLoginAccountId());
        log.setType_(type);
        log.setUnit_price_(price);
        log.setNumber_(1);
        log.setAmount_(price);
        log.setCon_type_(category);
        log.setTime_(time);
        log.setSync_(sync);
        dao.insert(log);
        return log;
    }

    /**
     * Current time in TimeUtil's format, so seeded rows fall into the month the ledger shows by
     * default.
     */
    private static String now() {
        return TimeUtil.getStringDate();
    }

    private static AccountActivity openLedger() {
        AccountActivity ledger = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // An empty month label means the ledger has not loaded yet.
        AppTestSupport.waitFor(() -> !text(ledger, R.id.month).isEmpty());
        return ledger;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The adapter's sections mix day headers and records, so a count includes the headers. For
     * example, one record on one day gives 2.
     */
    private static List<AccountSection> rows(AccountActivity ledger) {
        RecyclerView list = ledger.findViewById(R.id.parent);
        return ((AccountRecyclerAdapter) list.getAdapter()).getData();
    }

    /** Runs the screen the activity started for a result, then hands the result back as the system does. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the screen to finish, then passes its result code with no data. The screen's own
     * Intent is passed as the request so it matches the ledger's pending request.
     */
    private static void returnTo(AccountActivity ledger, Activity screen) {
        AppTestSupport.waitFor(screen::isFinishing);
        shadowOf(ledger).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the record in the given row of the month list. */
    private static EditAccountActivity openRow(AccountActivity ledger, int position) {
        RecyclerView list = ledger.findViewById(R.id.parent);
        // The view holder exists only once the list has laid that position out.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started(ledger, EditAccountActivity.class);
    }

    @Test
    public void addedRecordsAreInTheMonthsListAndSums() {
        AccountActivity ledger = openLedger();
        assertEquals(TimeUtil.getStringMonth(), text(ledger, R.id.month));

        // income page: 150 × 2, category 工作 from the pop-up list
        ledger.findViewById(R.id.add).performClick();
        AddAccountActivity add = started(ledger, AddAccountActivity.class);
        View page = page(add, 0);
        // Saving is refused without a unit price and the screen stays open.
        add.findViewById(R.id.img_save).performClick(); // no price yet: a hint, nothing saved
        assertEquals("要填写单价才行哦", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) page.findViewById(R.id.unit_price)).setText("150");
        ((EditText) page.findViewById(R.id.number)).setText("2");
        page.findViewById(R.id.rl_type).performClick();
        // The rl_type tap opens a popup whose content is a RecyclerView of 8 category entries.
        RecyclerView types = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.waitFor(() -> types.getChildCount() == 8);
        types.getChildAt(4).performClick();
        // The pick counts only once tv_type shows 工作.
        AppTestSupport.waitFor(() -> "工作".equals(((TextView) page.findViewById(R.id.tv_type)).getText().toString()));
        add.findViewById(R.id.img_save).performClick();
        returnTo(ledger, add);

        // expense page: 40 × 1
        ledger.findViewById(R.id.add).performClick();
        AddAccountActivity pay = started(ledger, AddAccountActivity.class);
        ((ViewPager) pay.findViewById(R.id.viewPager)).setCurrentItem(1);
        ((EditText) page(pay, 1).findViewById(R.id.unit_price)).setText("40");
        pay.findViewById(R.id.img_save).performClick();
        returnTo(ledger, pay);

        // Both records were saved today, so there is one header and two records.
        AppTestSupport.waitFor(() -> rows(ledger).size() == 3);
        // Income is 150 × 2 = 300, expense is 40, and ce is 300 − 40 = 260.
        assertEquals("300.0", text(ledger, R.id.income));
        assertEquals("40.0", text(ledger, R.id.out));
        assertEquals("260.0", text(ledger, R.id.ce));
        List<AccountSection> rows = rows(ledger);
        assertTrue(rows.get(0).isHeader);
        assertEquals(TimeUtil.getStringDateByFormat("yyyy-MM-dd"), rows.get(0).header);
        List<String> categories = new ArrayList<>();
        // The order of records within a day is not fixed here, so each record is joined as
        // category + type and checked with contains. The expense page kept 工资 without any pick.
        for (AccountSection row : rows.subList(1, 3)) categories.add(row.t.getCon_type_() + row.t.getType_());
        assertTrue(categories.contains("工作0") && categories.contains("工资1"));
        // Both new records are stored with Sync_ 0.
        assertEquals(2, dao.queryBuilder().where(EntityWorkLogDao.Properties.Sync_.eq(0)).count());
    }

    /**
     * The pager's fragments are found by their "android:switcher:<pager id>:<position>" tags. The
     * wait lasts until that fragment and its view both exist.
     */
    private static View page(AddAccountActivity add, int position) {
        AppTestSupport.waitFor(() -> {
            Fragment f = add.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            return f != null && f.getView() != null;
        });
        return add.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    @Test
    public void anEditChangesTheSums() {
        // Seeded as a type 1 expense of 20 with sync 9.
        EntityWorkLog log = insert(1, 20, "生活", now(), 9);
        AccountActivity ledger = openLedger();
        AppTestSupport.waitFor(() -> rows(ledger).size() == 2);
        assertEquals("20.0", text(ledger, R.id.out));

        EditAccountActivity edit = openRow(ledger, 1);
        assertEquals("20.0", text(edit, R.id.unit_price));
        ((EditText) edit.findViewById(R.id.unit_price)).setText("35");
        ((EditText) edit.findViewById(R.id.number)).setText("3");
        // The edit stores 35 × 3 = 105, so expense becomes 105 and ce becomes 0 − 105 = −105.
        edit.findViewById(R.id.save).performClick();
        returnTo(ledger, edit);

        AppTestSupport.waitFor(() -> "105.0".equals(text(ledger, R.id.out)));
        assertEquals("-105.0", text(ledger, R.id.ce));
        // Clears the DAO's cached entities, so load reads the stored row instead of returning the
        // object inserted above.
        dao.detachAll();
        EntityWorkLog stored = dao.load(log.getId_());
        assertEquals(105.0, stored.getAmount_(), 0);
        // The edit changed the stored sync value from 9 to 1.
        assertEquals(1, stored.getSync_());

        // it had reached the server, so deleting it after the edit still only marks it
        EditAccountActivity delete = openRow(ledger, 1);
        delete.findViewById(R.id.delete).performClick();
        clickPositive();
        returnTo(ledger, delete);
        AppTestSupport.waitFor(() -> rows(ledger).isEmpty());
        dao.detachAll();
        // The row still exists, now with sync −1, and it is no longer listed.
        assertEquals(-1, dao.load(log.getId_()).getSync_());
    }

    @Test
    public void theExpensePageStaysAnExpenseWhenTheScreenIsRecreated() {
        AccountActivity ledger = openLedger();
        ledger.findViewById(R.id.add).performClick();
        ActivityController<AddAccountActivity> screen =
                Robolectric.buildActivity(AddAccountActivity.class, shadowOf(ledger).getNextStartedActivity()).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Makes sure page 1's fragment is built before the recreate.
        page(screen.get(), 1);
        // Destroys and rebuilds the activity as a configuration change would. The record saved
        // afterwards must still count as a 40 expense.
        screen.recreate();
        AddAccountActivity pay = screen.get();
        ((EditText) page(pay, 1).findViewById(R.id.unit_price)).setText("40");
        pay.findViewById(R.id.img_save).performClick();
        returnTo(ledger, pay);
        AppTestSupport.waitFor(() -> "40.0".equals(text(ledger, R.id.out)));
    }

    @Test
    public void aDeleteRemovesTheRecordOrMarksASyncedOne() {
        // Two income records: 10 with sync 0 and 5 with sync 9, giving 15 in income.
        EntityWorkLog local = insert(0, 10, "工资", now(), 0);
        EntityWorkLog synced = insert(0, 5, "其他", now(), 9);
        AccountActivity ledger = openLedger();
        AppTestSupport.waitFor(() -> "15.0".equals(text(ledger, R.id.income)));

        // Deletes row 1 twice. After the first delete one record is left (header + record = 2
        // rows), and after the second the list is empty.
        for (int i = 0; i < 2; i++) {
            EditAccountActivity edit = openRow(ledger, 1);
            edit.findViewById(R.id.delete).performClick();
            clickPositive();
            returnTo(ledger, edit);
            // Copied into a local the lambda can capture, since i changes.
            int left = 1 - i;
            AppTestSupport.waitFor(() -> rows(ledger).size() == (left == 0 ? 0 : 2));
        }
        assertEquals("0.0", text(ledger, R.id.income));
        dao.detachAll();
        // The sync 0 record is removed entirely, while the sync 9 record stays stored with sync
        // −1.
        assertNull(dao.load(local.getId_()));
        assertEquals(-1, dao.load(synced.getId_()).getSync_());
    }

    @Test
    public void changingTheMonthShowsThatMonthsDays() {
        // Both records are dated March 2020, outside the current month, so the list opens empty.
        insert(0, 7, "节日", "2020-03-05 09:00:00", 0);
        insert(1, 3, "娱乐", "2020-03-09 20:00:00", 0);
        AccountActivity ledger = openLedger();
        assertTrue(rows(ledger).isEmpty());

        ledger.findViewById(R.id.month).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 selects March.
        datePicker(picker.getWindow().getDecorView()).updateDate(2020, 2, 1);
        clickPositive();

        // Two days with one record each give 4 rows, and ce is income 7 − expense 3 = 4.
        AppTestSupport.waitFor(() -> rows(ledger).size() == 4);
        assertEquals("2020-03", text(ledger, R.id.month));
        assertEquals("4.0", text(ledger, R.id.ce));
        List<AccountSection> rows = rows(ledger);
        // The later day, 03-09, comes first, and its record is the 娱乐 expense.
        assertEquals("2020-03-09", rows.get(0).header);
        assertEquals("娱乐", rows.get(1).t.getCon_type_());
        assertEquals("2020-03-05", rows.get(2).header);
    }

    /**
     * Depth-first search for the first DatePicker in the dialog's view tree; returns null if there
     * is none.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void thePieChartShowsTheMonthsCategories() {
        // Three records in the current month and one income of 99 from January 2020, which the
        // chart must leave out.
        insert(0, 100, "工资", now(), 0);
        insert(0, 50, "工作", now(), 0);
        insert(1, 30, "生活", now(), 0);
        insert(0, 99, "其他", "2020-01-01 08:00:00", 0);
        AccountActivity ledger = openLedger();

        // The iv_avatar view opens AnnularActivity, whose show_pie_chart view opens the pie chart
        // screen.
        ledger.findViewById(R.id.iv_avatar).performClick();
        AnnularActivity annular = started(ledger, AnnularActivity.class);
        annular.findViewById(R.id.show_pie_chart).performClick();
        PieChartActivity pie = started(annular, PieChartActivity.class);
        PieChart chart = pie.findViewById(R.id.chart);
        AppTestSupport.waitFor(() -> chart.getData() != null);
        PieData data = chart.getData();
        // The first chart shows only the month's income categories, 工资 and 工作, totalling 100 + 50
        // = 150. The 30 expense and the January income are not counted.
        assertEquals(2, data.getXVals().size());
        assertTrue(data.getXVals().containsAll(List.of("工资", "工作")));
        assertEquals(150f, data.getDataSet().getYValueSum(), 0);
        assertEquals("总计：150.0", chart.getCenterText());

        pie.findViewById(R.id.tv_hz).performClick();
        // tv_hz puts in a new PieData object, so the wait is for the reference to change.
        AppTestSupport.waitFor(() -> chart.getData() != data);
        assertEquals(List.of("收入", "支出"), chart.getData().getXVals());
        // The summary chart has 收入 and 支出, and its balance is 150 − 30 = 120.
        assertEquals("结余：120.0", chart.getCenterText());
    }
}
