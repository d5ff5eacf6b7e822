package cn.rennolor.zaji.module.markdown;

import cn.rennolor.zaji.common.model.group.GroupBean;

import java.util.List;

/**
 * 目录（分组）列表页面的回调
 */
public interface IFolderManagerView {
    void showWait(String msg, boolean cancelAble, int what);

    void hideWait(int what);

    void onFailure(int err, String tips, int what);

    void otherSuccess(int what);

    void getFileListSuccess(List<GroupBean> entities);

    void addTab(String title);

    void addFilePosition(int position, GroupBean fileBean);

    void updatePosition(int position, GroupBean fileBean);
}
