// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) ClipPagerTitleView: a tab title
// drawn in its text colour, and in the clip colour while its page is chosen (the part over the
// indicator). Sizes are in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor;
    private int clipColor;
    private boolean chosen;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        textColor = getCurrentTextColor();
        clipColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        if (!chosen) super.setTextColor(color);
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        if (chosen) super.setTextColor(clipColor);
    }

    /** The size is in pixels. */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        chosen = true;
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        chosen = false;
        super.setTextColor(textColor);
    }
}
