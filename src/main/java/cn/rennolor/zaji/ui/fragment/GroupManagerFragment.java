/*
 * Shows the app's groups in a RecyclerView that can be browsed level by level, with a TabView
 * title bar used as a breadcrumb trail whose first tab carries the app name. Every load goes
 * through DbCache.loadGroups and turns each EntityGroup into a GroupBean in the files list before
 * the adapter is told to redraw; the key argument is null for the top level or a group's id for
 * its children. Clicking an enterable row calls enterFolder, which adds a tab and loads that
 * group's children, while tapping a tab trims the trail back to it and reloads. The options menu
 * opens a dialog whose input createGroup sends to the server, stores locally, reloads and
 * announces on EventBus.
 */
package cn.rennolor.zaji.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.GroupListAdapter;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.group.GroupBean;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.module.markdown.Check;
import cn.rennolor.zaji.module.markdown.IFolderManagerView;
import cn.rennolor.zaji.ui.dialog.CustomDialogCreateGroup;
import cn.rennolor.zaji.ui.view.TabView;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.HiddenAnimUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * @Class: GroupManagerFragment
 * @Description: 分组设置（页面）
 */
public class GroupManagerFragment extends Fragment implements View.OnClickListener, GroupListAdapter.OnItemClickLitener, IFolderManagerView {

    /**
     * Rows currently on screen; it is the list given to the adapter, so loads refill it and then
     * call notifyDataSetChanged.
     */
    private List<GroupBean> files;//当前显示的分组
    /**
     * Holds one GroupBean per group id met across loads, kept unique through groupIds; createGroup
     * replaces it with a copy of the reloaded rows instead.
     */
    private List<GroupBean> directoryList;
    private GroupListAdapter mAdapter;
    protected TabView mTabView;//标题栏

    /**
     * Checked before each add to directoryList, so opening the same folder twice adds its children
     * there only the first time.
     */
    private List<String> groupIds;//临时存放查询到的ids
    /**
     * Label of the root tab, read in onCreate before onCreateView adds that tab.
     */
    private String app_name;//app名

    /**
     * Names of entered groups, pushed by enterFolder in the order they are opened.
     */
    private Stack<String> fileStack = new Stack<>();

    protected RecyclerView mfileList;

    /**
     * Both lists exist before onCreate, so the first load callback and the adapter receive
     * non-null lists.
     */
    public GroupManagerFragment() {
        directoryList = new ArrayList<>();
        files = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts the first top-level load with a null key; menu support is switched on at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupIds = new ArrayList<>();
        app_name = getActivity().getApplication().getString(R.string.app_name);
        DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
            @Override
            public void onSuccess(List<EntityGroup> entityGroups) {
                // On a null or empty result the old rows stay and the adapter is not notified.
                if (entityGroups != null && entityGroups.size() > 0) {//查到数据
                    files.clear();
                    directoryList.clear();
                    for (EntityGroup entityGroup : entityGroups) {
                        // The third argument marks the group as enterable when rgt minus lft
                        // exceeds 1: lft 2 and rgt 7 give 5, so true; lft 3 and rgt 4 give 1, so
                        // false.
                        GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                entityGroup.getRgt_() - entityGroup.getLft_() > 1, entityGroup.getEdit_at_(), entityGroup.getCount_());
                        // The ids are set after construction because the constructor takes only
                        // the display fields.
                        groupBean.groupId = entityGroup.getId_();
                        groupBean.parentGroupId = entityGroup.getParent_group_id_();
                        groupBean.root_gId = entityGroup.getRoot_id_();

                        files.add(groupBean);
                        if (!groupIds.contains(groupBean.groupId)) {//排重
                            directoryList.add(groupBean);
                            groupIds.add(groupBean.groupId);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFaild(String info) {
                AppUtils.toast("获取分组信息失败," + info);
            }
        }, null);
        // Without this call the fragment's options menu callbacks are not invoked, so the add
        // action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_folder_manager, container, false);
        mfileList = (RecyclerView) view.findViewById(R.id.content_view);//分组列表
        mTabView = (TabView) view.findViewById(R.id.tab_view);//标题栏，最先显示 app_name

        // Icon and row share one case in onClick that toggles the list.
        ImageView iv_group_toggle = (ImageView) view.findViewById(R.id.iv_group_toggle);//显示或者隐藏分组列表
        LinearLayout ly_group_toggle = (LinearLayout) view.findViewById(R.id.ly_group_toggle);//显示或者隐藏分组列表
        iv_group_toggle.setOnClickListener(this);
        ly_group_toggle.setOnClickListener(this);

        // The root tab gets a null bean, so tapping it lands in onClick's root branch.
        mTabView.addTab(app_name, null, this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mfileList.setLayoutManager(mLinearLayoutManager);

        // Later loads change files and notify this adapter rather than setting a new one.
        mAdapter = new GroupListAdapter(getActivity(), files);
        mfileList.setAdapter(mAdapter);
        mfileList.setItemAnimator(new DefaultItemAnimator());
        mfileList.setLongClickable(true);

        mAdapter.setOnItemClickListener(this);
        return view;
    }

    public static GroupManagerFragment getFragment() {
        return new GroupManagerFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_group_toggle://显示或者隐藏分组列表
            case R.id.ly_group_toggle:
                HiddenAnimUtils.newInstance(getActivity(), mfileList, v).toggle();//显示和隐藏动画
                break;
            // Tapping a tab trims the trail back to that tab and reloads its level.
            case R.id.file_name://顶部的分组标题
                Object object = v.getTag(R.id.tag);
                if (object instanceof GroupBean) {//如果点击的是一个分组的tag
                    GroupBean groupBean = (GroupBean) object;
                    // With stack [root, A, B, C] and A tapped at index 1, i = 4 - 1 - 1 = 2 tabs
                    // after it.
                    int i = mTabView.getStack().size() - 1 - mTabView.getStack().indexOf(groupBean);//数组长度-1-当前坐标的得到后面有几个元素
                    // With two or more later tabs removeTab runs i times before the load;
                    // otherwise the load runs first and removeTab once, e.g. tapping A in [root,
                    // A, B] gives i = 1.
                    if (i >= 2) {//后面有2个及以上元素时逐个删除
                        for (int j = 0; j < i; j++) {
                            mTabView.removeTab(groupBean);
                        }
                        getFileList(groupBean);
                    } else {
                        getFileList(groupBean);
                        mTabView.removeTab(groupBean);
                    }
                } else {//点击的是根分组
                    int count = mTabView.getStack().size();
                    if (count > 1) {
                        for (int i = 0; i < count - 1; i++) {//不要根目录删除就可以了
                            mTabView.removeTab(null);
                        }
                    }
                    getFileList(null);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Supplies the action_tag_add item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_tag_manage, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, still goes on to the base class.
        int id = item.getItemId();
        if (id == R.id.action_tag_add) {
            CustomDialogCreateGroup customDialog = new CustomDialogCreateGroup(getActivity(), new CustomDialogCreateGroup.IDialogCreateGroupCallback() {
                @Override
                public void onSubmit(String name, String content) {
                    // Any exception from createGroup is only printed, so the user sees no message.
                    try {
                        createGroup(name, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            customDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chains three asynchronous steps: the server call, syncAfterOperate to store the reply, then
     * a fresh loadGroups that rebuilds the list; each step starts only from the previous step's
     * success callback.
     */
    private void createGroup(String title, String content) throws Exception {
        NetTraffic netTraffic = new NetTraffic();
        netTraffic.createGroup(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
            @Override
            public void onSuccess(SyncPostModel t) {
                System.out.println("这里是服务器创建成功返回的" + t);
                //将最新的分组插入数据库
                if (t.getGroups().isEmpty()) {
                    // An empty groups list in the reply is taken to mean the group already exists;
                    // nothing is stored or reloaded.
                    AppUtils.toast("该分组已经存在，请同步数据");
                    return;
                }
                // The reload runs only when this reports true, so false leaves the list unchanged.
                DbCache.getInstance().syncAfterOperate(new IDbApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                                @Override
                                public void onSuccess(List<EntityGroup> entityGroups) {
                                    System.out.println(JSON.toJSONString(entityGroups));
                                    // Cleared before the null check, so an empty result leaves the
                                    // list blank, unlike onCreate which keeps the old rows.
                                    files.clear();
                                    if (entityGroups != null && entityGroups.size() > 0) {
                                        for (EntityGroup entityGroup : entityGroups) {
                                            GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                                    entityGroup.getRgt_() - entityGroup.getLft_() > 1, entityGroup.getEdit_at_(), entityGroup.getCount_()
                                            );
                                            groupBean.groupId = entityGroup.getId_();
                                            groupBean.parentGroupId = entityGroup.getParent_group_id_();
                                            groupBean.root_gId = entityGroup.getRoot_id_();
                                            files.add(groupBean);
                                        }
                                    }
                                    // directoryList gets a copy: sharing the files list would add
                                    // every later loaded group to the list twice.
                                    directoryList = new ArrayList<>(files);
                                    mAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE_GROUP, ""));//通知其它fragment的分组
                                }

                                @Override
                                public void onFaild(String msg) {
                                    AppUtils.toast("获取分组信息失败," + msg);
                                }
                            }, "");
                        }
                    }

                    @Override
                    public void onFaild(String msg) {
                        // A storage failure is only printed; no toast is shown and nothing is
                        // reloaded.
                        System.out.println("这里插入数据库" + msg);
                    }
                }, t);

            }

            @Override
            public void onFailure(String msg) {
                // A network failure leaves local data and the list untouched.
                AppUtils.toast("创建分组失败," + msg);
            }
        }, title, content, "", "");
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes files, the list the adapter was built on, so both must keep the same
        // order.
        GroupBean groupBean = files.get(position);
        // Rows with rgt minus lft of 1 are not enterable and the click does nothing.
        if (groupBean.isDirectory) {//是文件夹（目录）
            enterFolder(groupBean);
        }
    }

    /**
     * Long presses are accepted but do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Returns true without touching the tab trail or the list.
     */
    public boolean backEvent() {
        return true;
    }

    /**
     * onClick treats a GroupBean tag as a nested tab, so the bean passed to addTab here is what
     * lets a later tap trim back to this level.
     */
    public void enterFolder(GroupBean groupBean) {
        if (Check.isEmpty(groupBean.name)) {//如果名称是空的直接退出
            return;
        }

        //记录进入的分组名称
        fileStack.push(groupBean.name);
        //在标题栏添加一级
        mTabView.addTab(groupBean.name, groupBean, this);

        getFileList(groupBean);
    }

    /**
     * A null bean loads the top level and an enterable bean loads its children; a bean that is not
     * enterable matches neither branch, so nothing is cleared or loaded.
     */
    private void getFileList(GroupBean bean) {
        if (bean == null) {
            // Cleared and redrawn before the asynchronous load, so the previous level vanishes at
            // once and stays blank if the result is empty.
            files.clear();
            mAdapter.notifyDataSetChanged();
            DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                @Override
                public void onSuccess(List<EntityGroup> entityGroups) {
                    if (entityGroups != null && entityGroups.size() > 0) {//查到数据
                        for (EntityGroup entityGroup : entityGroups) {
                            GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                    entityGroup.getRgt_() - entityGroup.getLft_() > 1, entityGroup.getEdit_at_(), entityGroup.getCount_());
                            groupBean.groupId = entityGroup.getId_();
                            groupBean.parentGroupId = entityGroup.getParent_group_id_();
                            groupBean.root_gId = entityGroup.getRoot_id_();

                            files.add(groupBean);
                            // A group already met in an earlier load still appears in files but is
                            // not added to directoryList again.
                            if (!groupIds.contains(groupBean.groupId)) {//排重
                                directoryList.add(groupBean);
                                groupIds.add(groupBean.groupId);
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFaild(String info) {
                    AppUtils.toast("获取分组信息失败," + info);
                }
            }, null);
        } else if (bean.isDirectory) {
            // Same flow as the top-level branch, except loadGroups is keyed by this group's id.
            files.clear();
            mAdapter.notifyDataSetChanged();
            DbCache.getInstance().loadGroups(new IDbApiCallback<List<EntityGroup>>() {
                @Override
                public void onSuccess(List<EntityGroup> entityGroups) {
                    if (entityGroups != null && entityGroups.size() > 0) {//查到数据
                        for (EntityGroup entityGroup : entityGroups) {
                            GroupBean groupBean = new GroupBean(entityGroup.getTitle_(), entityGroup.getContent_(),
                                    entityGroup.getRgt_() - entityGroup.getLft_() > 1, entityGroup.getEdit_at_(), entityGroup.getCount_());
                            groupBean.groupId = entityGroup.getId_();
                            groupBean.parentGroupId = entityGroup.getParent_group_id_();
                            groupBean.root_gId = entityGroup.getRoot_id_();

                            files.add(groupBean);
                            if (!groupIds.contains(groupBean.groupId)) {//排重
                                directoryList.add(groupBean);
                                groupIds.add(groupBean.groupId);
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFaild(String info) {
                    AppUtils.toast("获取分组信息失败," + info);
                }
            }, bean.groupId);
            // Logs the opened group to standard output; no state changes.
            System.out.println("n---" + bean.name + "---" + bean.groupId + "====" + bean.absPath);
        }
    }

    /**
     * These IFolderManagerView callbacks are accepted but have no effect here.
     */
    @Override
    public void showWait(String msg, boolean cancelAble, int what) {

    }

    @Override
    public void hideWait(int what) {

    }

    @Override
    public void onFailure(int err, String tips, int what) {

    }

    @Override
    public void otherSuccess(int what) {

    }

    /**
     * Ignores the given list and only redraws what files already holds.
     */
    @Override
    public void getFileListSuccess(List<GroupBean> entities) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Tabs are managed directly by enterFolder and onClick, so this and the position callbacks
     * below do nothing.
     */
    @Override
    public void addTab(String file_path) {

    }

    @Override
    public void addFilePosition(int position, GroupBean fileBean) {

    }

    @Override
    public void updatePosition(int position, GroupBean fileBean) {

    }

}
