// Stand-in for BRVAH 2.x (com.chad.library) BaseMultiItemQuickAdapter: rows pick their layout by
// the view type their entity reports.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, 0);
        // An item type with no layout throws here. BRVAH 2.x instead returns -404 from getLayoutId
        // and fails only when that layout is inflated.
        if (layout == 0) throw new IllegalStateException("no layout for item type " + viewType);
        return layout;
    }
}
