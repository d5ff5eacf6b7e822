/*
 * Displays groups for picking one. Each row shows the name, absPath and count, with a folder icon
 * when isDirectory is true and a file icon otherwise. The adapter has no actions of its own: a tap
 * on a row reports the view and its layout position to the listener set through
 * setOnItemClickListener.
 */
package cn.rennolor.zaji.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.model.group.GroupBean;

import java.util.List;

public class GroupSelectAdapter extends RecyclerView.Adapter<GroupSelectAdapter.FileViewHolder> {
    private List<GroupBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    class FileViewHolder extends BaseRecyclerHolder<GroupBean>{

        FileViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
        @Override
        public <T extends View> T getView(int viewId) {
            return this.getViewImpl(viewId);
        }

        @Override
        public boolean bendData(GroupBean data) {
            // count is turned into text by string concatenation and shown in the file_time view.
            setText(R.id.file_name,data.name)
                    .setText(R.id.file_size,""+  data.absPath)
            .setText(R.id.file_time,""+data.count);
            if (data.isDirectory) {
                setImageResource(R.id.file_icon, R.drawable.ic_folder);
            } else {
                setImageResource(R.id.file_icon, R.drawable.ic_file);
            }
            // Only position 0 hides its divider. Both branches are set because holders are
            // recycled.
            if (getLayoutPosition() == 0) {
                setVisible(R.id.divider, false);
            } else {
                setVisible(R.id.divider, true);
            }
            // The position is read at click time. mOnItemClickLitener is called without a null
            // check, so it must be set before any row is tapped.
            setOnClickListener(itemView.getId(), v -> mOnItemClickLitener.onItemClick(v, getLayoutPosition()));
            return true;
        }
    }



    public GroupSelectAdapter(Context context, List<GroupBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private GroupSelectAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickListener(GroupSelectAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_file_list_select, parent, false);
        FileViewHolder viewHolder = new FileViewHolder(mContext, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        holder.bendData(mDatas.get(position));

    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null; unlike GroupListAdapter, this method has no null check.
        return mDatas.size();
    }


}
