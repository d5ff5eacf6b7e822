/*
 * Horizontally scrolling strip of breadcrumb tabs, each tied to a GroupBean kept in a parallel
 * stack. addTab pushes the bean and inflates a tab whose text view carries the bean as a tag and
 * the caller's click listener. It greys the previous last tab and scrolls toward the end, so only
 * the newest tab keeps the foreground color. removeTab and removeTabTop pop the stack and drop the
 * last tab view, returning true only when a view was actually removed.
 */
package cn.rennolor.zaji.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.group.GroupBean;

import java.util.Stack;

public class TabView extends HorizontalScrollView {
    private LayoutInflater mInflater = null;
    private LinearLayout mLayout = null;
    private Stack<GroupBean> mStack = new Stack<>();

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabView(Context context) {
        super(context);
        init();
    }

    /**
     * All tabs live in one horizontal LinearLayout, the scroll view's single child, with 1 px side
     * padding.
     */
    private void init() {
        // 禁止“overscroll”模式
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        mInflater = LayoutInflater.from(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout = new LinearLayout(getContext());
        mLayout.setPadding(1, 0, 1, 0);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLayout, params);
    }

    /**
     * 增加一个标签键
     */
    public void addTab(String title, GroupBean groupBean, OnClickListener onclical) {
        mStack.add(groupBean);
        View tabItem = mInflater.inflate(R.layout.item_tab_text, mLayout, false);
        TextView textView = (TextView) tabItem.findViewById(R.id.file_name);
        textView.setOnClickListener(onclical);
        textView.setText(title);
        textView.setTag(R.id.tag, groupBean);
        textView.setTextColor(getResources().getColor(R.color.color_forceground));
        // The first tab hides its leading arrow; each later tab keeps it and turns the previous
        // last tab gray.
        if (mLayout.getChildCount() <= 0) {
            tabItem.findViewById(R.id.arrow).setVisibility(GONE);
        } else {
            TextView textView1 = mLayout.getChildAt(mLayout.getChildCount() - 1).findViewById(R.id.file_name);
            textView1.setTextColor(getResources().getColor(R.color.gray));
        }
        mLayout.addView(tabItem, mLayout.getChildCount());
        // A 1000 px smooth scroll, clamped by HorizontalScrollView to the content end, brings the
        // newest tab into view.
        postDelayed(() -> smoothScrollBy(1000, 0), 5L);
    }

    /**
     * 删除一个标签页
     * 并返回是否删除了标签视图
     */
    public boolean removeTab(GroupBean groupBean) {
        // If the given bean's name matches the stack top, nothing changes and false is returned; a
        // null bean skips this check. Otherwise the top is popped, and Stack.pop throws
        // EmptyStackException when the stack is empty.
        if (mStack.size() > 0) {
            if (groupBean != null && mStack.peek().name.equals(groupBean.name)) {
                return false;
            }
        }

        int size = mLayout.getChildCount();
        mStack.pop();
        // With one tab view left, the stack is still popped but the view stays and only its arrow
        // is hidden, so the stack can end up shorter than getCount.
        if (size > 1) {
            mLayout.removeViewAt(size - 1);
            TextView textView = mLayout.getChildAt(mLayout.getChildCount() - 1).findViewById(R.id.file_name);
            textView.setTextColor(getResources().getColor(R.color.color_forceground));
            return true;
        } else if (mLayout.getChildCount() == 1) {
            mLayout.getChildAt(mLayout.getChildCount() - 1).findViewById(R.id.arrow).setVisibility(GONE);
        }
        return false;
    }

    public int getCount() {
        return mLayout.getChildCount();
    }

    /**
     * Hands out the live stack, so caller changes affect later removeTab name checks.
     */
    public Stack<GroupBean> getStack() {
        return mStack;
    }

    /**
     * Same as removeTab without the name check: always pops and trims the last tab.
     */
    public boolean removeTabTop() {
        int size = mLayout.getChildCount();
        mStack.pop();
        if (size > 1) {
            mLayout.removeViewAt(size - 1);
            TextView textView = mLayout.getChildAt(mLayout.getChildCount() - 1).findViewById(R.id.file_name);
            textView.setTextColor(getResources().getColor(R.color.color_forceground));
            return true;
        } else if (mLayout.getChildCount() == 1) {
            mLayout.getChildAt(mLayout.getChildCount() - 1).findViewById(R.id.arrow).setVisibility(GONE);
        }
        return false;
    }
}
