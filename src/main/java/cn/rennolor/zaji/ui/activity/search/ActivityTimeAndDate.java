/*
 * Shows a calendar for choosing a day and returns the tapped day to the caller. In onCreate,
 * tapping a day puts its Calendar in the "calendar" extra, sets result code RESULT_CALENDAR and
 * finishes. getData loads the first year record for the logged-in account through DbCache, then
 * loads each of that year's months. It collects a Calendar for every recorded day into one shared
 * list and passes that list to the adapter to mark. Pull-to-refresh calls getData again with the
 * same list and year argument, so the list is cleared and rebuilt on each successful year load.
 */
package cn.rennolor.zaji.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.operate.args.DbArgMonth;
import cn.rennolor.zaji.common.db.operate.args.DbArgYear;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.MonthBean;
import cn.rennolor.zaji.common.model.YearBean;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.view.calendar.AirCalendarView;
import cn.rennolor.zaji.ui.view.calendar.MonthAdapter;
import cn.rennolor.zaji.ui.view.calendar.utils.CalendarUtils;
import cn.rennolor.zaji.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityTimeAndDate extends CommonActivity {
    /**
     * Result code the caller receives with the picked day.
     */
    public final static int RESULT_CALENDAR = 8;
    private SwipeRefreshLayout mSwipeRefreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datetime);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
        AirCalendarView mAirCalendarView = findViewById(R.id.calendarView);
        // The cast assumes the calendar view's RecyclerView already has a MonthAdapter attached
        // when onCreate runs.
        MonthAdapter adapter = (MonthAdapter) mAirCalendarView.getRecyclerView().getAdapter();
        adapter.setListener((view, data) -> {
            Intent intent = new Intent();
            intent.putExtra("calendar", data.dayCalendar);
            setResult(ActivityTimeAndDate.RESULT_CALENDAR, intent);
            finish();
        });
        // One list is shared by every load, so each refresh and each month callback works on the
        // same collection.
        List<Calendar> arr = new ArrayList<>();
        mSwipeRefreshlayout = findViewById(R.id.swiperefreshlayout);
        // The year argument is built once, so a refresh queries the same account and year as the
        // first load.
        DbArgYear yearArg = new DbArgYear();
        yearArg.setAccount_id_(ScyhAccountLib.getInstance().getLoginAccountId());
        yearArg.setYear_(TimeUtil.getIntCrrentYear());
        mSwipeRefreshlayout.setOnRefreshListener(() -> {
            getData(arr, adapter, yearArg);
        });
        getData(arr, adapter, yearArg);
    }

    /**
     * Works in two stages: one year query, then one month query per month key. Each month callback
     * appends its days and pushes the whole list to the adapter, so the marks build up as each
     * month arrives.
     */
    private void getData(List<Calendar> arr, MonthAdapter adapter, DbArgYear yearArg) {
        DbCache.getInstance().loadYears(new IDbApiCallback<List<YearBean>>() {
            @Override
            public void onSuccess(List<YearBean> yearBeans) {
                // The refresh indicator is stopped as soon as the year query returns, before any
                // month query finishes.
                mSwipeRefreshlayout.setRefreshing(false);
                arr.clear();
                if (yearBeans.size() > 0) {
                    // Only the first returned year record is used, and any others are ignored.
                    YearBean yearBean = yearBeans.get(0);
                    String year_id = yearBean.getId_();
                    SparseIntArray months = yearBean.getMonth();
                    // The keys of the months array are the month numbers queried, and its values
                    // are not read here.
                    for (int i = 0; i < months.size(); i++) {
                        DbArgMonth argMonth = new DbArgMonth();
                        argMonth.setYear_id_(year_id);
                        argMonth.setMonth_(months.keyAt(i));
                        DbCache.getInstance().loadMonth(new IDbApiCallback<List<MonthBean>>() {
                            @Override
                            public void onSuccess(List<MonthBean> monthBeans) {
                                if (monthBeans.size() > 0) {
                                    MonthBean monthBean = monthBeans.get(0);
                                    monthBean.setYear(yearBean.getYear_());
                                    SparseIntArray days = monthBean.getDays();
                                    for (int j = 0; j < days.size(); j++) {
                                        int day = days.keyAt(j);
                                        // The stored month is shifted by one to the zero-based
                                        // index used by java.util.Calendar, so a month of 3 is
                                        // passed as 2.
                                        Calendar calendar = CalendarUtils.getCalendar(yearBean.getYear_(), monthBean.getMonth_() - 1, day);
                                        arr.add(calendar);
                                    }
                                    // The full accumulated list is passed on every month callback,
                                    // not just that month's days.
                                    adapter.setMakes(arr);
                                }
                            }

                            @Override
                            public void onFaild(String s) {
                            }
                        }, argMonth);
                    }
                }
            }

            @Override
            public void onFaild(String s) {
                ts(s);
                mSwipeRefreshlayout.setRefreshing(false);
            }
        }, yearArg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    public void ts(String msg) {
    }
}
