package cn.rennolor.zaji.module.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：内容、子节点和是否展开
 */
public class TreeNode<T extends LayoutItemType> {
    private final T content;
    private final List<TreeNode> childList = new ArrayList<>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }
}
