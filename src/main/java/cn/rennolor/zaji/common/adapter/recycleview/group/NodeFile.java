/*
 * Tree content for a file entry: it carries the entry's name and tells the tree view to draw it
 * with the item_file layout.
 */
package cn.rennolor.zaji.common.adapter.recycleview.group;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.module.treeview.LayoutItemType;

/*
    support different type
 */
public class NodeFile implements LayoutItemType {
    public String fileName;

    public NodeFile(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }
}
