/*
 * Lets the user browse the note groups stored in DbCache so a note, identified by "note_id", can
 * be bound to them through GroupBindAdapter. onCreate reads the note id and starts an asynchronous
 * load with a null group id, and onCreateView builds the list and the adapter over the shared
 * files list. Tapping a group that has children adds a breadcrumb tab to TabView and reloads files
 * with that group's children. Tapping a tab removes the tabs above it and reloads. Every load also
 * records each group it has not seen before in directoryList and groupIds, which keep growing
 * across loads.
 */
package cn.rennolor.zaji.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.GroupBindAdapter;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.group.GroupBean;
import cn.rennolor.zaji.module.markdown.Check;
import cn.rennolor.zaji.module.markdown.IFolderManagerView;
import cn.rennolor.zaji.ui.view.TabView;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.HiddenAnimUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Acts as its own click listener for the breadcrumb tabs and the expand toggle, and as the
 * adapter's item listener.
 */
public class GroupBindFragment extends Fragment implements View.OnClickListener, GroupBindAdapter.OnItemClickLitener, IFolderManagerView {
    /**
     * Breadcrumb of entered groups; each tab is tagged with its GroupBean, and the root tab with
     * null.
     */
    protected TabView mTabView;
    protected RecyclerView mfileList;
    private String app_name;
    private ImageView iv_expand_toggle;
    private LinearLayout ly_expand_toggle;

    /**
     * Names of the groups entered, pushed by enterFolder.
     */
    private Stack<String> fileStack = new Stack<>();
    /**
     * The adapter holds this same list instance, so loads clear and refill it in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<GroupBean> files = new ArrayList<>();
    /**
     * directoryList and groupIds together hold every distinct group seen in any load,
     * de-duplicated by groupId with a linear contains check.
     */
    private List<GroupBean> directoryList = new ArrayList<>();
    private List<String> groupIds;
    private GroupBindAdapter mAdapter;
    private String mNoteID;

    public GroupBindFragment() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns a fragment without arguments, so mNoteID stays null unless the caller sets arguments
     * before onCreate.
     */
    public static GroupBindFragment getFragment() {
        return new GroupBindFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNoteID = bundle.getString("note_id");
        }

        groupIds = new ArrayList<>();

        // A null group id is the same request getFileList makes for the root.
        DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
            @Override
            public void onSuccess(List<EntityGroup> dbResultData) {
                // A null or empty result leaves the current rows unchanged.
                if (dbResultData != null && dbResultData.size() > 0) {
                    files.clear();
                    directoryList.clear();
                    for (EntityGroup entityGroup : dbResultData) {
                        // A group counts as a directory when its nested-set bounds leave room for
                        // descendants: lft 3 and rgt 4 differ by 1, so it is a leaf, while lft 3
                        // and rgt 8 differ by 5, so it has children.
                        GroupBean node = new GroupBean(entityGroup.getTitle_(),
                                entityGroup.getContent_(),
                                entityGroup.getRgt_() - entityGroup.getLft_() > 1,
                                entityGroup.getEdit_at_(),
                                entityGroup.getCount_());
                        node.groupId = entityGroup.getId_();
                        node.parentGroupId = entityGroup.getParent_group_id_();
                        node.root_gId = entityGroup.getRoot_id_();
                        files.add(node);
                        if (!groupIds.contains(node.groupId)) {
                            directoryList.add(node);
                            groupIds.add(node.groupId);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFaild(String error_msg) {
                AppUtils.toast("获取分组信息失败," + error_msg);
            }
        }, null);


        // The app name becomes the label of the root tab.
        app_name = getActivity().getApplication().getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder_manager, container, false);

        mfileList = (RecyclerView) rootView.findViewById(R.id.content_view);
        mTabView = (TabView) rootView.findViewById(R.id.tab_view);
        iv_expand_toggle = (ImageView) rootView.findViewById(R.id.iv_group_toggle);
        iv_expand_toggle.setOnClickListener(this);
        ly_expand_toggle = (LinearLayout) rootView.findViewById(R.id.ly_group_toggle);
        ly_expand_toggle.setOnClickListener(this);
        // The root tab carries a null tag, which onClick treats as "go to root".
        mTabView.addTab(app_name, null, this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mfileList.setLayoutManager(manager);
        // The adapter receives the note id together with the same files list that the loads fill.
        mAdapter = new GroupBindAdapter(getActivity(), files, mNoteID);

        mfileList.setAdapter(mAdapter);
        mfileList.setItemAnimator(new DefaultItemAnimator());
        mfileList.setLongClickable(true);
        mAdapter.setOnItemClickListener(this);

        return rootView;
    }

    public boolean backEvent() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Breadcrumb tabs report R.id.file_name, and their R.id.tag holds the GroupBean for the
        // tab or null for the root.
        int id = v.getId();
        switch (id) {
            case R.id.file_name:
                Object item = v.getTag(R.id.tag);
                if(item instanceof GroupBean){
                    GroupBean tag = (GroupBean) item;
                    // i counts the tabs above the tapped one; with 4 tabs and the tapped one at
                    // index 1, i = 4 - 1 - 1 = 2, so removeTab runs twice before the reload.
                    int i = mTabView.getStack().size() - 1 - mTabView.getStack().indexOf(tag);
                    if (i >= 2) {
                        for (int j = 0; j < i; j++) {
                            mTabView.removeTab(tag);
                        }
                        getFileList(tag);
                    } else {
                        getFileList(tag);
                        mTabView.removeTab(tag);
                    }
                }else{
                    // For the root tab, size - 1 tabs are removed so that one is left; for example
                    // 3 tabs lead to 2 removals, then the root list is reloaded.
                    int size = mTabView.getStack().size();
                    if (size > 1) {
                        for (int j = 0; j < size - 1; j++) {
                            mTabView.removeTab(null);
                        }
                    }

                    getFileList(null);
                }

                break;
            case R.id.iv_group_toggle:
            case R.id.ly_group_toggle:
                // Shows or hides the group list with an animation, driven by the tapped view.
                HiddenAnimUtils.newInstance(getActivity(), mfileList, v).toggle();
                break;
            default:
                break;
        }
    }

    @Override
    public void addFilePosition(int position, GroupBean file) {

    }

    @Override
    public void otherSuccess(int requestCode) {

    }

    @Override
    public void addTab(String title) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes files, the list the adapter shows; groups without children ignore the
        // tap.
        GroupBean file = files.get(position);
        if (file.isDirectory) {
            enterFolder(file);
        }

    }


    public void enterFolder(GroupBean file) {
        // A group with an empty name is not entered, so neither a tab nor a stack entry is added.
        if (Check.isEmpty(file.name)) {
            return;
        }
        fileStack.push(file.name);
        mTabView.addTab(file.name, file, this);
        getFileList(file);
    }

    /**
     * 从本地数据库加载分组列表，file 为空时加载根目录
     *
     * @param file
     */
    private void getFileList(GroupBean file) {
        // Clearing and notifying before the asynchronous load removes the old rows at once. A null
        // argument loads with a null id, a directory loads with its groupId, and a group without
        // children changes nothing.
        if (file == null) {// 请求根目录下文件列表
            files.clear();
            mAdapter.notifyDataSetChanged();
            DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                @Override
                public void onSuccess(List<EntityGroup> dbResultData) {
                    if (dbResultData != null && dbResultData.size() > 0) {
                        for (EntityGroup entityGroup : dbResultData) {
                            GroupBean node = new GroupBean(entityGroup.getTitle_(),
                                    entityGroup.getContent_(),
                                    entityGroup.getRgt_() - entityGroup.getLft_() > 1,
                                    entityGroup.getEdit_at_(),
                                    entityGroup.getCount_());
                            node.groupId = entityGroup.getId_();
                            node.parentGroupId = entityGroup.getParent_group_id_();
                            node.root_gId = entityGroup.getRoot_id_();
                            files.add(node);
                            if (!groupIds.contains(node.groupId)) {
                                directoryList.add(node);
                                groupIds.add(node.groupId);
                            }
                        }
                    }
                    // The adapter is notified even when the result is empty, so the list then
                    // shows no rows.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFaild(String error_msg) {
                    AppUtils.toast("获取分组信息失败," + error_msg);
                }
            }, null);
            return;
        }
        // 请求非根目录下文件列表
        if (file.isDirectory) {

            files.clear();
            mAdapter.notifyDataSetChanged();
                DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                    @Override
                    public void onSuccess(List<EntityGroup> dbResultData) {
                        if (dbResultData != null && dbResultData.size() > 0) {
                            for (EntityGroup entityGroup : dbResultData) {
                                GroupBean node = new GroupBean(entityGroup.getTitle_(),
                                        entityGroup.getContent_(),
                                        entityGroup.getRgt_() - entityGroup.getLft_() > 1,
                                        entityGroup.getEdit_at_(),
                                        entityGroup.getCount_());
                                node.groupId = entityGroup.getId_();
                                node.parentGroupId = entityGroup.getParent_group_id_();
                                node.root_gId = entityGroup.getRoot_id_();
                                files.add(node);
                                if (!groupIds.contains(node.groupId)) {
                                    directoryList.add(node);
                                    groupIds.add(node.groupId);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFaild(String error_msg) {
                        AppUtils.toast("获取分组信息失败," + error_msg);
                    }
                }, file.groupId);

        }

    }

    /**
     * The parameter shadows the field and is not used; this only refreshes the adapter over the
     * fragment's own files list.
     */
    @Override
    public void getFileListSuccess(List<GroupBean> files) {
        // 通知Adapter刷新数据
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePosition(int position, GroupBean file) {

    }

    @Override
    public void showWait(String tips, boolean isNeedShowMain, int requestCode) {

    }

    @Override
    public void hideWait(int requestCode) {

    }

    @Override
    public void onFailure(int messageId, String message, int requestCode) {

    }
}
