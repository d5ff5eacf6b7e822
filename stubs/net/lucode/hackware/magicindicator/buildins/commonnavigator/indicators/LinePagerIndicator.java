// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) LinePagerIndicator: a rounded
// line as wide as the current title, drawn at the bottom and sliding with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The line always spans the current title's bounds and slides linearly toward the next one.
 * MagicIndicator's indicator also offers modes, a fixed width, an x offset and interpolators, and
 * takes PositionData rather than Rects.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> titleBounds = new ArrayList<>();
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // Only the first colour is used, whereas the library blends the listed colours while
        // scrolling.
        if (colors != null && colors.length > 0 && colors[0] != null) paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) return;
        Rect current = titleBounds.get(Math.min(Math.max(position, 0), titleBounds.size() - 1));
        Rect next = titleBounds.get(Math.min(Math.max(position + 1, 0), titleBounds.size() - 1));
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
