/*
 * Builds a tabbed screen from a ViewPager filled by SectionsPagerAdapter and a MagicIndicator tab
 * bar, with a back button that finishes the activity. onCreate resolves the tab title strings and
 * sets up the pager. initMagicIndicator then builds one clickable title per string and binds the
 * indicator to the pager so that swiping and tapping stay in sync. Titles are resolved in
 * TAB_TITLES order, and tapping title i selects pager page i.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class MyShareActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        findViewById(R.id.back).setOnClickListener(v -> { finish(); });
        ViewPager viewPager = findViewById(R.id.view_pager);
        List<String> mTitleDataList = new ArrayList<>();
        // TAB_TITLES holds string resource ids, and each is resolved to text here because the
        // navigator adapter works on plain strings.
        for (int TAB_TITLE : SectionsPagerAdapter.TAB_TITLES) {
            mTitleDataList.add(getResources().getString(TAB_TITLE));
        }
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        // Keeps up to 4 pages on each side of the current one attached, so tab fragments keep
        // their views when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(sectionsPagerAdapter);

        initMagicIndicator(mTitleDataList, viewPager);
    }
    private void initMagicIndicator(List<String> mTitleDataList, ViewPager viewPager) {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //titleText 显示字体
                //clipColor 字体填充色
                ClipPagerTitleView titleText = new ClipPagerTitleView(context);
                titleText.setText(mTitleDataList.get(index));
                titleText.setTextColor(Color.parseColor("#3C77FF"));
                titleText.setTextSize(40);
                // ClipPagerTitleView draws the text in the text colour and repaints the part
                // covered by the indicator in the clip colour, so the selected title reads white
                // on the filled indicator.
                titleText.setClipColor(Color.WHITE);
                // Tapping a title selects the pager page at the same index, and the bound
                // indicator then moves with the pager.
                titleText.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleText;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line fills the navigator height minus 1dp at the top and bottom, and its
                // radius is half its height, which gives fully rounded ends. For example, a 40dp
                // navigator gives a 38dp line with a 19dp radius, offset 1dp from the bottom.
                float lineHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float y = UIUtil.dip2px(context, 1);
                float mLineHeight = lineHeight - 2 * y;
                indicator.setLineHeight(mLineHeight);
                indicator.setRoundRadius(mLineHeight / 2);
                indicator.setYOffset(y);
                indicator.setColors(Color.parseColor("#3C77FF"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so it follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public Activity getInstance() {
        return this;
    }
}
