/*
 * Binds directory nodes of a tree view and keeps a single selection among them. The binder holds
 * the selected node and the adapter positions of the current and previously checked rows, and
 * every row it binds shares them. Checking a row records its node, then asks the adapter to rebind
 * the previously checked row so that its box is cleared. A tag set on the box during bind marks a
 * programmatic check, so the listener ignores it.
 */
package cn.rennolor.zaji.common.adapter.recycleview.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.module.treeview.TreeNode;
import cn.rennolor.zaji.module.treeview.TreeViewBinder;
import cn.rennolor.scyh_account.utils.MaterialCheckBox;

public class DirNodeBinder extends TreeViewBinder<DirNodeBinder.ViewHolder> {
    private int oldPosition = -1, currentPosition = -1;
    private TreeNode selectedNode;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, RecyclerView.Adapter<ViewHolder> adapter, int position, TreeNode node) {
        if (node == null && position != currentPosition && holder.getCheckBox().isChecked()) {
            holder.getCheckBox().setChecked(false);
        }
        // Recycled holders keep the previous row's rotation, so the arrow is reset to zero and the
        // right-pointing icon before the expanded state is applied; expanded nodes turn it 90
        // degrees.
        int rotateDegree = 0;
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);
        if (node.isExpand()) rotateDegree = 90;
        holder.ivArrow.setRotation(rotateDegree);

        // Node content is cast to Dir; any other content type throws ClassCastException here.
        Dir Dir = (Dir) node.getContent();
        holder.tvName.setText(Dir.dirName);

        // INVISIBLE keeps the arrow's space, so a leaf's name stays at the same offset as in
        // expandable rows.
        if (node.isLeaf()) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
        // For the selected node, the row's position becomes both current and old, and the box is
        // tagged before it is checked, so the listener treats the check as a restore rather than a
        // new selection.
        if (selectedNode != null && selectedNode == node) {
            currentPosition = holder.getAdapterPosition();
            oldPosition = currentPosition;
            holder.getCheckBox().setTag(new Object());
            holder.getCheckBox().setChecked(true);
        } else if (holder.getCheckBox().isChecked()) {
            holder.getCheckBox().setChecked(false);
        }
        // A new listener is attached on every bind so that it captures this holder's node.
        holder.getCheckBox().setOnCheckedChangedListener(new MaterialCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                // An untagged check is a user selection. For example, if row 2 was selected and
                // row 5 is checked, selectedNode becomes row 5's node, row 2 is rebound with
                // payload 1 and unchecked, and oldPosition becomes 5. A tagged check, or any
                // uncheck, only clears the tag.
                if (isChecked && view.getTag() == null) {
                    currentPosition = holder.getAdapterPosition();
                    selectedNode = node;
                    if (oldPosition != -1) {
                        adapter.notifyItemChanged(oldPosition, 1);
                    }
                    oldPosition = currentPosition;
                } else {
                    view.setTag(null);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }

    /**
     * Caches the arrow, name and checkbox views of an item_dir row, so bindView doesn't look them
     * up on each bind.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;
        private MaterialCheckBox mCheckBox;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.mCheckBox = findViewById(R.id.dir_cb_select);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public TextView getTvName() {
            return tvName;
        }

        public MaterialCheckBox getCheckBox() {
            return mCheckBox;
        }
    }
}
