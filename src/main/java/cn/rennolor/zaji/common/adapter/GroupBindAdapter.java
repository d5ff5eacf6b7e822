/*
 * Shows a list of GroupBean rows, each with a name, the absPath text, a folder or file icon and a
 * switch, and binds or unbinds one record (the note id given at construction) to a group when the
 * switch is flipped. Each row's bendData fills the views, attaches the switch listener that calls
 * DbCache's bindGroup or unBindGroup, and sends whole-row clicks to the listener set through
 * setOnItemClickListener. The bind and unbind callbacks update the bean's isSelect flag on
 * success, so the row shows that stored state the next time it is bound.
 */
package cn.rennolor.zaji.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.model.group.GroupBean;
import cn.rennolor.scyh_account.utils.SwitchButton;

import java.util.List;

public class GroupBindAdapter extends RecyclerView.Adapter<GroupBindAdapter.FileViewHolder> {
    /**
     * The adapter keeps a reference to the list it is given; onBindViewHolder and getItemCount
     * read it directly, so it must not be null.
     */
    private List<GroupBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The record id that every bindGroup call made from a row's switch receives.
     */
    private String mNoteId;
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
            // The empty-string concatenation turns a null absPath into the text "null" instead of
            // throwing.
            setText(R.id.file_name,data.name)
                    .setText(R.id.file_size,""+  data.absPath);
            if (data.isDirectory) {
                setImageResource(R.id.file_icon, R.drawable.ic_folder);
            } else {
                setImageResource(R.id.file_icon, R.drawable.ic_file);
            }

            SwitchButton sb = getView(R.id.sb_group_bind);
            // The listener is replaced on every bind, so a recycled row acts only on the group it
            // currently shows, and the switch first takes that group's state without calling the
            // previous group's listener. Binding passes groupId and mNoteId, while unbinding passes
            // only groupId.
            sb.setOnCheckedChangeListener(null);
            sb.setChecked(data.isSelect);
            sb.setOnCheckedChangeListener((buttonView, isChecked) -> {
               if(isChecked){
                   // On success GroupBindCallback sets data.isSelect to true. On failure it only
                   // shows a toast, so the bean keeps its old value while the switch stays checked
                   // until the row is bound again.
                   DbCache.getInstance().bindGroup(new GroupBindCallback(this,data),data.groupId ,mNoteId);
               }else{
                   DbCache.getInstance().unBindGroup(new GroupUnbindCallback(this,data),data.groupId);
               }
            });

            // Only the row at layout position 0 hides its divider. Both branches are needed
            // because holders are recycled, and a holder that was at position 0 may later show
            // another row.
            if (getLayoutPosition() == 0) {
                setVisible(R.id.divider, false);
            } else {
                setVisible(R.id.divider, true);
            }
            // The position is read when the click happens, not when the row is bound.
            // setOnItemClickListener must have been called before the first click, because
            // mOnItemClickLitener is dereferenced without a check.
            setOnClickListener(itemView.getId(), v -> mOnItemClickLitener.onItemClick(v, getLayoutPosition()));
            return true;
        }
    }



    /**
     * recordId is stored as mNoteId. The inflater comes from the same context that each holder
     * receives.
     */
    public GroupBindAdapter(Context context, List<GroupBean> datas,String recordId) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
        mNoteId = recordId;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private GroupBindAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickListener(GroupBindAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_file_list_bind_ornot, parent, false);
        FileViewHolder viewHolder = new FileViewHolder(mContext, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        holder.bendData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


}
