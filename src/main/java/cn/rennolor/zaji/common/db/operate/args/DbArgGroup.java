/*
 * Serializable holder for group operations: a title and description, the group's own id, its
 * parent and root group ids, an account id and a note id. All seven are plain nullable strings
 * with no checks, so which ones must be set depends on the operation that reads them.
 */
package cn.rennolor.zaji.common.db.operate.args;

public class DbArgGroup extends BaseDbArgs {
    private String title;
    private String desc;
    /**
     * Parent and root ids are independent fields; nothing here keeps them consistent.
     */
    private String parentGroupId;
    private String rootId;
    private String accountId;
    private String groupId;
    private String noteId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(String parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}
