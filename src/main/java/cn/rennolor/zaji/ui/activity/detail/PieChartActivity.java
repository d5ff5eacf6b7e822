/*
 * Shows a pie chart of work-log amounts for the logged-in account in one month, limited to income,
 * expenditure or a combined summary. Clicking a tab or picking a month sets type or date and calls
 * getPieData, which queries greenDAO on a new thread and posts the rows back to the main thread.
 * Only the newest query's result is applied: it updates the matching total field and passes the
 * rows to setDataUI. setDataUI builds entries and calls showChart, or shows the empty view cv when
 * no rows match.
 */
package cn.rennolor.zaji.ui.activity.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityWorkLogDao;
import cn.rennolor.zaji.common.db.entity.EntityWorkLog;
import cn.rennolor.zaji.utils.TimeUtil;
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 财务模块的饼状图
 *
 */
public class PieChartActivity extends AppCompatActivity implements View.OnClickListener {
    private PieChart mChart;
    private TextView tv_sr, tv_zc, tv_hz, month, cv;
    //type等于0是收入，1是支出，-1是汇总
    private int type = 0;
    /**
     * Set in onCreate and by the month picker; a null value would drop the date filter in
     * getPieData.
     */
    private String date = null;
    /**
     * Written on the main thread only when type is 0; outPayTotal only when type is 1. The
     * summary view uses local sums instead.
     */
    private double incomeTotal = 0;
    private double outPayTotal = 0;
    /** Bumped on the main thread for each query; only the latest query's result is shown. */
    private int queryGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_chart);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mChart = findViewById(R.id.chart);
        tv_sr = findViewById(R.id.tv_sr);
        // Income, type 0, is the tab selected at start, so it is highlighted before any click.
        tv_sr.setTextColor(0xff2E8B57);
        tv_zc = findViewById(R.id.tv_zc);
        tv_hz = findViewById(R.id.tv_hz);
        month = findViewById(R.id.month);
        cv = findViewById(R.id.cv);
        findViewById(R.id.icon_month).setOnClickListener(this);
        month.setOnClickListener(this);
        tv_sr.setOnClickListener(this);
        tv_zc.setOnClickListener(this);
        tv_hz.setOnClickListener(this);

        date = TimeUtil.getStringMonth();
        month.setText(date);

        // The first query runs with type 0 and the current month.
        getPieData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showChart(PieData pieData) {
        mChart.setVisibility(View.VISIBLE);
        cv.setVisibility(View.GONE);
        mChart.setHoleColorTransparent(true);

        mChart.setHoleRadius(40f);  //半径
        mChart.setTransparentCircleRadius(45f); // 半透明圈

        mChart.setDescription(" ");
        mChart.setDrawCenterText(true); //饼状图中间可以添加文字
        // The summary view, type -1, gets no text here; setDataUI sets its balance text before
        // calling showChart, and this branch leaves it untouched.
        if (type == 0) {
            mChart.setCenterText(getApplicationContext().getString(R.string.total) + incomeTotal);
        } else if (type == 1) {
            mChart.setCenterText(getApplicationContext().getString(R.string.total) + outPayTotal);
        }
        mChart.setDrawHoleEnabled(true);
        mChart.setRotationAngle(90); // 初始旋转角度
        mChart.setRotationEnabled(true); // 可以手动旋转
        mChart.setTouchEnabled(true);

        mChart.setData(pieData);
        // Clears any slice highlighted under the previous data.
        mChart.highlightValues(null);
        mChart.invalidate();

        Legend mLegend = mChart.getLegend(); //设置比例图
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); //左下角显示
        mLegend.setForm(Legend.LegendForm.LINE);  //样式
        mLegend.setXEntrySpace(15f);    //间距
        mLegend.setYEntrySpace(15f);
        mChart.animateXY(1000, 1000);  //设置动画
    }

    private void getPieData() {
        // type and date are copied now so a click during the query cannot change what this thread
        // filters by; gen records which request this is.
        final int queryType = type;
        final String queryDate = date;
        final int gen = ++queryGen;
        new Thread(() -> {
            QueryBuilder<EntityWorkLog> queryBuilder = ZajiApplication.getDaoSession().getEntityWorkLogDao().queryBuilder().where(EntityWorkLogDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().getLoginAccountId()), EntityWorkLogDao.Properties.Sync_.notEq(-1));
            // A type of -1 skips the type filter, so the summary sees income and expenditure rows
            // together.
            if (queryType != -1) {
                queryBuilder.where(EntityWorkLogDao.Properties.Type_.eq(queryType));
            }
            if (queryDate != null) {
                // Wildcards on both sides match any Time_ that contains the month text.
                queryBuilder.where(EntityWorkLogDao.Properties.Time_.like("%" + queryDate + "%"));
            }
            List<EntityWorkLog> workLogs = queryBuilder.list();
            double total = 0;
            // The summary case leaves total at 0, because setDataUI sums each type itself.
            if (queryType == 0 || queryType == 1) {
                for (EntityWorkLog ll : workLogs) {
                    total += ll.getAmount_();
                }
            }
            final double sum = total;
            runOnUiThread(() -> {
                // A newer query has started since this one, so these rows are dropped rather than
                // overwrite a later selection; tapping income then expenditure quickly shows only
                // expenditure data.
                if (gen != queryGen) {
                    return;
                }
                if (queryType == 0) {
                    incomeTotal = sum;
                } else if (queryType == 1) {
                    outPayTotal = sum;
                }
                // setDataUI reads the type field, which equals queryType here because each change
                // of type is followed by a new query and the gen check has passed.
                setDataUI(workLogs);
            });
        }).start();
    }

    private void setDataUI(List<EntityWorkLog> workLogs) {
        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容
        ArrayList<Entry> yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据
        // Null or empty results skip the chart entirely and fall to the empty view below.
        if (workLogs != null && workLogs.size() != 0) {
            double incomeTotal = 0f;
            double outPayTotal = 0;
            for (int iindex = 0; iindex < workLogs.size(); iindex++) {
                EntityWorkLog ll = workLogs.get(iindex);
                // For income or expenditure, each row becomes one slice labelled by its con_type_,
                // with its list index as the entry's x index.
                if (type != -1) {
                    String name = ll.getCon_type_();
                    double value = ll.getAmount_();
                    yValues.add(new Entry((float) value, iindex));
                    xValues.add(name);
                } else {
                    int type1 = ll.getType_();
                    if (type1 == 0) {
                        incomeTotal = incomeTotal + ll.getAmount_();
                    } else if (type1 == 1) {
                        outPayTotal = outPayTotal + ll.getAmount_();
                    }
                }
            }
            if (type == -1) {
                // Example: income rows summing to 300 and expenditure rows summing to 120 give two
                // slices at x 0 and 1 and the center text balance 180.
                mChart.setCenterText(getApplicationContext().getString(R.string.balance) + (incomeTotal - outPayTotal));
                yValues.add(new Entry((float) incomeTotal, 0));
                xValues.add(getApplicationContext().getString(R.string.icom));
                yValues.add(new Entry((float) outPayTotal, 1));
                xValues.add(getApplicationContext().getString(R.string.expenditure));
            }
            //y轴的集合
            PieDataSet pieDataSet = new PieDataSet(yValues, " "/*显示在比例图上*/);
            pieDataSet.setSliceSpace(5f); //设置个饼状图之间的距离

            ArrayList<Integer> colors = new ArrayList<Integer>();

            // 饼图颜色
            colors.add(Color.rgb(205, 205, 205));
            colors.add(Color.rgb(114, 188, 223));
            colors.add(Color.rgb(255, 123, 124));
            colors.add(Color.rgb(57, 135, 200));


            pieDataSet.setColors(colors);
            // Converts 5 dp to pixels; at densityDpi 480 this gives 5 × 480 / 160 = 15 px.
            float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
            pieDataSet.setSelectionShift(px); // 选中态多出的长度

            PieData pieData = new PieData(xValues, pieDataSet);
            cv.setVisibility(View.GONE);
            showChart(pieData);
        } else {
            mChart.setVisibility(View.GONE);
            cv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month:
            case R.id.icon_month:
                // The lambda's date parameter shadows the field, hence this.date; the chosen month
                // is formatted, shown and then queried.
                new TimePickerBuilder(this, (date, v1) -> {
                    String mm = TimeUtil.getStringMonthByFormat(date);
                    month.setText(mm);
                    this.date = mm;
                    getPieData();
                }) //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build()
                        .show();
                break;
            case R.id.tv_hz:
                // Each tab sets type before calling getPieData, so the new query captures the new
                // type.
                type = -1;
                getPieData();
                tv_hz.setTextColor(0xff2E8B57);
                tv_sr.setTextColor(0xff000000);
                tv_zc.setTextColor(0xff000000);
                break;
            case R.id.tv_sr:
                tv_sr.setTextColor(0xff2E8B57);
                tv_zc.setTextColor(0xff000000);
                tv_hz.setTextColor(0xff000000);
                type = 0;
                getPieData();
                break;
            case R.id.tv_zc:
                tv_zc.setTextColor(0xff2E8B57);
                tv_sr.setTextColor(0xff000000);
                tv_hz.setTextColor(0xff000000);
                type = 1;
                getPieData();
                break;
        }
    }
}
