/*
 * Shows the logged-in account's tags in a vertical list and lets the user create, rename and
 * delete them. Each change is sent to the server through NetTraffic, and on success the returned
 * SyncPostModel is passed to DbCache.syncAfterOperate; the screen is updated only when that
 * reports true. Creating reloads the whole list from DbCache through loadTag, while renaming and
 * removing patch the shared tagList in place and notify the adapter about the single affected row.
 * The activity owns tagList, the adapter reads it, and holders reach back to it and to adapter
 * from their click callbacks.
 */
package cn.rennolor.zaji.ui.activity.tag;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.tag.BeanTag;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.dialog.CustomDialog1;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.DialogUtil;
import cn.rennolor.zaji.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理
 */
public class ActivityTagManage extends CommonActivity {
    /**
     * Assigned in onCreate. The callbacks in loadTag and in each TagViewHolder use it to push list
     * changes to the RecyclerView.
     */
    TagRecyclerViewAdapter adapter;
    /**
     * Backing list for the adapter. refreshData, the rename callback and the remove callback all
     * mutate this one instance, so row positions always refer to it.
     */
    List<BeanTag> tagList;

    /**
     * Shown and hidden only around the create-tag flow. Rename and remove run without a wait
     * dialog.
     */
    public CustomWaitDialog customWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        // Created before the adapter is attached so getItemCount and refreshData have a list to
        // work on from the first layout pass.
        this.tagList = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The action bar can be null if no toolbar was installed, so the up-button setup is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.customWaitDialog = new CustomWaitDialog(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Every row gets 3 dp of space above it, converted to pixels once here.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dp2px(3)));
        recyclerView.setAdapter(adapter = new TagRecyclerViewAdapter());
        // Runs after setAdapter because its success callback calls adapter.refreshData.
        loadTag();
    }

    /**
     * Asks DbCache for the current account's tags asynchronously. A null or empty result leaves
     * the rows already shown untouched instead of clearing them.
     */
    private void loadTag(){
        DbCache.getInstance().loadAccountTags((new IDbApiCallback<List<BeanTag>>() {
            @Override
            public void onSuccess(List<BeanTag> tags) {
                if (tags != null && !tags.isEmpty()) {
                    adapter.refreshData(tags);
                }
            }

            @Override
            public void onFaild(String msg) {
                // The database layer's failure message is shown to the user as a toast.
                AppUtils.toast(msg);
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag_manage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow returns RESULT_OK to the starting activity before closing, whether or not
        // anything changed.
        if (i == android.R.id.home) {
            setResult(RESULT_OK);
            this.finish();
        } else if (i == R.id.action_tag_add) {
            // The 8 passed here matches the eight-character limit stated in the prompt text.
            new CustomDialog1(this, "操作提示", "请输入需要创建的标签名称,长度不超过8个字。", 8, new CustomDialog1.IDialogEditorCallback() {
                @Override
                public void onSubmit(String s) {
                    // Empty input ends the flow before the wait dialog appears, so nothing needs
                    // hiding.
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    // Every exit after this point hides the dialog again: network failure, sync
                    // failure, sync success, and an exception thrown while starting the request.
                    customWaitDialog.appear();
                    try {
                        // createTag receives the entered name s and the logged-in account id, and
                        // reports back through the callback below.
                        new NetTraffic().createTag(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                            @Override
                            public void onSuccess(SyncPostModel data) {
                                // The server's SyncPostModel is applied to the local database
                                // first. The list is reloaded only after that sync finishes, so
                                // loadTag reads the new tag.
                                DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {

                                    @Override
                                    public void onSuccess(Boolean data) {
                                        customWaitDialog.vanish();
                                        // A false result closes the dialog but leaves the list as
                                        // it was.
                                        if (data) {
                                            loadTag();
                                        }
                                    }

                                    @Override
                                    public void onFaild(String msg) {
                                        customWaitDialog.vanish();
                                        AppUtils.toast(msg);
                                    }
                                }, data);
                            }

                            @Override
                            public void onFailure(String message) {
                                customWaitDialog.vanish();
                                AppUtils.toast(message);
                            }
                        }, s, ScyhAccountLib.getInstance().getLoginAccountId());
                    } catch (Exception e) {
                        // Catches only exceptions thrown synchronously while starting the request.
                        // Later failures arrive through onFailure.
                        customWaitDialog.vanish();
                        AppUtils.toast(e.getMessage());
                    }
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }

        // Both menu branches fall through to the superclass, so its default handling still runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return null;
    }

    // tag item分隔
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels placed above each item.
         */
        private int topBottom;

        public SpaceItemDecoration(int topBottom) {
            this.topBottom = topBottom;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The item at the last adapter position gets a fixed 222 px bottom offset so it can
            // scroll clear of the screen bottom. For example, with 5 tags, only position 4 gets
            // it.
            if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                //最后一个item距离底部的距离
                outRect.bottom = 222;
            }
            // Views without a position report -1 and get no top offset. Every positioned item, the
            // first included, gets topBottom above it.
            if (parent.getChildPosition(view) != -1) {
                outRect.top = topBottom;
            }
        }
    }

    class TagRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
        /**
         * Replaces the contents of the activity's tagList rather than swapping the reference, then
         * rebinds every row.
         */
        public void refreshData(List<BeanTag> data) {
            tagList.clear();
            tagList.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_tag_manager, parent, false);
            return new TagViewHolder(ActivityTagManage.this, itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {
            // A payload arrives from the rename path, which calls notifyItemChanged(pos, bean).
            // Only BeanTag payloads are rebound, and an empty payload list falls back to a full
            // bind.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                for (Object data : payloads) {
                    if (data instanceof BeanTag) {
                        holder.bendData(data);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
            // Positions map one-to-one onto tagList indexes.
            BeanTag tag = tagList.get(position);
            holder.bendData(tag);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the list is null or empty.
            if (tagList != null && !tagList.isEmpty()) {
                return tagList.size();
            }
            return 0;
        }

    }

    /**
     * Binds one BeanTag to a tag-manager row and wires that row's edit and remove buttons.
     */
    class TagViewHolder extends BaseRecyclerHolder<BeanTag> {

        public TagViewHolder(Context context, View itemView) {
            super(context, itemView);

        }

        @Override
        public <T extends View> T getView(int viewId) {
            // Delegates view lookup to the base holder's getViewImpl.
            return super.getViewImpl(viewId);
        }

        @Override
        public boolean bendData(BeanTag tag) {
            setText(R.id.tv_tagmanager_tag, "" + tag.getContent_())
                    .setText(R.id.tv_tagmanager_tag_count, "" + tag.getCount_())
                    .setOnClickListener(R.id.ly_tagmanager_edit, view -> {
                        // The rename dialog uses the same eight-character prompt as create. Its
                        // submit handler does not run the empty-input check that create does.
                        new CustomDialog1(ActivityTagManage.this, "操作提示", "请输入新的标签名称,长度不超过8个字", 8, new CustomDialog1.IDialogEditorCallback() {
                            @Override
                            public void onSubmit(String s) {
                                try {
                                    // modifyTag gets the tag's id and the new name s. Both the
                                    // request and the sync step catch exceptions and only print
                                    // them, so those errors never reach the user.
                                    new NetTraffic().modifyTag(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                                        @Override
                                        public void onSuccess(SyncPostModel data) {
                                            try {
                                                DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        if (aBoolean) {
                                                            // The row is looked up by its tag when the request
                                                            // returns, not by the index it had when it was bound.
                                                            int pos = tagList.indexOf(tag);
                                                            if (pos < 0) {
                                                                return;
                                                            }
                                                            // The bean is the tag object now held in tagList.
                                                            // Its content is set to s locally instead of
                                                            // reloading, and passing it as the payload sends the
                                                            // row through the partial-bind branch above.
                                                            BeanTag bean = tagList.get(pos);
                                                            bean.setContent_(s);
                                                            adapter.notifyItemChanged(pos, bean);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFaild(String msg) {
                                                        AppUtils.toast(msg);
                                                    }
                                                }, data);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // A server-side rename failure is shown as a toast,
                                            // and the row keeps its old name.
                                            AppUtils.toast(message);
                                        }
                                    }, tag.getId_(), s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    })
                    .setOnClickListener(R.id.ly_tagmanager_remove, view -> {
                        // Asks for confirmation and shows the tag's current name in the message.
                        DialogUtil.doubleButtomDialog(ActivityTagManage.this, "删除提示", "确定要删除标签[" + tag.getContent_() + "]吗?选择确定将删除标签,取消返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button starts the removal. Any other button
                                // just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    try {
                                        // removeTag needs only the tag's id. On success the local
                                        // database is synced first, and the row is dropped only
                                        // after that sync reports true.
                                        new NetTraffic().removeTag(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                                            @Override
                                            public void onSuccess(SyncPostModel data) {
                                                DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        if (aBoolean) {
                                                            // The tag's current index is used both to remove it
                                                            // from the list and to tell the adapter, so the list
                                                            // and the view stay in step.
                                                            int pos = tagList.indexOf(tag);
                                                            if (pos >= 0) {
                                                                tagList.remove(pos);
                                                                adapter.notifyItemRemoved(pos);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFaild(String msg) {
                                                        AppUtils.toast(msg);
                                                    }
                                                }, data);
                                            }

                                            @Override
                                            public void onFailure(String message) {
                                                // A server-side removal failure is shown as a toast,
                                                // and the row stays in the list.
                                                AppUtils.toast(message);
                                            }
                                        }, tag.getId_());
                                    } catch (Exception e) {
                                        // An exception thrown while starting the removal request
                                        // is printed here.
                                        e.printStackTrace();
                                        ts(e.getMessage());
                                    }
                                }
                            }
                        });
                    });
            return false;
        }

    }

}
