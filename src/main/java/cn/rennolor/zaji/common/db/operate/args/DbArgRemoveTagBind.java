/*
 * Serializable holder for the list of tag ids whose bindings are to be removed.
 */
package cn.rennolor.zaji.common.db.operate.args;

import java.util.List;

public class DbArgRemoveTagBind extends BaseDbArgs {
    private List<String> tagId;

    public List<String> getTagId() {
        return tagId;
    }

    public void setTagId(List<String> tagId) {
        this.tagId = tagId;
    }
}
