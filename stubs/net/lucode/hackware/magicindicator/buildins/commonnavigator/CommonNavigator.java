// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) CommonNavigator: a tab strip
// with the adapter's titles in a row (spread evenly in adjust mode, else scrolling) and its
// indicator drawn behind them, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titleContainer;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        scrollView = null;
        if (adapter == null) return;
        Context context = getContext();
        FrameLayout strip = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        strip.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selected >= count) selected = 0;
        onPageSelected(selected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titleContainer == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        indicator.onPositionDataProvide(bounds);
        scrollToSelected();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) titles.get(i).onSelected(i, titles.size());
            else titles.get(i).onDeselected(i, titles.size());
        }
        if (indicator != null) indicator.onPageSelected(position);
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToSelected() {
        if (scrollView == null || titleContainer == null || selected >= titleContainer.getChildCount()) return;
        View v = titleContainer.getChildAt(selected);
        scrollView.smoothScrollTo(v.getLeft() - (scrollView.getWidth() - v.getWidth()) / 2, 0);
    }
}
