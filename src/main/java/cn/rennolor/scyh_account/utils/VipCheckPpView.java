/*
 * Shows a focusable popup prompting about VIP access, with a cancel text and a pay button. Both
 * controls share one listener, which passes the tapped view to the caller's callback and then
 * dismisses the popup, so the caller tells the two controls apart by that view. Each show method
 * toggles: calling it while the popup is visible dismisses the popup instead.
 */
package cn.rennolor.scyh_account.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rennolor.scyh_account.R;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;

public class VipCheckPpView extends PopupWindow {

    /**
     * Called with whichever control was tapped. The shared listener calls it without a null check,
     * so it must be non-null.
     */
    private final View.OnClickListener callback;
    //上下文环境
    private final Activity context;

    public VipCheckPpView(Activity context, View.OnClickListener callback, String vipString) {
        this.callback = callback;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.lib_vip_check, null);

        // The width is half plus a third of the display width, each part using integer division.
        // For example, 1080 gives 540 + 360 = 900 pixels.
        int wight = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(view);
        setWidth(wight / 2 + wight / 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        update();  //刷新状态
        // Fully transparent, so only the inflated layout is seen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        //PopupWindow出现和消失的动画
        setAnimationStyle(R.style.AnimationPreview);

        //关闭
        TextView cancel = view.findViewById(R.id.tv_pay_cancel);
        // The callback runs before dismiss. An exception from dismiss is printed and swallowed, so
        // the click still counts as handled.
        OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (v != null) {
                    callback.onClick(v);
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        cancel.setOnClickListener(clickListener);

        //开通VIP
        Button payVip = view.findViewById(R.id.btn_pay_vip);
        payVip.setOnClickListener(clickListener);

        TextView showText = view.findViewById(R.id.tv_vip_show);
        // When vipString is null or empty, the layout's own text is kept.
        if (!TextUtils.isEmpty(vipString)) {
            showText.setText(vipString);
        }

    }


    //显示popupWindow
    public void showPopup() {
        if (!this.isShowing()) {
            // Anchored to the activity's decor view, centered, with no offset.
            this.showAtLocation(this.context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void showPopupWindow(View view, int xOffset, int yOffset) {
        // 判断是否显示
        if (!this.isShowing()) {
            // The horizontal offset is half of xOffset, so 100 gives 50, and the vertical offset
            // is a fixed -30.
            this.showAtLocation(view, Gravity.START, xOffset / 2, -30);
        } else {
            this.dismiss();
        }
        showDistanse();
    }

    private void showDistanse() {
    }

}
