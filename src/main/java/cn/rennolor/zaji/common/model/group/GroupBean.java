/*
 * One entry of a group list with public mutable fields: name, description kept in absPath, whether
 * it has child groups, edit time, bound note count, selection state and its place in the group
 * tree. Equality and hashing go by groupId alone.
 */
package cn.rennolor.zaji.common.model.group;

/**
 * 分组列表中的一项：名称、说明（absPath）、是否含有子分组，以及分组在树中的位置
 */
public class GroupBean {
    public String name;
    public String absPath;//分组说明
    public boolean isDirectory;//有子分组
    public long size;
    public String editAt;
    public int count;//绑定的笔记数
    public boolean isSelect;

    public String groupId;
    public String parentGroupId;
    public String root_gId;

    public GroupBean() {
    }

    /**
     * content is stored in absPath; groupId and the tree fields stay null.
     */
    public GroupBean(String name, String content, boolean isDirectory, String editAt, int count) {
        this.name = name;
        this.absPath = content;
        this.isDirectory = isDirectory;
        this.editAt = editAt;
        this.count = count;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    /**
     * 同一个分组（groupId 相同）视为相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Without a groupId a bean equals only itself, and hashCode falls back to identity to stay
        // consistent with that.
        if (!(o instanceof GroupBean) || groupId == null) return false;
        return groupId.equals(((GroupBean) o).groupId);
    }

    @Override
    public int hashCode() {
        return groupId == null ? System.identityHashCode(this) : groupId.hashCode();
    }
}
