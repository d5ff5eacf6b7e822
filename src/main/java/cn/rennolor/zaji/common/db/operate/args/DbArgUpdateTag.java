/*
 * Serializable holder for renaming a tag: the id of the tag to change and its new text, both
 * nullable.
 */
package cn.rennolor.zaji.common.db.operate.args;

public class DbArgUpdateTag extends BaseDbArgs {
    private String tagId;
    private String tag;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
