/*
 * Collects the filters for fetching notes: account, paging, importance, album, keyword, tags, day
 * and note type. Callers set fields through the setters. reset() returns every filter except the
 * account to its default, and isReset() reports whether the filters still match those defaults.
 */
package cn.rennolor.zaji.common.model.note;

import cn.rennolor.zaji.utils.StringUtils;

import java.util.List;

/**
 * 随记提取条件构建
 */
public class DbNoteRequest {

    /**
     * Left untouched by reset() and ignored by isReset(), so the account survives a filter reset.
     */
    private String account_id_;
    // 分页
    private int page_ = 0;
    /**
     * Rows per page; the default of 5 is repeated in reset() and isReset(), so a change must be
     * made in all three places.
     */
    private int rows_ = 5;

    // 平常 0，重要 1
    private int fav_ = 0;

    // 专辑
    private String group_id_;

    // 关键词
    private String keyword_;

    // 标签
    private List<String> tagList_;

    // 日期
    private String day_;

    // 随记类型，0 为全部
    private int type_;

    public void reset() {
        page_ = 0;
        rows_ = 5;
        fav_ = 0;
        // Strings are cleared to empty text rather than to their initial null values; tagList_ is
        // set to null instead, which is what isReset checks for.
        group_id_ = "";
        keyword_ = "";
        tagList_ = null;
        day_ = "";
        type_ = 0;
    }

    public boolean isReset() {
        return page_ == 0 && rows_ == 5 && fav_ == 0 && StringUtils.isEmpty(group_id_)
                && StringUtils.isEmpty(keyword_) && tagList_ == null && StringUtils.isEmpty(day_)
                && type_ == 0;
    }

    public String getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(String account_id_) {
        this.account_id_ = account_id_;
    }

    public int getFav_() {
        return fav_;
    }

    public void setFav_(int fav_) {
        this.fav_ = fav_;
    }

    public int getRows_() {
        return rows_;
    }

    public void setRows_(int rows_) {
        this.rows_ = rows_;
    }

    public int getPage_() {
        return page_;
    }

    public void setPage_(int page_) {
        this.page_ = page_;
    }

    public String getGroup_id_() {
        return group_id_;
    }

    public void setGroup_id_(String group_id_) {
        this.group_id_ = group_id_;
    }

    public String getKeyword_() {
        return keyword_;
    }

    public void setKeyword_(String keyword_) {
        this.keyword_ = keyword_;
    }

    public List<String> getTagList_() {
        return tagList_;
    }

    public void setTagList_(List<String> tagList_) {
        this.tagList_ = tagList_;
    }

    public String getDay_() {
        return day_;
    }

    public void setDay_(String day_) {
        this.day_ = day_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }
}
