// Stand-in for RoundedImageView (com.itheima.roundedimageview): a plain ImageView (no layout sets
// corner attributes).
package com.itheima.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
