/*
 * Binds twelve month items for one fixed year. Each bind clears that month's GridLayout, then adds
 * a cell for each week-header character, blank cells up to the first weekday, and one cell per
 * day. The adapter holds the year, the marked-day keys in makes and the listener. Marked days get
 * white text, a background and a click handler; other days are gray and have no handler. setMakes
 * swaps the keys and rebinds every month.
 */
package cn.rennolor.zaji.ui.view.calendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.view.calendar.utils.CalendarUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One item a month of the year, its days in a week grid. Marked days (setMakes) are highlighted
 * and are the only days that can be tapped. Each day view is tagged with its date as yyyy-MM-dd.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

    public interface OnDayClickListener {
        void onDayClick(View view, DayData data);
    }

    /**
     * The tapped day.
     */
    public static class DayData {
        /**
         * A fresh Calendar is made for each day cell while binding.
         */
        public final Calendar dayCalendar;

        DayData(Calendar dayCalendar) {
            this.dayCalendar = dayCalendar;
        }
    }

    private final int year;
    /**
     * Stored as date-string keys, so time of day is ignored and duplicate days collapse into one.
     */
    private final Set<String> makes = new HashSet<>();
    /**
     * May be null, in which case taps do nothing. Because it is read at tap time, it can be set
     * after binding.
     */
    private OnDayClickListener listener;

    public MonthAdapter(int year) {
        this.year = year;
    }

    public void setListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the marked days with the given ones.
     */
    public void setMakes(List<Calendar> days) {
        // An empty list clears every mark; a null list throws NullPointerException.
        makes.clear();
        for (Calendar day : days) {
            makes.add(key(day));
        }
        notifyDataSetChanged();
    }

    private static String key(Calendar day) {
        // Locale.US keeps the digits ASCII. MONTH is zero-based, hence + 1: MONTH 2 and day 5 end
        // the key in "-03-05".
        return String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        // position runs from 0 to 11 and is used as the month index; the title shows it as
        // position + 1.
        holder.title.setText(holder.itemView.getContext().getString(R.string.calendar_month_title, year, position + 1));
        // The holder may have shown another month, so its cells are cleared first.
        holder.days.removeAllViews();
        String week = holder.itemView.getContext().getString(R.string.calendar_week);
        // Adds one header cell per character of the calendar_week string.
        for (int i = 0; i < week.length(); i++) {
            addCell(holder.days, String.valueOf(week.charAt(i)));
        }
        // Uses position as the month, the same index the title shows as position + 1.
        Calendar first = CalendarUtils.getCalendar(year, position, 1);
        // The grid starts on Sunday: DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a month
        // starting on Wednesday (4) gets 3 blank cells.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            addCell(holder.days, "");
        }
        // The real length of this month, from 28 to 31, counting leap years.
        int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            Calendar day = CalendarUtils.getCalendar(year, position, d);
            TextView cell = addCell(holder.days, String.valueOf(d));
            // The tag lets other code find a day cell by its date key.
            cell.setTag(key(day));
            boolean marked = makes.contains(key(day));
            // The selected state lets drawable selectors show the mark.
            cell.setSelected(marked);
            if (marked) {
                cell.setTextColor(Color.WHITE);
                cell.setBackgroundResource(R.drawable.calendar_day_marked);
                // Captures this cell's own day Calendar for the tap.
                cell.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onDayClick(v, new DayData(day));
                    }
                });
            } else {
                // Cells are created anew on every bind, so an unmarked cell never keeps an old
                // listener.
                cell.setTextColor(Color.GRAY);
            }
        }
    }

    private static TextView addCell(GridLayout grid, String text) {
        TextView cell = new TextView(grid.getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // 36 dp converted to pixels: at density 2.0 that is 72 px.
        int size = (int) (36 * grid.getResources().getDisplayMetrics().density);
        // With width 0 and column weight 1f, the columns share the row width evenly.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = size;
        grid.addView(cell, params);
        return cell;
    }

    @Override
    public int getItemCount() {
        // The item count is fixed at twelve, one item per month.
        return 12;
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final GridLayout days;

        MonthHolder(View itemView) {
            super(itemView);
            // Both views come from the item_calendar_month layout.
            title = itemView.findViewById(R.id.tv_calendar_month);
            days = itemView.findViewById(R.id.gl_calendar_days);
        }
    }
}
