package cn.rennolor.zaji.common.adapter.recycleview.group;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.module.treeview.LayoutItemType;

/**
 * 树形列表中的目录
 */
public class Dir implements LayoutItemType {
    public String dirName;

    public Dir(String dirName) {
        this.dirName = dirName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }
}
