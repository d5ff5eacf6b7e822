/*
 * A checkbox that adds a listener taking (view, isChecked). The listener is adapted onto the
 * platform listener slot, so the view passed in is this checkbox.
 */
package cn.rennolor.scyh_account.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 复选框，监听回调 (view, isChecked)
 */
public class MaterialCheckBox extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public MaterialCheckBox(Context context) {
        super(context);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangedListener(OnCheckedChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) null);
        } else {
            // The listener goes into the same single slot as the platform
            // setOnCheckedChangeListener, so whichever of the two setters runs last wins.
            setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) listener::onCheckedChanged);
        }
    }
}
