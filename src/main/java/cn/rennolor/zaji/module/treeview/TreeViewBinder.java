package cn.rennolor.zaji.module.treeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 把一种节点绑定到它的列表项
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, RecyclerView.Adapter<VH> adapter, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }

        protected <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
