package cn.rennolor.zaji.module.treeview;

/**
 * 树形列表中一项的布局
 */
public interface LayoutItemType {
    int getLayoutId();
}
