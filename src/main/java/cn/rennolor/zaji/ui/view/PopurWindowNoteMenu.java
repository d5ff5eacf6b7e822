/*
 * A per-note popup menu with five rows: favourite, remind, tag, detail and group. The favourite
 * icon reflects the note's fav flag when the menu is built. Clicks on any row go to the listener
 * passed in, then the popup dismisses itself. showPopupWindow opens it beside the anchor, or
 * closes it if already showing.
 */
package cn.rennolor.zaji.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;

public class PopurWindowNoteMenu extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Activity context;
    private LinearLayout ly_main_notemenu_fav, ly_main_notemenu_remind, ly_main_notemenu_tag, ly_main_notemenu_detail, ly_main_notemenu_group;
    private ImageView iv_main_notemenu_fav;
    /**
     * Receives every row click; set once in the constructor.
     */
    private View.OnClickListener callback;


    public PopurWindowNoteMenu(Activity context, BaseBeanNote bean, View.OnClickListener itemsOnClick) {
        super();
        this.context = context;
        this.callback = itemsOnClick;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.v_popur_item_head_menu_single, null);
        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(contentView);
        // The popup wraps its content, so its size follows the inflated layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreviewMainMenu);
        iv_main_notemenu_fav = contentView.findViewById(R.id.iv_main_notemenu_fav);
        ly_main_notemenu_fav = contentView.findViewById(R.id.ly_main_notemenu_fav);
        // A fav value of exactly 1 shows ext_icon_fav; any other value shows btn_fav. The icon is
        // fixed for this instance and does not change after a click.
        if (bean.getFav()==1){
            iv_main_notemenu_fav.setBackgroundResource(R.mipmap.ext_icon_fav);
        }else {
            iv_main_notemenu_fav.setBackgroundResource(R.mipmap.btn_fav);
        }
        ly_main_notemenu_remind = contentView.findViewById(R.id.ly_main_notemenu_remind);
        ly_main_notemenu_tag = contentView.findViewById(R.id.ly_main_notemenu_tag);
        ly_main_notemenu_detail = contentView.findViewById(R.id.ly_main_notemenu_detail);
        ly_main_notemenu_group = contentView.findViewById(R.id.ly_main_notemenu_group);
        // 设置按钮监听
        ly_main_notemenu_fav.setOnClickListener(this);
        ly_main_notemenu_remind.setOnClickListener(this);
        ly_main_notemenu_tag.setOnClickListener(this);
        ly_main_notemenu_detail.setOnClickListener(this);
        ly_main_notemenu_group.setOnClickListener(this);
    }

    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // Offsets use the anchor's measured size, so it must already be laid out. An anchor of
            // 200×80 gives x 150 and y -40, placing the popup's top 40 px above the anchor's
            // bottom edge.
            this.showAsDropDown(view, view.getMeasuredWidth()/2 + 50, -view.getMeasuredHeight()/2);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it still sees the popup as showing.
        if (v != null) callback.onClick(v);
        try {
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
