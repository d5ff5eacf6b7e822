/*
 * Expands and collapses a view by animating its layout height over 300 ms, turning a toggle view
 * to 180 degrees when open and back to 0 when closed. open measures the full content height at the
 * parent's width and grows from 0; close shrinks from the current height. When the animation ends,
 * open restores WRAP_CONTENT, while close leaves height 0 and sets GONE. toggle chooses between
 * them by the view's visibility.
 */
package cn.rennolor.zaji.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开/收起动画：目标控件的高度在 0 和内容高度之间变化，开关控件随之旋转
 */
public class HiddenAnimUtils {
    private static final long DURATION = 300;
    private final View hideView;
    private final View toggleView;

    /**
     * The context is not kept.
     */
    private HiddenAnimUtils(Context context, View hideView, View toggleView) {
        this.hideView = hideView;
        this.toggleView = toggleView;
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View toggleView) {
        return new HiddenAnimUtils(context, hideView, toggleView);
    }

    /**
     * 显示时收起，隐藏时展开
     */
    public void toggle() {
        // Visibility stays VISIBLE during a closing animation, so a second toggle then calls close
        // again instead of opening.
        if (hideView.getVisibility() == View.VISIBLE) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        hideView.setVisibility(View.VISIBLE);
        // Measured at the parent's exact width with unbounded height, giving the content's full
        // height, e.g. for wrapped text.
        int width = ((View) hideView.getParent()).getWidth();
        hideView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animate(0, hideView.getMeasuredHeight(), false);
        toggleView.animate().rotation(180).setDuration(DURATION).start();
    }

    public void close() {
        // Already hidden: nothing runs and the toggle view is not turned.
        if (hideView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Starts from the current laid-out height, so a view shown without animation also
        // collapses smoothly.
        animate(hideView.getHeight(), 0, true);
        toggleView.animate().rotation(0).setDuration(DURATION).start();
    }

    private void animate(int from, int to, boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = hideView.getLayoutParams();
            // Each frame writes the new height and sets the params again so the view is laid out
            // at that height.
            params.height = (int) a.getAnimatedValue();
            hideView.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = hideView.getLayoutParams();
                // 展开结束后恢复自适应高度
                params.height = hideAtEnd ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
                hideView.setLayoutParams(params);
                if (hideAtEnd) {
                    // GONE after shrinking, so the next toggle opens it.
                    hideView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
