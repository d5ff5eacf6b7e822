package cn.rennolor.zaji.module.markdown;

import java.util.List;

import cn.rennolor.zaji.common.model.group.GroupBean;

/**
 * 分组（文件夹）管理页面的回调，what 区分是哪一次操作
 */
public interface IFolderManagerView {
    void showWait(String msg, boolean cancelAble, int what);

    void hideWait(int what);

    void onFailure(int err, String tips, int what);

    void otherSuccess(int what);

    void getFileListSuccess(List<GroupBean> entities);

    void addTab(String file_path);

    void addFilePosition(int position, GroupBean fileBean);

    void updatePosition(int position, GroupBean fileBean);
}
