/*
 * Supplies the three tabs of a pager: position 0 is a new MyShareFragment, 1 a MyCommentFragment
 * and 2 a MyLikeFragment. Each tab is titled by the string at the same index of TAB_TITLES. The
 * count is that array's length, so the array and the switch must keep the same order and size.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.rennolor.zaji.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    // 各个TAB的标题资源
    @StringRes
    public static final int[] TAB_TITLES = new int[]{R.string.me, R.string.myComment, R.string.myLike};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyShareFragment();
            case 1:
                return new MyCommentFragment();
            case 2:
                return new MyLikeFragment();
            default:
                // Positions outside 0 to 2 give null; getCount stops the pager from asking for
                // them.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 获取每个TAB的标题
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
