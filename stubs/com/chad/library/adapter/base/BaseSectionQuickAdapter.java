// Stand-in for BRVAH 2.x (com.chad.library) BaseSectionQuickAdapter: header rows use their own
// layout and are bound by convertHead(), item rows by convert().
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item != null && item.isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : mLayoutResId;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            holder.adapter = this;
            // Unlike BRVAH, this stub does not make a header row span the full width of a
            // staggered grid before binding it.
            convertHead(holder, getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
