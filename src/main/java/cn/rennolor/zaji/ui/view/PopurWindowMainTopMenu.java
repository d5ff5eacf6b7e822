/*
 * A drop-down menu of four rows inflated from a layout, half the screen wide plus 50 px. Each row
 * click is forwarded to the listener given to the constructor, after which the popup closes.
 * showPopupWindow toggles it open or shut under an anchor view.
 */
package cn.rennolor.zaji.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.rennolor.zaji.R;

public class PopurWindowMainTopMenu extends PopupWindow implements View.OnClickListener {
    private View.OnClickListener callback;

    public PopurWindowMainTopMenu(Activity context, View.OnClickListener onClickListener) {
        callback = onClickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the popup gets no content view or size.
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.v_popur_curkey, null);
            int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
            setContentView(contentView);
            setWidth(screenWidth / 2 + 50);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // A transparent background together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setAnimationStyle(R.style.AnimationPreview);

            LinearLayout ly_menu_globleset = contentView.findViewById(R.id.ly_ppv_toprgt_globle_set);
            LinearLayout ly_menu_tag = contentView.findViewById(R.id.ly_ppv_toprgt_tag);
            LinearLayout ly_menu_group = contentView.findViewById(R.id.ly_ppv_toprgt_group);
            LinearLayout ly_menu_fav = contentView.findViewById(R.id.ly_ppv_toprgt_fav);

            ly_menu_globleset.setOnClickListener(this);
            ly_menu_group.setOnClickListener(this);
            ly_menu_tag.setOnClickListener(this);
            ly_menu_fav.setOnClickListener(this);
        }
    }

    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            // The x offset is half the anchor's layout-param width: 100 px gives 50, while
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) give 0 and -1. The popup sits 18 px below the
            // anchor.
            showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 18);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // All four rows share this listener, so the callback tells them apart by the view it
        // receives.
        if (v != null) callback.onClick(v);
        try {
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
