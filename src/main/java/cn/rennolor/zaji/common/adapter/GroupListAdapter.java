/*
 * Manages a list of groups in which each row offers add, edit and remove actions. Each action goes
 * to the server through NetTraffic, then passes the reply to DbCache.syncAfterOperate. Only when
 * that sync returns true does the code update the local list, refresh the row and post
 * UPDATE_GROUP on EventBus. bendData attaches one MyOnClickListener, holding the adapter position
 * at bind time, to all six action views, and onClickCallback picks the action from the clicked
 * view's id. Add and edit open a CustomDialogCreateGroup first, while remove acts at once. A
 * failure at any stage shows a toast.
 */
package cn.rennolor.zaji.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.group.GroupBean;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.ui.dialog.CustomDialogCreateGroup;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.FileViewHolder> {
    private List<GroupBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    class FileViewHolder extends BaseRecyclerHolder<GroupBean> {

        FileViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public <T extends View> T getView(int viewId) {
            return this.getViewImpl(viewId);
        }

        @Override
        public boolean bendData(GroupBean data) {
            setText(R.id.file_name, data.name)
                    .setText(R.id.file_size, "" + data.absPath);
            if (data.isDirectory) {
                setImageResource(R.id.file_icon, R.drawable.ic_folder);
            } else {
                setImageResource(R.id.file_icon, R.drawable.ic_file);
            }
            // The divider is hidden only at layout position 0. Setting both branches keeps
            // recycled holders right.
            if (getLayoutPosition() == 0) {
                setVisible(R.id.divider, false);
            } else {
                setVisible(R.id.divider, true);
            }

            // The position is read once, at bind time, and every action uses it to find the bean
            // in mDatas. removeData marks all rows as changed so that each holder is rebound and
            // gets a fresh position.
            MyOnClickListener listener = new MyOnClickListener(getAdapterPosition());

            // The layout and the icon of each action share one listener, so a tap on either
            // reaches the same case in onClickCallback, where the ly_ and iv_ ids fall through
            // together.
            setOnClickListener(R.id.ly_group_manager_edit, listener)
                    .setOnClickListener(R.id.ly_group_manager_remove, listener)
                    .setOnClickListener(R.id.iv_group_manager_edit, listener)
                    .setOnClickListener(R.id.iv_group_manager_remove, listener)
                    .setOnClickListener(R.id.ly_group_manager_add, listener)
                    .setOnClickListener(R.id.iv_group_manager_add, listener)
            ;

            // Whole-row clicks go to mOnItemClickLitener with the position at click time. Nothing
            // in this adapter calls onItemLongClick.
            setOnClickListener(itemView.getId(), v -> mOnItemClickLitener.onItemClick(v, getAdapterPosition()));
            return true;
        }
    }

    /**
     * 构造所需数据
     */
    public GroupListAdapter(Context context, List<GroupBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    /**
     * The bean is looked up once, before any dialog or network call, so every callback below acts
     * on that same object. Later list updates find it again with indexOf instead of reusing pos.
     * pos must be a valid index into mDatas, or get throws.
     */
    private void onClickCallback(View v, int pos) {
        Log.e("GroupListAdapter", String.valueOf(pos));
        GroupBean bean = mDatas.get(pos);
        switch (v.getId()) {
            case R.id.iv_group_manager_add:
            case R.id.ly_group_manager_add:
                AppUtils.toast(bean.name);
                // The dialog opens with an empty title and description. On submit, a group is
                // created from the entered title and desc, with bean.root_gId and bean.groupId as
                // the last two arguments.
                new CustomDialogCreateGroup(mContext, "", "", new CustomDialogCreateGroup.IDialogCreateGroupCallback() {
                    @Override
                    public void onCancel() {
                        AppUtils.toast("取消了。" + bean.root_gId);
                    }

                    @Override
                    public void onSubmit(String title, String desc) {
                        System.out.println("当前需要创建的是=\t" + bean.groupId + "--" + bean.root_gId + "-" + title);

                        // The try catches only exceptions that createGroup throws directly.
                        // Failures reported later come back through onFailure or onFaild and are
                        // shown as toasts.
                        try {
                            new NetTraffic().createGroup(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                                                             @Override
                                                             public void onSuccess(SyncPostModel mRsp) {
                                                                 // The server reply mRsp goes to syncAfterOperate.
                                                                 // Only a true result changes the bean and the UI,
                                                                 // and a false result changes nothing and shows
                                                                 // nothing.
                                                                 DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                                                                     @Override
                                                                     public void onSuccess(Boolean s) {
                                                                         if (s) {
                                                                             // The parent now holds a child, so it is shown with
                                                                             // the folder icon. notifyItemChanged uses the
                                                                             // bean's current position in the list.
                                                                             bean.setDirectory(true);
                                                                             notifyItemChanged(mDatas.indexOf(bean));
                                                                             // Posts UPDATE_GROUP with an empty second argument,
                                                                             // so subscribers on the default EventBus learn that
                                                                             // the groups changed.
                                                                             EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE_GROUP, ""));
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onFaild(String msg) {
                                                                         AppUtils.toast("操作失败" + msg);
                                                                     }
                                                                 }, mRsp);
                                                             }

                                                             @Override
                                                             public void onFailure(String e) {
                                                                 AppUtils.toast("操作失败" + e);
                                                             }
                                                         }
                                    , title,
                                    desc,
                                    bean.root_gId, bean.groupId);
                        } catch (Exception e) {
                            AppUtils.toast(e.getMessage());
                        }
                    }
                }).show();


                break;
            case R.id.iv_group_manager_edit:
            case R.id.ly_group_manager_edit:
                // The edit dialog is filled with the bean's current name and absPath. On submit,
                // groupId, title and desc are sent in that order.
                new CustomDialogCreateGroup(mContext, bean.name, bean.absPath, new CustomDialogCreateGroup.IDialogCreateGroupCallback() {
                    @Override
                    public void onCancel() {
                        AppUtils.toast("取消了。");
                    }

                    @Override
                    public void onSubmit(String title, String desc) {
                        try {
                            new NetTraffic().modifyGroup(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                                                             @Override
                                                             public void onSuccess(SyncPostModel mRsp) {
                                                                 DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                                                                     @Override
                                                                     public void onSuccess(Boolean s) {
                                                                         if (s) {
                                                                             // The bean is changed only after both the request
                                                                             // and the sync succeed, so the row keeps its old
                                                                             // name and absPath if either one fails.
                                                                             bean.name = title;
                                                                             bean.absPath = desc;
                                                                             notifyItemChanged(mDatas.indexOf(bean));
                                                                             EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE_GROUP, ""));
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onFaild(String msg) {
                                                                         AppUtils.toast("操作失败" + msg);
                                                                     }
                                                                 }, mRsp);
                                                             }

                                                             @Override
                                                             public void onFailure(String e) {
                                                                 AppUtils.toast("操作失败" + e);
                                                             }
                                                         }
                                    , bean.groupId,
                                    title,
                                    desc);
                        } catch (Exception e) {
                            AppUtils.toast(e.getMessage());
                        }
                    }
                }).show();
                break;
            case R.id.iv_group_manager_remove:
            case R.id.ly_group_manager_remove:

                // Remove sends only bean.groupId, with no dialog in between.
                try {
                    new NetTraffic().removeGroup(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                                                     @Override
                                                     public void onSuccess(SyncPostModel mRsp) {
                                                         DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                                                             @Override
                                                             public void onSuccess(Boolean s) {
                                                                 if (s) {
                                                                     // Unlike add and edit, a false sync result here
                                                                     // shows a toast.
                                                                     removeData(bean);
                                                                     EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE_GROUP, ""));
                                                                 } else {
                                                                     AppUtils.toast("删除条目失败");
                                                                 }
                                                             }

                                                             @Override
                                                             public void onFaild(String msg) {
                                                                 AppUtils.toast("操作失败" + msg);
                                                             }
                                                         }, mRsp);
                                                     }

                                                     @Override
                                                     public void onFailure(String e) {
                                                         AppUtils.toast("操作失败" + e);
                                                     }
                                                 }
                            , bean.groupId);
                } catch (Exception e) {
                    AppUtils.toast(e.getMessage());
                }
                break;
        }
    }

    /**
     * indexOf, which uses equals, finds the bean's current position, which can differ from the
     * bind-time pos after earlier removals. After notifyItemRemoved, every remaining row is marked
     * as changed so each holder is rebound and its MyOnClickListener gets the new position. For
     * example, removing index 1 of 4 leaves 3 rows, and indices 0 to 2 are rebound.
     */
    private void removeData(GroupBean bean) {
        int pos = mDatas.indexOf(bean);
        Log.e("GroupListAdapter", String.valueOf(pos));
        mDatas.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(0, mDatas.size());
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickListener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_file_list_manage, parent, false);
        FileViewHolder viewHolder = new FileViewHolder(mContext, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        holder.bendData(mDatas.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }

    }

    /**
     * Holds the position captured in bendData and forwards each click with it. All action views of
     * one row share a single instance.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private final int pos;

        MyOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            onClickCallback(v, this.pos);
        }
    }
}
