/*
 * Lets the user choose which tags belong to one note, given by the "note_id" intent extra, and
 * then saves the change. onCreate loads a tag list for the note in which each tag carries a
 * selected flag. Selected tags become text chips in the flow layout and their ids are stored in
 * tagsOrg; every tag gets a switch row in the adapter. Flipping a switch adds or removes a chip
 * and updates tagId_create and tagId_minus against tagsOrg. The submit menu item runs bindTag,
 * which sends those sets to the server, syncs the local cache from the reply, and returns the
 * chosen names under "tags" with RESULT_OK.
 */
package cn.rennolor.zaji.ui.activity.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import cn.rennolor.zaji.ui.activity.AppManager;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.scyh_account.utils.SwitchButton;
import cn.rennolor.scyh_account.utils.XCFlowLayout;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签的页面
 */
public class ActivityTagSelect extends CommonActivity {
    /**
     * Shown by bindTag before the request and hidden on every success, failure and exception path.
     */
    public CustomWaitDialog customWaitDialog;

    /**
     * Read from the intent in onCreate; a null or empty value shows a message and closes the page
     * before any loading.
     */
    private String note_id;

    //已选中标签集合，因为布局的原因，需要在xcflowlayout中添加子view，view是textview，tag就是其中内容
    private final ArrayList<String> tags = new ArrayList<>();
    /**
     * Its child TextViews mirror the tags list one to one, so removal can find a chip by matching
     * its text.
     */
    private XCFlowLayout mFlowLayout;
    private TagUnselectAdapter tagUnselectAdapter;

    //挑选标签时用于判断标签是否是新建的或者删除已有，防止操作行为与初始状态相同
    List<String> tagsOrg = new ArrayList<>();//原始已选标签 tag_id

    /**
     * Ids here are always in tagsOrg; bindTag joins them into a quoted, comma-separated string.
     */
    private List<String> tagId_minus = new ArrayList<>();//还原为未选中的，用以同步时使用
    /**
     * Only ids absent from tagsOrg are added; the list goes to the request as is.
     */
    private List<String> tagId_create = new ArrayList<>();//新创建，用以同步时使用
    /**
     * Kept in step with tagId_minus by the switch listener, keyed by each tag's bind id.
     */
    private List<String> bindIdsRemove = new ArrayList<>();//取消笔记与标签关联提交到该集合



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_select);
        Toolbar mToolBar = findViewById(R.id.toolBar);

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        customWaitDialog=new CustomWaitDialog(this);

        RecyclerView rv_un_select;
        rv_un_select=findViewById(R.id.rv_unselect);
        rv_un_select.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tagUnselectAdapter=new TagUnselectAdapter();
        rv_un_select.setAdapter(tagUnselectAdapter);

        // Read after the adapter is attached, so the load callback can fill it directly.
        note_id = getIntent().getStringExtra("note_id");
        mFlowLayout = findViewById(R.id.flowlayout);


        if (!TextUtils.isEmpty(note_id)) {
            DbCache.getInstance().loadCurrentNoteTagsInAll(new IDbApiCallback<List<BeanTag>>() {
                @Override
                public void onSuccess(List<BeanTag> data) {
                    // A null or empty result leaves both the chip area and the switch list empty,
                    // with no message.
                    if(data!=null&&data.size()>0){
                        for (BeanTag beanTag : data) {
                            // Only tags already bound to the note seed the chips and tagsOrg, the
                            // baseline the switch listener compares against.
                            if(beanTag.isSelected_()){
                                addTag2FlowLayout(beanTag.getContent_());
                                tagsOrg.add(beanTag.getId_());
                            }
                            // Every tag goes to the list whether or not it is selected, so the
                            // list shows all tags with switches.
                            tagUnselectAdapter.addTag(beanTag);
                        }

                    }
                }

                @Override
                public void onFaild(String msg) {
                    AppUtils.toast(msg);
                }
            }, note_id);

        } else {
            ts( getString(R.string.Note_empty));
            // Closes the page without setting a result, so the caller receives RESULT_CANCELED.
            AppManager.getAppManager().finishActivity(getInstance());
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 自动在流式容器中添加标签view
     * 标签内容
     */
    private void addTag2FlowLayout(String s) {
        // Margins are raw pixel values (5 px each side), not dp.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        // The name guard keeps one chip per name, even when the listener fires again for an
        // already shown tag or two tags share the same content.
        if(!tags.contains(s)){
            TextView text = new TextView(this);
            text.setText(s);
            text.setTextColor(Color.GRAY);
            text.setBackground(getResources().getDrawable(R.drawable.flow_layout_tvbackground));
            mFlowLayout.addView(text, params);
            tags.add(s);
        }
    }

    /**
     * Removes only the first TextView whose text equals s; if none matches, the layout is
     * unchanged and tags.remove(s) does nothing.
     */
    private void removeTagFromFlowLayout(String s) {
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            View child = mFlowLayout.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(s, ((TextView) child).getText())) {
                mFlowLayout.removeView(child);
                break;
            }
        }
        tags.remove(s);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 绑定标签操作
     */
    private void bindTag() {
        customWaitDialog.message("绑定中...");
        customWaitDialog.appear();

        // Example: tagId_minus holding a and b builds 'a','b', and deleteCharAt drops the trailing
        // comma. With no removals the value stays empty.
        String tag_id_minus = "";
        if (tagId_minus != null && tagId_minus.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : tagId_minus) {
                sb.append("'");
                sb.append(s);
                sb.append("'");
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);

            tag_id_minus = sb.toString();
        }

        // Only exceptions thrown while building or sending the request land in the catch block;
        // server errors arrive through onFailure.
        try {
            NetTraffic netTraffic = new NetTraffic();
            // Arguments are the note id, the logged-in account id, the created ids as a list, the
            // removed ids as the quoted string, and 0.
            netTraffic.bindTag(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
                @Override
                public void onSuccess(SyncPostModel data) {
                    // The server reply goes to syncAfterOperate so the local cache matches before
                    // the page returns.
                    DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean b) {
                            customWaitDialog.vanish();
                            // A false result only hides the dialog, so the page stays open with no
                            // message.
                            if (b) {
                                Intent intent = getIntent();
                                // The result carries tag names, not ids, in the order the chips
                                // were added.
                                intent.putStringArrayListExtra("tags", tags);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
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
                public void onFailure(String msg) {
                    customWaitDialog.vanish();
                    AppUtils.toast(msg);
                }
            }, note_id, ScyhAccountLib.getInstance().getLoginAccountId(), tagId_create, tag_id_minus,0);
        } catch (Exception e) {
            customWaitDialog.vanish();
            ts( "操作异常" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the default path with no setResult, so the caller gets RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes without saving. Submit starts the asynchronous bind, which finishes the page
        // itself on success. Both paths then return the superclass value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.common_submit) {
            bindTag();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return this;
    }

    //未选择标签适配器
    class TagUnselectAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
        /**
         * Holds every loaded tag. Nothing is ever removed, so toggling a switch never hides its
         * row.
         */
        private List<BeanTag> tagsWaitSelect = new ArrayList<>();

        public List<BeanTag> getTagsWaitSelect() {
            return tagsWaitSelect;
        }

        void addTag(BeanTag beanTag) {
            this.tagsWaitSelect.add(beanTag);
            // Refreshes the whole list after each tag, once per tag during the initial load.
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_tag_select, parent, false);
            return new TagViewHolderUnselect(ActivityTagSelect.this, view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {
            // A bind that carries a payload leaves the row untouched; only payload-free binds
            // redraw it.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
            holder.bendData(tagsWaitSelect.get(position));
        }

        @Override
        public int getItemCount() {
            // The size check alone would give the same count; the guard also covers a null list.
            if (tagsWaitSelect == null || tagsWaitSelect.isEmpty()) return 0;
            return tagsWaitSelect.size();
        }

    }

    //未选择标签的ViewHolder
    class TagViewHolderUnselect extends BaseRecyclerHolder<BeanTag> {

        TagViewHolderUnselect(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public <T extends View> T getView(int viewId) {
            // Delegates view lookup to the base holder's cache.
            return super.getViewImpl(viewId);
        }

        @Override
        public boolean bendData(BeanTag beantag) {

            setText(R.id.tv_tagselect_tag, beantag.getContent_());

            setOnCheckedChangeListener(R.id.sb_tag_select, (SwitchButton.OnCheckedChangeListener) (buttonView, isChecked) -> {

                        if (isChecked) {
                            addTag2FlowLayout(beantag.getContent_());

                            // Only a tag that was not bound when the page opened counts as newly
                            // created; re-checking an originally bound tag cancels its removal.
                            if (!tagsOrg.contains(beantag.getId_()) && !tagId_create.contains(beantag.getId_()))
                                tagId_create.add(beantag.getId_());
                            // Re-checking a tag cancels any pending removal of it, so a tag
                            // unchecked and then checked again leaves no change.
                            tagId_minus.remove(beantag.getId_());
                            bindIdsRemove.remove(beantag.getBindId_());
                        } else {
                            // The chip is matched by content, so tags with identical names share
                            // one chip.
                            removeTagFromFlowLayout(beantag.getContent_());
                            tagId_create.remove(beantag.getId_());

                            // Unchecking is recorded for sync only when the tag was bound at open;
                            // a tag checked and then unchecked in this session is only dropped
                            // from tagId_create above, so it is never bound.
                            if (tagsOrg.contains(beantag.getId_())) {
                                if (!tagId_minus.contains(beantag.getId_()))
                                    tagId_minus.add(beantag.getId_());

                                if (!bindIdsRemove.contains(beantag.getBindId_()))
                                    bindIdsRemove.add(beantag.getBindId_());
                            }
                        }
                    }
            );

            // The initial state comes from the chip names, so a row shows as checked when any chip
            // has the same text.
            if (tags.contains(beantag.getContent_())) {
                setChecked(R.id.sb_tag_select, true);
            } else {
                setChecked(R.id.sb_tag_select, false);
            }

            return true;
        }
    }
}
