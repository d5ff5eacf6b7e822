/*
 * Linear layout manager whose smooth scrolls end with the target item aligned to the start edge,
 * and whose layout pass logs and swallows index errors instead of throwing them. One scroller is
 * created lazily and reused for every later smooth scroll, with only its target position changed.
 */
package cn.rennolor.module_ad.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AdLinearLayoutManager extends LinearLayoutManager {
    private TopLinearSmoothScroller topLinearSmoothScroller;

    private static class TopLinearSmoothScroller extends LinearSmoothScroller {
        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Snapping to start puts the target item's top edge at the top of the list, rather than
         * scrolling the least distance that makes it visible.
         */
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    public AdLinearLayoutManager(Context context) {
        super(context);
    }

    public AdLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        // The context of the first RecyclerView scrolled is kept for all later scrolls.
        if (topLinearSmoothScroller == null) {
            topLinearSmoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
        }
        topLinearSmoothScroller.setTargetPosition(position);
        // Starting this scroller stops the one that the superclass call just started, so the
        // start-aligned scroll is the one that runs.
        startSmoothScroll(topLinearSmoothScroller);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("BUG", "crash in RecyclerView");
        }
    }

}
