// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) IPagerIndicator: the mark under
// the tab titles, given their places and the pager's movements.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** The bounds of each title, in the navigator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
