/*
 * RecyclerView row holder that looks up the ad_container frame once, at construction, and places
 * an ad view inside it on each bind.
 */
package cn.rennolor.module_ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.module_ad.R;

/**
 * 列表中的广告行：把广告的 View 放进 item_ad 的容器
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    private final FrameLayout container;

    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.ad_container);
    }

    public void bind(Activity activity, Object ad) {
        // Emptying the container first keeps a recycled row from showing an earlier ad; an ad
        // object that is not a View leaves the row empty.
        container.removeAllViews();
        if (ad instanceof View) {
            View view = (View) ad;
            // A View can have only one parent, so it is detached from any earlier container first;
            // otherwise addView throws.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }
}
