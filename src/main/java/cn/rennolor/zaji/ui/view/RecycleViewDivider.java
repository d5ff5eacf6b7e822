/*
 * Item decoration for a linear RecyclerView that paints a divider band beside each laid-out child
 * and reserves spacing around items. The divider is either a Drawable or a filled Paint rectangle.
 * The Drawable is the theme's listDivider or a resource whose intrinsic height sets the thickness.
 * The Paint variant takes a color and thickness. onDraw picks the band direction from the
 * orientation given at construction. getItemOffsets adds a top gap that only the Paint constructor
 * sets from its thickness, plus a fixed 222 px below the last item.
 */
package cn.rennolor.zaji.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Band thickness in px; the Drawable-resource constructor replaces it with the drawable's
     * intrinsic height and the Paint constructor with its argument.
     */
    private int mDividerHeight = 2;//分割线高度，默认为2px
    private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Top offset for every positioned item, set only by the Paint constructor to the thickness;
     * with zero item margins, that gap is exactly where the band below the previous item is drawn.
     */
    private int topBottom = 0;
    /**
     * Drawable属性的attr
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};


    /**
     * 默认分割线：使用系统的listDivider
     *
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only this constructor checks the orientation; the other two accept any int, which onDraw
        // sends down its non-VERTICAL branch.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        // Takes the theme's listDivider drawable and recycles the TypedArray once it is read;
        // mDividerHeight keeps its 2 px default here.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context,drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation   列表方向
     * @param dividerHeight 分割线高度
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        // No Drawable is set in this variant, so the draw methods fill rectangles with this paint
        // alone.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        topBottom = dividerHeight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The last adapter item always gets a 222 px bottom gap, whatever the divider settings.
        if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = 222;
        }
        // Every child still bound to an adapter position gets topBottom above it, the first item
        // included.
        if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
            outRect.top = topBottom;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // VERTICAL draws bands below each child; any other value draws bars to the right of each
        // child.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * One band per attached child across the padded width, starting at the child's bottom plus its
     * bottom margin: bottom 300, margin 8, thickness 2 gives y 308 to 310. If both a drawable and
     * a paint were set, both would fill the same rectangle.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Horizontal-list counterpart: one bar per child spanning the padded height, starting at the
     * child's right edge plus its right margin and mDividerHeight px wide.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
