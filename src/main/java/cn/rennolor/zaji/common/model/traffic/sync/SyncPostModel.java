/*
 * Result shape of a sync call: an account id plus lists of group, tag, month-count, year-count,
 * note and tag-note entities. NetTraffic.operAndSync builds it by parsing the server's JSON reply
 * with fastjson, so the property names must match the reply's keys. isEmpty lets a caller check
 * whether the reply carried any data at all.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

import cn.rennolor.zaji.common.db.entity.EntityCountMonth;
import cn.rennolor.zaji.common.db.entity.EntityCountYear;
import cn.rennolor.zaji.common.db.entity.EntityGroup;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.entity.EntityTagNote;

import java.util.List;

public class SyncPostModel {

    /**
     * accountId is not looked at by isEmpty, so a model with only an account id still counts as
     * empty.
     */
    private String accountId;
    private List<EntityGroup> groups;
    private List<EntityTag> tags;
    private List<EntityCountMonth> countMonths;
    private List<EntityCountYear> countYears;
    private List<EntityNote> notes;
    private List<EntityTagNote> tagNotes;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public List<EntityGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<EntityGroup> groups) {
        this.groups = groups;
    }

    public List<EntityTag> getTags() {
        return tags;
    }

    public void setTags(List<EntityTag> tags) {
        this.tags = tags;
    }

    public List<EntityCountMonth> getCountMonths() {
        return countMonths;
    }

    public void setCountMonths(List<EntityCountMonth> countMonths) {
        this.countMonths = countMonths;
    }

    public List<EntityCountYear> getCountYears() {
        return countYears;
    }

    public void setCountYears(List<EntityCountYear> countYears) {
        this.countYears = countYears;
    }

    public List<EntityNote> getNotes() {
        return notes;
    }

    public void setNotes(List<EntityNote> notes) {
        this.notes = notes;
    }

    public List<EntityTagNote> getTagNotes() {
        return tagNotes;
    }

    public void setTagNotes(List<EntityTagNote> tagNotes) {
        this.tagNotes = tagNotes;
    }

    /**
     * Returns true only when each of the six lists is either null or has no elements. Example:
     * groups is an empty list, notes is null and tags holds one entry; the tags check makes the
     * whole expression false, so isEmpty returns false.
     */
    public boolean isEmpty(){
        return !(groups != null && !groups.isEmpty()) && !(tags != null && !tags.isEmpty())
                && !(countMonths != null && !countMonths.isEmpty())
                && !(countYears != null && !countYears.isEmpty())
                && !(notes != null && !notes.isEmpty())
                && !(tagNotes != null && !tagNotes.isEmpty());
    }

}
