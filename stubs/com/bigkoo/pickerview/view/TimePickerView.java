// Stand-in for Android-PickerView (com.bigkoo.pickerview) TimePickerView: a dialog with the
// platform date and time pickers for the shown fields; its positive button (确定) hands the chosen
// time to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar initial;
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private NumberPicker secondPicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.initial = date;
    }

    private boolean shown(int field) {
        return type == null || (field < type.length && type[field]);
    }

    public void show() {
        Calendar start = initial != null ? (Calendar) initial.clone() : Calendar.getInstance();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = null;
        timePicker = null;
        secondPicker = null;
        // Showing any of year, month or day shows the whole DatePicker, and showing hour or minute
        // shows the whole TimePicker, so single fields cannot be hidden here. Android-PickerView
        // hides each of the six wheels on its own according to type.
        if (shown(0) || shown(1) || shown(2)) {
            datePicker = new DatePicker(context);
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            root.addView(datePicker);
        }
        if (shown(3) || shown(4)) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
            root.addView(timePicker);
        }
        if (shown(5)) {
            secondPicker = new NumberPicker(context);
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(59);
            secondPicker.setValue(start.get(Calendar.SECOND));
            root.addView(secondPicker);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar chosen = (Calendar) start.clone();
                    if (datePicker != null) {
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    if (timePicker != null) {
                        chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        chosen.set(Calendar.MINUTE, timePicker.getMinute());
                    }
                    chosen.set(Calendar.SECOND, secondPicker != null ? secondPicker.getValue() : 0);
                    chosen.set(Calendar.MILLISECOND, 0);
                    if (listener != null) listener.onTimeSelect(chosen.getTime(), root);
                })
                .create();
        dialog.show();
    }
}
