/*
 * A SwipeRefreshLayout that lets a caller put its own drawable into the pull-down progress
 * indicator. setProgressView hands a CustomProgressDrawable to the first ImageView child, and that
 * drawable reads isRefreshing from this layout to decide whether to spin.
 */
package cn.rennolor.zaji.ui.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局：下拉时转动的圆圈换成 CustomProgressDrawable（转动的刷新图标）
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /** 刷新回调（Kotlin 里以 CustomSwipeRefreshLayout.OnRefreshListener 引用） */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 把下拉时出现的圆形进度里的图换成自定义的 drawable */
    public void setProgressView(CustomProgressDrawable drawable) {
        // Only the first ImageView child found gets the drawable; without one the call does
        // nothing.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(drawable);
                return;
            }
        }
    }
}
