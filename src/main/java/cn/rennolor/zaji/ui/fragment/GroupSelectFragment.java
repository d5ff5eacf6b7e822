/*
 * Shows note groups as a collapsible list under a tab bar and tells the host NoteActivity which
 * group was picked, so it can reload its content. Rows come from DbCache.loadGroups through a
 * callback that refills the shared files list, which the adapter reads directly; notifyData then
 * redraws and hides the whole view when the adapter has no rows. The TabView keeps a stack of
 * opened groups as breadcrumbs: item clicks push tabs, tab clicks pop back, and each change ends
 * in upDataByGroup. HiddenAnimUtils collapses or expands the list around these actions.
 */
package cn.rennolor.zaji.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.GroupSelectAdapter;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.group.GroupBean;
import cn.rennolor.zaji.module.markdown.Check;
import cn.rennolor.zaji.module.markdown.IFolderManagerView;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.view.TabView;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.ClickUtil;
import cn.rennolor.zaji.utils.HiddenAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectFragment extends Fragment implements View.OnClickListener,
        GroupSelectAdapter.OnItemClickLitener,
        IFolderManagerView {
    /**
     * Group list that HiddenAnimUtils collapses and expands, with iv_expand_toggle as the
     * indicator.
     */
    protected RecyclerView mfileList;
    protected TabView mTabView;
    /**
     * Label of the bottom root tab, read in onCreate.
     */
    private String app_name;
    private ImageView iv_expand_toggle;

    /**
     * Shared with GroupSelectAdapter, which gets this same reference in onCreateView; loads clear
     * and refill it in place rather than replacing it, so the adapter keeps seeing current rows.
     */
    private List<GroupBean> files = new ArrayList<>();
    private GroupSelectAdapter mAdapter;
    /**
     * Ids of every group seen by any load, kept without duplicates; loads only add to it and
     * nothing here clears it.
     */
    private List<String> groupIds;
    /**
     * Inflated layout, hidden by notifyData whenever the adapter reports no items.
     */
    private View root;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts the first top-level load before any view exists, passing null as the last loadGroups
     * argument, as the root reloads in getFileList and refresh also do.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupIds = new ArrayList<>();
        // If the fragment is not attached yet, app_name stays null and the root tab gets a null
        // label.
        if (getActivity() != null) {
            app_name = getActivity().getApplication().getString(R.string.app_name);
        }
        DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
            @Override
            public void onSuccess(List<EntityGroup> group) {
                // A null or empty result leaves files untouched, earlier rows included, but
                // notifyData still runs.
                if (group != null && group.size() > 0) {
                    files.clear();
                    for (EntityGroup entityGroup : group) {
                        // A group counts as a directory when rgt minus lft exceeds 1: lft 3 and
                        // rgt 8 differ by 5 and mark a directory, while lft 3 and rgt 4 differ by
                        // 1 and do not.
                        GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                (entityGroup.getRgt_() - entityGroup.getLft_()) > 1,
                                entityGroup.getEdit_at_(), entityGroup.getCount_());
                        groupBean.groupId = entityGroup.getId_();
                        groupBean.parentGroupId = entityGroup.getParent_group_id_();
                        groupBean.root_gId = entityGroup.getRoot_id_();
                        groupBean.count = entityGroup.getCount_();
                        files.add(groupBean);
                        if (!groupIds.contains(groupBean.groupId)) {
                            groupIds.add(groupBean.groupId);
                        }
                    }
                }
                notifyData();
            }

            @Override
            public void onFaild(String msg) {
                // On failure only a toast is shown; files and the adapter keep their previous
                // state.
                AppUtils.toast("获取分组信息失败," + msg);
            }
        }, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_manager, container, false);
        this.root = view;
        mfileList = (RecyclerView) view.findViewById(R.id.content_view);
        mTabView = (TabView) view.findViewById(R.id.tab_view);
        iv_expand_toggle = (ImageView) view.findViewById(R.id.iv_group_toggle);
        iv_expand_toggle.setOnClickListener(this);
        LinearLayout ly_expand_toggle = (LinearLayout) view.findViewById(R.id.ly_group_toggle);
        ly_expand_toggle.setOnClickListener(this);
        // The root tab carries a null bean, which onClick treats as a return to the top level.
        mTabView.addTab(app_name, null, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());//这个布局就是显示RecyclerView的布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mfileList.setLayoutManager(layoutManager);//给我们的RecyclerView选择布局
        // The adapter gets the files list itself, so later in-place changes appear after
        // notifyDataSetChanged.
        mAdapter = new GroupSelectAdapter(getActivity(), files);
        mfileList.setAdapter(mAdapter);
        mfileList.setItemAnimator(new DefaultItemAnimator());
        mfileList.setLongClickable(true);
        //点击Item监听事件
        mAdapter.setOnItemClickListener(this);
        return view;
    }

    /**
     * Factory with no arguments; all state is built in onCreate and onCreateView.
     */
    public static GroupSelectFragment getFragment() {
        GroupSelectFragment fragment = new GroupSelectFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the group list each time the fragment resumes.
        HiddenAnimUtils.newInstance(getActivity(), mfileList, iv_expand_toggle).close();
    }

    @Override
    public void onClick(View v) {
        // Handles both tab clicks and the expand toggle row and arrow.
        switch (v.getId()) {
            case R.id.file_name:
                // Tabs store their GroupBean under R.id.tag; the root tab stores null and falls to
                // the else branch.
                Object object = v.getTag(R.id.tag);
                if (object instanceof GroupBean) {
                    GroupBean groupBean = (GroupBean) object;
                    // index counts the tabs above the clicked one: a stack of 5 with the bean at
                    // position 1 gives 5 - 1 - 1 = 3, so removeTab runs three times.
                    int index = mTabView.getStack().size() - 1 - mTabView.getStack().indexOf(groupBean);
                    if (index >= 2) {
                        for (int i = 0; i < index; i++) {
                            //移除上面的所有tab
                            mTabView.removeTab(groupBean);
                        }
                        getFileList(groupBean);
                    } else {
                        // With fewer than two tabs above, the list reloads first and removeTab
                        // runs once.
                        getFileList(groupBean);
                        //移除上一个
                        mTabView.removeTab(groupBean);
                    }
                    // The host then switches to the clicked group.
                    upDataByGroup(groupBean);
                } else {
                    //移除上面的所有tab
                    removeAllTab();
                    // Back at the root tab, top-level groups reload and the list toggles open or
                    // closed.
                    getFileList(null);
                    HiddenAnimUtils.newInstance(getActivity(), mfileList, iv_expand_toggle).toggle();
                }
                break;
            case R.id.iv_group_toggle:
            case R.id.ly_group_toggle:
                // The clicked view itself is passed as the indicator to animate.
                HiddenAnimUtils.newInstance(getActivity(), mfileList, v).toggle();
                break;
        }
    }

    /**
     * Pops every tab but the bottom one: a stack of 4 gets three removeTab(null) calls, while a
     * stack of 1 or 0 is left alone.
     */
    public void removeAllTab() {
        int stackSize = mTabView.getStack().size();
        if (stackSize > 1) {
            for (int i = 0; i < stackSize - 1; i++) {
                mTabView.removeTab(null);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        GroupBean groupBean = files.get(position);
        // The root tab's bean is null, so null here means no group has been opened yet.
        GroupBean lastGroup = (GroupBean) mTabView.getStack().lastElement();
        if (lastGroup == null) {
            // ClickUtil.isFastClick drops rapid repeat taps before any tab changes.
            if (!ClickUtil.isFastClick()) {
                // Directories become a new tab with their children loaded; leaves are added as a
                // tab and the list collapses, as they have nothing below them.
                if (groupBean.isDirectory) {
                    enterFolder(groupBean);
                    upDataByGroup(groupBean);
                } else {
                    mTabView.addTab(groupBean.name, groupBean, this);
                    upDataByGroup(groupBean);
                    HiddenAnimUtils.newInstance(getActivity(), mfileList, iv_expand_toggle).toggle();
                }
            }
        } else {
            // Tapping the group already on top does nothing.
            if (!lastGroup.equals(groupBean) && !ClickUtil.isFastClick()) {
                if (groupBean.isDirectory) {
                    //进入
                    enterFolder(groupBean);
                    upDataByGroup(groupBean);
                } else {
//                    打开文件
                    if (!lastGroup.isDirectory) {
                        //如果上一个路径不是文件夹，移除
                        mTabView.removeTabTop();
                    }
                    // The new leaf then goes on top and the list collapses, as in the root case.
                    mTabView.addTab(groupBean.name, groupBean, this);
                    upDataByGroup(groupBean);
                    HiddenAnimUtils.newInstance(getActivity(), mfileList, iv_expand_toggle).toggle();
                }
            }
        }
    }

    /**
     * The cast requires the host to be a NoteActivity; a null bean is sent as an empty id.
     */
    private void upDataByGroup(GroupBean groupBean) {
        if (getActivity() != null) {
            NoteActivity activity = ((NoteActivity) getActivity());
            if (activity != null) {
                if (groupBean == null) {
                    activity.upDataByGroup("");
                } else {
                    activity.upDataByGroup(groupBean.groupId);
                }
            }
        }
    }

    /**
     * Does nothing when Check.isEmpty reports the name empty: no tab is added and nothing loads.
     */
    public void enterFolder(GroupBean groupBean) {
        if (Check.isEmpty(groupBean.name)) return;
        //添加Tab
        mTabView.addTab(groupBean.name, groupBean, this);
        getFileList(groupBean);
    }

    /**
     * 获取文件列表
     */
    private void getFileList(GroupBean groupBean) {
        // null reloads the top level, a directory reloads with its groupId, and any other bean
        // leaves files as they are.
        if (groupBean == null) {
            // Emptied and redrawn before the load, so old rows vanish while the callback is
            // pending; the callback only appends.
            files.clear();
            mAdapter.notifyDataSetChanged();
            DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                @Override
                public void onSuccess(List<EntityGroup> group) {
                    if (group != null && group.size() > 0) {
                        for (EntityGroup entityGroup : group) {
                            GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                    (entityGroup.getRgt_() - entityGroup.getLft_()) > 1,
                                    entityGroup.getEdit_at_(), entityGroup.getCount_());
                            groupBean.groupId = entityGroup.getId_();
                            groupBean.parentGroupId = entityGroup.getParent_group_id_();
                            groupBean.root_gId = entityGroup.getRoot_id_();
                            groupBean.count = entityGroup.getCount_();
                            files.add(groupBean);
                            if (!groupIds.contains(groupBean.groupId)) {
                                groupIds.add(groupBean.groupId);
                            }
                        }
                    }
                    notifyData();
                }

                @Override
                public void onFaild(String msg) {
                    AppUtils.toast("获取分组信息失败," + msg);
                }
            }, null);
        } else {
            if (groupBean.isDirectory) {
                files.clear();
                mAdapter.notifyDataSetChanged();
                // The directory's groupId goes in the last argument where the root loads pass
                // null.
                DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                    @Override
                    public void onSuccess(List<EntityGroup> group) {
                        if (group != null && group.size() > 0) {
                            for (EntityGroup entityGroup : group) {
                                GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                        (entityGroup.getRgt_() - entityGroup.getLft_()) > 1,
                                        entityGroup.getEdit_at_(), entityGroup.getCount_());
                                groupBean.groupId = entityGroup.getId_();
                                groupBean.parentGroupId = entityGroup.getParent_group_id_();
                                groupBean.root_gId = entityGroup.getRoot_id_();
                                groupBean.count = entityGroup.getCount_();
                                files.add(groupBean);
                                if (!groupIds.contains(groupBean.groupId)) {
                                    groupIds.add(groupBean.groupId);
                                }
                            }
                        }
                        notifyData();
                    }

                    @Override
                    public void onFaild(String msg) {
                        AppUtils.toast("获取分组信息失败," + msg);
                    }
                }, groupBean.groupId);
            }
        }
    }


    /**
     * The IFolderManagerView callbacks here do nothing except getFileListSuccess; loading goes
     * through DbCache instead.
     */
    @Override
    public void hideWait(int code) {

    }

    @Override
    public void showWait(String msg, boolean exit, int code) {

    }

    @Override
    public void onFailure(int code, String errorMsg, int type) {

    }

    @Override
    public void getFileListSuccess(List<GroupBean> files) {
        // The passed list shadows the field and is ignored; only the existing files are redrawn.
        notifyData();
    }

    @Override
    public void addFilePosition(int position, GroupBean fileBean) {

    }

    @Override
    public void updatePosition(int position, GroupBean fileBean) {

    }

    @Override
    public void otherSuccess(int code) {

    }

    @Override
    public void addTab(String message) {

    }

    /**
     * Clears and redraws first, so notifyData hides the view if the adapter then reports no items,
     * until the top-level load refills it.
     */
    public void refresh() {
        // 刷新动作
        files.clear();
        notifyData();
        DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
            @Override
            public void onSuccess(List<EntityGroup> group) {
                if (group != null && group.size() > 0) {
                    for (EntityGroup entityGroup : group) {
                        GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                (entityGroup.getRgt_() - entityGroup.getLft_()) > 1,
                                entityGroup.getEdit_at_(), entityGroup.getCount_());
                        groupBean.groupId = entityGroup.getId_();
                        groupBean.parentGroupId = entityGroup.getParent_group_id_();
                        groupBean.root_gId = entityGroup.getRoot_id_();
                        groupBean.count = entityGroup.getCount_();
                        files.add(groupBean);
                        if (!groupIds.contains(groupBean.groupId)) {
                            groupIds.add(groupBean.groupId);
                        }
                    }
                }
                notifyData();
            }

            @Override
            public void onFaild(String msg) {
                AppUtils.toast("获取分组信息失败," + msg);
            }
        }, null);
    }

    /**
     * Visibility follows the adapter's count rather than files; it uses root and mAdapter, so it
     * needs onCreateView to have run.
     */
    private void notifyData() {
        if (mAdapter.getItemCount() == 0) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }
}
