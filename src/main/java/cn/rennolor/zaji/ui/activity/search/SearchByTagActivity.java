/*
 * Lets the user switch account tags on or off and returns the ids of the ones switched on.
 * onCreate loads every account tag through DbCache and adds each one to a list with a switch. Tags
 * already marked selected are also shown as text chips in a flow layout and recorded in tagIds.
 * Flipping a switch adds or removes both the chip and the id, so the chips and tagIds move
 * together. Leaving by back, up or the submit item calls setResultToMain first, which returns the
 * ids only when at least one is on.
 */
package cn.rennolor.zaji.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.tag.BeanTag;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.scyh_account.utils.SwitchButton;
import cn.rennolor.scyh_account.utils.XCFlowLayout;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchByTagActivity extends CommonActivity {
    /**
     * Result code sent back with the selected ids.
     */
    public static final int RESULT_TAG = 88;
    /**
     * Text of the chips currently shown. Chips are keyed by text, so two tags with the same
     * content share one chip.
     */
    private final ArrayList<String> tags = new ArrayList<>();
    /**
     * Ids of the tags switched on. Tags that load already selected are added here with their chip.
     */
    private List<String> tagIds = new ArrayList<>();
    private XCFlowLayout mFlowLayout;
    private TagUnselectAdapter tagUnselectAdapter;
    public CustomWaitDialog customWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_select);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
        customWaitDialog = new CustomWaitDialog(this);
        RecyclerView recyclerView = findViewById(R.id.rv_unselect);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tagUnselectAdapter = new TagUnselectAdapter();
        recyclerView.setAdapter(tagUnselectAdapter);
        mFlowLayout = findViewById(R.id.flowlayout);
        DbCache.getInstance().loadAccountTags(new IDbApiCallback<List<BeanTag>>() {
            @Override
            public void onSuccess(List<BeanTag> list) {
                // A null or empty list leaves both the list and the chips empty.
                if (list != null && list.size() > 0) {
                    for (BeanTag tag : list) {
                        if (tag.isSelected_()) {
                            addTag2FlowLayout(tag.getContent_());
                            tagIds.add(tag.getId_());
                        }
                        // Every tag goes into the switch list whether or not it is selected. Each
                        // addition refreshes the whole adapter.
                        tagUnselectAdapter.addTag(tag);
                    }
                }
            }

            @Override
            public void onFaild(String s) {
                AppUtils.toast(s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The margins are raw pixel values, because MarginLayoutParams takes pixels.
     */
    private void addTag2FlowLayout(String content) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        // A chip whose text is already shown is not added again.
        if (!tags.contains(content)) {
            TextView textView = new TextView(this);// 创建文本
            textView.setText(content);
            textView.setTextColor(Color.GRAY);
            textView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.flow_layout_tvbackground));
            mFlowLayout.addView(textView, params);
            tags.add(content);
        }
    }

    /**
     * Matches chips by their text. Each child is cast to TextView, so the flow layout is expected
     * to hold only the chips added here.
     */
    private void removeTagFromFlowLayout(String content) {
        tags.remove(content);
        if (mFlowLayout.getChildCount() > 0) {
            for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                TextView childAt = (TextView) mFlowLayout.getChildAt(i);
                if (childAt.getText().equals(content)) {
                    mFlowLayout.removeView(childAt);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the submit item that onOptionsItemSelected handles as common_submit.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or it would not reach the
        // caller.
        setResultToMain();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResultToMain();
            finish();
        } else if (item.getItemId() == R.id.common_submit) {
            setResultToMain();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setResultToMain() {
        // With no ids switched on, no result is set, so the caller receives the default cancelled
        // code and no data.
        if (!tagIds.isEmpty()) {
            // The intent that launched this screen is reused as the result intent, with the id
            // list added to it.
            Intent data = getIntent();
            // The cast holds because tagIds is only ever assigned an ArrayList.
            data.putStringArrayListExtra("tagIds", (ArrayList<String>) tagIds);
            setResult(RESULT_TAG, data);
        }
    }

    @Override
    public Activity getInstance() {
        return this;
    }

    class TagViewHolderUnselect extends BaseRecyclerHolder<BeanTag> {

        TagViewHolderUnselect(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public <T extends View> T getView(int id) {
            return super.getViewImpl(id);
        }

        @Override
        public boolean bendData(BeanTag tag) {
            setText(R.id.tv_tagselect_tag, tag.getContent_());
            // The listener is replaced on every bind, so a recycled row toggles the tag it now
            // shows.
            setOnCheckedChangeListener(R.id.sb_tag_select, (SwitchButton.OnCheckedChangeListener) (view, isChecked) -> {
                // Returns early when the new switch state already matches tagIds. This stops the
                // programmatic setChecked below from adding duplicate ids or chips, or removing
                // them, if SwitchButton reports it.
                if (isChecked == tagIds.contains(tag.getId_())) {
                    return;
                }
                if (isChecked) {
                    addTag2FlowLayout(tag.getContent_());
                    tagIds.add(tag.getId_());
                } else {
                    removeTagFromFlowLayout(tag.getContent_());
                    tagIds.remove(tag.getId_());
                }
            });
            // The switch is set from tagIds, not from the tag's own selected flag, so user changes
            // survive the row being rebound.
            if (tagIds.contains(tag.getId_())) {
                setChecked(R.id.sb_tag_select, true);
            } else {
                setChecked(R.id.sb_tag_select, false);
            }
            return true;
        }


    }

    class TagUnselectAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {

        private List<BeanTag> tagsWaitSelect = new ArrayList<>();

        void addTag(BeanTag tag) {
            tagsWaitSelect.add(tag);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_tag_select, parent, false);
            return new TagViewHolderUnselect(getInstance(), inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {
            // Binds only on a full rebind. Calls that carry payloads leave the row as it is.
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
            // Returns 0 when the backing list is null or empty.
            if (tagsWaitSelect != null && !tagsWaitSelect.isEmpty()) {
                return tagsWaitSelect.size();
            }
            return 0;
        }
    }


}
