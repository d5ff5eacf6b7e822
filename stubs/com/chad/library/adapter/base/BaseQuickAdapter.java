// Stand-in for BRVAH 2.x (com.chad.library) BaseQuickAdapter: a RecyclerView adapter over a list
// that inflates one row layout, creates the subclass's holder type, hands each row to convert(),
// reports row and child clicks, and asks for the next page when the last row is shown.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_END = 2;

    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnabled;
    private int loadMoreState = LOAD_IDLE;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one row. */
    protected abstract void convert(K helper, T item);

    /** The row layout for a view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Shows this list in place of the old one (kept by reference) and restarts paging. */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadMoreState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Replaces the row at index. */
    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = createBaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.adapter = this;
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && onItemClickListener != null)
                    onItemClickListener.onItemClick(this, v, p);
            });
        }
        convert(holder, getItem(position));
        requestLoadMoreIfLast(position);
    }

    /** Builds the holder class named by the subclass's type argument, else a plain holder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ---- paging: the listener is asked for more once the last row is bound ----

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreRecyclerView = recyclerView;
        this.loadMoreEnabled = true;
    }

    /** The page asked for has arrived and more may follow. */
    public void loadMoreComplete() {
        loadMoreState = LOAD_IDLE;
    }

    /** No further pages: stop asking until new data is set. */
    public void loadMoreEnd() {
        loadMoreState = LOAD_END;
    }

    /** The page asked for failed: it is asked for again when the last row is shown again. */
    public void loadMoreFail() {
        loadMoreState = LOAD_IDLE;
    }

    private void requestLoadMoreIfLast(int position) {
        if (!loadMoreEnabled || loadMoreListener == null || loadMoreState != LOAD_IDLE
                || position != getItemCount() - 1) {
            return;
        }
        loadMoreState = LOAD_RUNNING;
        Runnable ask = () -> {
            if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
        };
        if (loadMoreRecyclerView != null) {
            loadMoreRecyclerView.post(ask);
        } else {
            new Handler(Looper.getMainLooper()).post(ask);
        }
    }
}
