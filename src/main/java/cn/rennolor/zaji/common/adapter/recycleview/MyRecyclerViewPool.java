/*
 * A RecycledViewPool subclass whose four overrides only forward to the base pool, so its limits,
 * counts and view reuse behave exactly like RecyclerView's own pool.
 */
package cn.rennolor.zaji.common.adapter.recycleview;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerViewPool extends RecyclerView.RecycledViewPool {


    @Override
    public void setMaxRecycledViews(int viewType, int max) {

        super.setMaxRecycledViews(viewType, max);
    }


    @Override
    public int getRecycledViewCount(int viewType) {
        return super.getRecycledViewCount(viewType);
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder recycledView = super.getRecycledView(viewType);

        return recycledView;
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {

        super.putRecycledView(scrap);
    }
}
