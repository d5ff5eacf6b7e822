/*
 * Shows image thumbnails in a grid of square cells, each a third of the width after two gaps.
 * setUrlList copies the URLs, rebuilds one ImageView per shown URL loaded through Glide, and adds
 * a dark count overlay when some URLs are left out. onMeasure and onLayout recompute the shown
 * count, columns and cell size by the same rules, so the measured size matches the placed
 * children. setIsShowAll changes the limit and rebuilds through setUrlList.
 */
package cn.rennolor.zaji.ui.view.media_show;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：一张图占两格宽，四张图排成两列，其余三列；
 * 不显示全部时最多九张，第九张上盖一层“+剩余张数”。
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * Gap of 4 dp in pixels, used between cells and in the cell width formula.
     */
    private final int gap;
    private boolean isShowAll = false;
    private final List<String> urlList = new ArrayList<>();
    /**
     * Present only when URLs were left out; it is always added after the image views.
     */
    private TextView tvMore;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 图片数大于九张时是否全部显示
     */
    public void setIsShowAll(boolean isShowAll) {
        if (this.isShowAll == isShowAll) return;
        this.isShowAll = isShowAll;
        // A copy is passed because setUrlList clears urlList before reading its argument; passing
        // urlList itself would empty the grid.
        setUrlList(new ArrayList<>(urlList));
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        removeAllViews();
        // Cleared because every call rebuilds all children from scratch.
        tvMore = null;
        int count = shownCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.LTGRAY);
            addView(iv);
            // Child index equals URL index, which onLayout relies on.
            Glide.with(getContext()).load(urlList.get(i)).into(iv);
        }
        if (count < urlList.size()) {
            tvMore = new TextView(getContext());
            tvMore.setGravity(Gravity.CENTER);
            tvMore.setTextColor(Color.WHITE);
            tvMore.setTextSize(20);
            tvMore.setBackgroundColor(0x88000000);
            // E.g. 12 URLs without show-all give 9 images and "+3".
            tvMore.setText("+" + (urlList.size() - count));
            addView(tvMore);
        }
        requestLayout();
    }

    private int shownCount() {
        return isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
    }

    private int columns() {
        int count = shownCount();
        // For one image this returns 2, but onMeasure and onLayout use a single column with a
        // double-size cell instead.
        if (count == 1) return 2;
        return count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // Three cells and two gaps fill the width, e.g. width 320 with gap 8 gives cells of 101.
        return (width - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = shownCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        // 一张图时占两格宽、两格高
        int size = count == 1 ? cell * 2 + gap : cell;
        int cols = count == 1 ? 1 : columns();
        // Rounded-up division, e.g. 5 images in 3 columns need 2 rows, 4 images in 2 columns need
        // 2.
        int rows = (count + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows of cells plus one gap between each pair of rows.
        setMeasuredDimension(width, rows * size + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = shownCount();
        if (count == 0) return;
        int cell = cellSize(r - l);
        int size = count == 1 ? cell * 2 + gap : cell;
        int cols = count == 1 ? 1 : columns();
        // Children 0 to count minus 1 are the images; the overlay comes after them.
        for (int i = 0; i < count; i++) {
            layoutCell(getChildAt(i), i, cols, size);
        }
        if (tvMore != null) {
            // The overlay takes the last image's cell and, being drawn later, covers it.
            layoutCell(tvMore, count - 1, cols, size);
        }
    }

    private void layoutCell(View child, int index, int cols, int size) {
        // E.g. index 4 with 3 columns, size 101 and gap 8 lands at left 109, top 109.
        int left = (index % cols) * (size + gap);
        int top = (index / cols) * (size + gap);
        child.layout(left, top, left + size, top + size);
    }
}
