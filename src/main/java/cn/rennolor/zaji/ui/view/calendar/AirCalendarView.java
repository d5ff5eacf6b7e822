package cn.rennolor.zaji.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * The twelve months of the current year, one below the other, opened at the current month. The
 * list's adapter is a MonthAdapter.
 */
public class AirCalendarView extends FrameLayout {
    private final RecyclerView mRecyclerView;

    public AirCalendarView(Context context) {
        this(context, null);
    }

    public AirCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(new MonthAdapter(today.get(Calendar.YEAR)));
        mRecyclerView.scrollToPosition(today.get(Calendar.MONTH));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Lets a SwipeRefreshLayout around this view refresh only when the months are scrolled to the
     * top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView.canScrollVertically(direction);
    }
}
