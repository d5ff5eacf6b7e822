/*
 * A popup bubble of six icon buttons that opens over a note card. The constructor inflates the
 * layout, picks the favourite icon from the note's fav value and sets this popup as click listener
 * on every button. onClick hands each tap to the caller's listener and then closes the bubble, and
 * showPopupWindow acts as a toggle, opening over the anchor or closing when already shown.
 */
package cn.rennolor.zaji.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;

/**
 * 笔记卡片右侧的菜单气泡：详情、收藏、分组、标签、分享、提醒。
 * 收藏图标按笔记当前状态显示；点任一项先回调调用方，再关闭气泡。
 */
public class cyclemenuppv extends PopupWindow implements View.OnClickListener {
    /**
     * Ids of the six buttons that get this popup as listener; the caller's listener tells them
     * apart by the clicked view's id.
     */
    private static final int[] ITEMS = {R.id.iv_cicle_more, R.id.iv_cicle_love, R.id.iv_cicle_group,
            R.id.iv_cicle_tag, R.id.iv_cicle_share, R.id.iv_cicle_remind};
    private final View.OnClickListener callback;

    public cyclemenuppv(Activity context, BaseBeanNote bean, View.OnClickListener itemsOnClick) {
        super();
        this.callback = itemsOnClick;
        View contentView = LayoutInflater.from(context).inflate(R.layout.v_popur_cicle_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set, together with focusable and outside-touchable, so a tap
        // outside the bubble dismisses it without a visible frame.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview);
        ImageView love = contentView.findViewById(R.id.iv_cicle_love);
        // Only fav equal to 1 shows the filled favourite icon; any other value shows the plain
        // button.
        love.setImageResource(bean.getFav() == 1 ? R.mipmap.ext_icon_fav : R.mipmap.btn_fav);
        for (int id : ITEMS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            // A y offset of minus the anchor height lifts the popup so its top lines up with the
            // anchor's top rather than its bottom.
            showAsDropDown(anchor, 0, -anchor.getHeight());
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The caller runs first, while the popup is still showing, and the popup closes
        // afterwards.
        callback.onClick(v);
        dismiss();
    }
}
