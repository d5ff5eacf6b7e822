package cn.rennolor.zaji.common.adapter.recycleview;

import cn.rennolor.zaji.R;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 列表项的基类：缓存查找过的控件，提供连写的设置方法
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public abstract <V extends View> V getView(int viewId);

    public abstract boolean bendData(T data);

    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewImpl(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseRecyclerHolder<T> setText(int viewId, CharSequence text) {
        TextView view = getViewImpl(viewId);
        view.setText(text);
        return this;
    }

    public BaseRecyclerHolder<T> setTextColor(int viewId, int colorRes) {
        TextView view = getViewImpl(viewId);
        view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public BaseRecyclerHolder<T> setVisible(int viewId, boolean visible) {
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public BaseRecyclerHolder<T> setVisible(int viewId, int visibility) {
        getViewImpl(viewId).setVisibility(visibility);
        return this;
    }

    public BaseRecyclerHolder<T> setImageResource(int viewId, int resId) {
        ImageView view = getViewImpl(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseRecyclerHolder<T> setImageDrawableRes(int viewId, int resId) {
        ImageView view = getViewImpl(viewId);
        view.setImageDrawable(ContextCompat.getDrawable(mContext, resId));
        return this;
    }

    public BaseRecyclerHolder<T> setImageUrl(int viewId, String url) {
        ImageView view = getViewImpl(viewId);
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    public BaseRecyclerHolder<T> setChecked(int viewId, boolean checked) {
        CompoundButton view = getViewImpl(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseRecyclerHolder<T> setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getViewImpl(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseRecyclerHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        getViewImpl(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 卡片底部的标签图标：笔记有标签时显示
     */
    public BaseRecyclerHolder<T> showBottomMenuTags(boolean show) {
        return setVisible(R.id.iv_cardview_item_ext_tag, show);
    }
}
