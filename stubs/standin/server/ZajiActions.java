package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (loopback only): the zaji data server's actions, as NetTraffic and
 * DataSynchronousService send them. Rows are kept under their id_ with the owner's account_id_;
 * every stored change gets a new modified_ from the server's clock, which is what the client's
 * anchors count. Tag, group and sync replies are a SyncPostModel of the changed rows, deleted ones
 * with call_ -1; the vlog actions answer VVlog arrays (nearby: open shares within ten kilometres of
 * the asking place, nearest first), a TVLikes or a TVComment.
 */
class ZajiActions implements StandInServer.Actions {
    private static final int PAGE = 10;
    /** How far (metres) a share may lie from the asking place to count as nearby. */
    private static final double NEARBY = 10_000;
    /** SyncPostModel list name and the table that holds its rows. */
    private static final String[][] LISTS = {{"notes", "notes"}, {"groups", "groups"}, {"tags", "tags"},
            {"countYears", "years"}, {"countMonths", "months"}, {"tagNotes", "tagNotes"}};

    private final StandInServer server;
    private Integer localDelete;

    ZajiActions(StandInServer server) {
        this.server = server;
    }

    @Override
    public StandInServer.Reply handle(String action, JSONObject args) {
        switch (action) {
            case "get":
                return get(args);
            case "sync":
                return sync(args);
            case "tag_create":
                return tagCreate(args.getString("content"), args.getString("accountId"));
            case "tag_modify": {
                JSONObject tag = server.table("tags").get(args.getString("id"));
                if (tag == null) {
                    return StandInServer.Reply.fail(2001, "未找到标签");
                }
                tag.put("content_", args.getString("content_"));
                return StandInServer.Reply.ok(model(tag.getString("account_id_"), "tags", server.stamp(tag)));
            }
            case "tag_remove":
                return tagRemove(args.getString("id"));
            case "tag_bind_or_not":
                return tagBind(args);
            case "group_create":
                return groupCreate(args);
            case "group_modify": {
                JSONObject group = server.table("groups").get(args.getString("id_"));
                if (group == null) {
                    return StandInServer.Reply.fail(2002, "未找到当前分组");
                }
                for (String key : new String[]{"title_", "content_"}) {
                    if (!isEmpty(args.getString(key))) {
                        group.put(key, args.getString(key));
                    }
                }
                return StandInServer.Reply.ok(model(group.getString("account_id_"), "groups", server.stamp(group)));
            }
            case "group_remove":
                return groupRemove(args.getString("id_"));
            case "group_bind_or_not":
                return groupBind(args.getString("group_id_"), args.getString("note_id_"), args.getBooleanValue("bind_"));
            default:
                return vlog(action, args);
        }
    }

    // ---- sync ----

    /** Rows changed after the anchors: notes after anchor_note, ten a page; the rest after anchor. */
    private StandInServer.Reply get(JSONObject args) {
        String accountId = args.getString("accountId");
        long anchor = args.getLongValue("anchor");
        long anchorNote = args.getLongValue("anchor_note");
        JSONObject model = model(accountId, null, null);
        for (String[] list : LISTS) {
            long after = "notes".equals(list[0]) ? anchorNote : anchor;
            List<JSONObject> rows = server.rows(list[1], row -> owned(row, accountId) && row.getLongValue("modified_") > after);
            rows.sort(Comparator.comparingLong(row -> row.getLongValue("modified_")));
            model.getJSONArray(list[0]).addAll("notes".equals(list[0]) ? StandInServer.page(rows, args.getIntValue("page"), PAGE) : rows);
        }
        return StandInServer.Reply.ok(model);
    }

    /** Stores the rows it is sent, deletes those marked deleted, and answers them with their new anchors. */
    private StandInServer.Reply sync(JSONObject args) {
        String accountId = args.getString("accountId");
        JSONObject model = model(accountId, null, null);
        for (String[] list : LISTS) {
            JSONArray rows = args.getJSONArray(list[0]);
            for (int i = 0; rows != null && i < rows.size(); i++) {
                JSONObject row = StandInServer.copy(rows.getJSONObject(i));
                String id = row.getString("id_");
                if (id == null) {
                    continue;
                }
                if (isEmpty(row.getString("account_id_"))) {
                    row.put("account_id_", accountId);
                }
                if (deleted(row)) {
                    server.table(list[1]).remove(id);
                    if ("notes".equals(list[0])) {
                        server.table("tagNotes").values().removeIf(link -> id.equals(link.getString("note_id_")));
                    }
                    row.put("call_", -1);
                } else {
                    row.put("call_", 0);
                    if ("notes".equals(list[0]) && row.getJSONArray("files_") == null) {
                        row.put("files_", new JSONArray());
                    }
                    server.table(list[1]).put(id, row);
                }
                row.put("modified_", server.now());
                model.getJSONArray(list[0]).add(row);
            }
        }
        return StandInServer.Reply.ok(model);
    }

    /** A row is deleted when call_ is below zero or sync_ is the app's LOCAL_DELETE mark. */
    private boolean deleted(JSONObject row) {
        if (localDelete == null) {
            try {
                Class<?> type = Class.forName("cn.rennolor.zaji.utils.AppConfig$DataStatusSynch");
                Object mark = type.getField("LOCAL_DELETE").get(null);
                localDelete = (Integer) type.getMethod("getValue").invoke(mark);
            } catch (Exception | LinkageError e) {
                localDelete = Integer.MIN_VALUE;
            }
        }
        return row.getIntValue("call_") < 0 || row.containsKey("sync_") && row.getIntValue("sync_") == localDelete;
    }

    // ---- tags ----

    private StandInServer.Reply tagCreate(String content, String accountId) {
        if (isEmpty(content) || isEmpty(accountId)) {
            return StandInServer.Reply.fail(2001, "标签内容不能为空");
        }
        if (!server.rows("tags", t -> accountId.equals(t.getString("account_id_")) && content.equals(t.getString("content_"))).isEmpty()) {
            return StandInServer.Reply.fail(2001, "标签[" + content + "]已经存在");
        }
        JSONObject tag = row(accountId);
        tag.put("content_", content);
        tag.put("count_", 0);
        server.table("tags").put(tag.getString("id_"), tag);
        return StandInServer.Reply.ok(model(accountId, "tags", tag));
    }

    private StandInServer.Reply tagRemove(String id) {
        JSONObject tag = server.table("tags").remove(id);
        if (tag == null) {
            return StandInServer.Reply.fail(2001, "未找到标签");
        }
        JSONObject model = model(tag.getString("account_id_"), "tags", removed(tag));
        for (JSONObject link : server.rows("tagNotes", l -> id.equals(l.getString("tag_id_")))) {
            server.table("tagNotes").remove(link.getString("id_"));
            model.getJSONArray("tagNotes").add(removed(link));
            countTags(link.getString("note_id_"), model);
        }
        return StandInServer.Reply.ok(model);
    }

    /** Links the note to the tags_bind ids and unlinks it from the quoted ids in wherein_tag_unbind. */
    private StandInServer.Reply tagBind(JSONObject args) {
        String noteId = args.getString("note_id_");
        String accountId = args.getString("account_id_");
        JSONObject model = model(accountId, null, null);
        JSONArray bind = args.getJSONArray("tags_bind");
        for (int i = 0; bind != null && i < bind.size(); i++) {
            String tagId = bind.getString(i);
            JSONObject tag = server.table("tags").get(tagId);
            if (tag == null || !links(noteId, tagId).isEmpty()) {
                continue;
            }
            JSONObject link = row(accountId);
            link.put("tag_id_", tagId);
            link.put("note_id_", noteId);
            server.table("tagNotes").put(link.getString("id_"), link);
            model.getJSONArray("tagNotes").add(link);
            tag.put("count_", tag.getIntValue("count_") + 1);
            model.getJSONArray("tags").add(server.stamp(tag));
        }
        String unbind = args.getString("wherein_tag_unbind");
        for (String quoted : isEmpty(unbind) ? new String[0] : unbind.split(",")) {
            String tagId = quoted.replace("'", "").trim();
            for (JSONObject link : links(noteId, tagId)) {
                server.table("tagNotes").remove(link.getString("id_"));
                model.getJSONArray("tagNotes").add(removed(link));
                JSONObject tag = server.table("tags").get(tagId);
                if (tag != null) {
                    tag.put("count_", Math.max(0, tag.getIntValue("count_") - 1));
                    model.getJSONArray("tags").add(server.stamp(tag));
                }
            }
        }
        countTags(noteId, model);
        return StandInServer.Reply.ok(model);
    }

    /** The note's tag count (ext_flag_tag_) follows its links; a changed note goes into the reply. */
    private void countTags(String noteId, JSONObject model) {
        JSONObject note = server.table("notes").get(noteId);
        int count = server.rows("tagNotes", l -> String.valueOf(noteId).equals(l.getString("note_id_"))).size();
        if (note != null && note.getIntValue("ext_flag_tag_") != count) {
            note.put("ext_flag_tag_", count);
            model.getJSONArray("notes").add(server.stamp(note));
        }
    }

    private List<JSONObject> links(String noteId, String tagId) {
        return server.rows("tagNotes", l -> tagId.equals(l.getString("tag_id_")) && String.valueOf(noteId).equals(l.getString("note_id_")));
    }

    // ---- groups: a nested set (lft_, rgt_) per tree (root_id_) ----

    /** Adds the group at the top level or as the parent's last child; a sibling with the same title gives no group. */
    private StandInServer.Reply groupCreate(JSONObject args) {
        String accountId = args.getString("account_id_");
        String title = args.getString("title_");
        String parentId = isEmpty(args.getString("parent_group_id_")) ? "" : args.getString("parent_group_id_");
        JSONObject parent = parentId.isEmpty() ? null : server.table("groups").get(parentId);
        if (isEmpty(accountId) || isEmpty(title)) {
            return StandInServer.Reply.fail(2002, "分组名称不能为空");
        }
        if (!parentId.isEmpty() && parent == null) {
            return StandInServer.Reply.fail(2002, "没有找到上一级分组");
        }
        JSONObject model = model(accountId, null, null);
        if (!server.rows("groups", g -> accountId.equals(g.getString("account_id_")) && title.equals(g.getString("title_"))
                && parentId.equals(String.valueOf(g.get("parent_group_id_") == null ? "" : g.get("parent_group_id_")))).isEmpty()) {
            return StandInServer.Reply.ok(model);
        }
        JSONObject group = row(accountId);
        group.put("title_", title);
        group.put("content_", args.getString("content_"));
        group.put("parent_group_id_", parentId);
        group.put("count_", 0);
        if (parent == null) {
            group.put("root_id_", StandInServer.newId());
            group.put("depth_", 1);
            group.put("lft_", 1);
            group.put("rgt_", 2);
        } else {
            String rootId = parent.getString("root_id_");
            int rgt = parent.getIntValue("rgt_");
            for (JSONObject g : tree(accountId, rootId)) {
                if (g.getIntValue("rgt_") >= rgt) {
                    if (g.getIntValue("lft_") > rgt) {
                        g.put("lft_", g.getIntValue("lft_") + 2);
                    }
                    g.put("rgt_", g.getIntValue("rgt_") + 2);
                    model.getJSONArray("groups").add(server.stamp(g));
                }
            }
            group.put("root_id_", rootId);
            group.put("depth_", parent.getIntValue("depth_") + 1);
            group.put("lft_", rgt);
            group.put("rgt_", rgt + 1);
        }
        server.table("groups").put(group.getString("id_"), group);
        model.getJSONArray("groups").add(group);
        return StandInServer.Reply.ok(model);
    }

    /** Removes a group without children; its notes are detached and the tree closes the gap. */
    private StandInServer.Reply groupRemove(String id) {
        JSONObject group = server.table("groups").get(id);
        if (group == null) {
            return StandInServer.Reply.fail(2002, "未找到当前分组");
        }
        if (!server.rows("groups", g -> id.equals(g.getString("parent_group_id_"))).isEmpty()) {
            return StandInServer.Reply.fail(2002, "当前分组有子分组，不能直接删除");
        }
        String accountId = group.getString("account_id_");
        server.table("groups").remove(id);
        JSONObject model = model(accountId, "groups", removed(group));
        int rgt = group.getIntValue("rgt_");
        for (JSONObject g : tree(accountId, group.getString("root_id_"))) {
            if (g.getIntValue("rgt_") > rgt) {
                if (g.getIntValue("lft_") > rgt) {
                    g.put("lft_", g.getIntValue("lft_") - 2);
                }
                g.put("rgt_", g.getIntValue("rgt_") - 2);
                model.getJSONArray("groups").add(server.stamp(g));
            }
        }
        for (JSONObject note : server.rows("notes", n -> id.equals(n.getString("group_id_")))) {
            note.put("group_id_", "");
            model.getJSONArray("notes").add(server.stamp(note));
        }
        return StandInServer.Reply.ok(model);
    }

    private StandInServer.Reply groupBind(String groupId, String noteId, boolean bind) {
        JSONObject note = server.table("notes").get(noteId);
        JSONObject group = server.table("groups").get(groupId);
        if (note == null) {
            return StandInServer.Reply.fail(2003, "请先同步数据");
        }
        if (group == null) {
            return StandInServer.Reply.fail(2002, "未找到当前分组");
        }
        JSONObject model = model(note.getString("account_id_"), null, null);
        String old = note.getString("group_id_");
        if (bind ? groupId.equals(old) : !groupId.equals(old)) {
            return StandInServer.Reply.ok(model);
        }
        JSONObject oldGroup = isEmpty(old) ? null : server.table("groups").get(old);
        if (oldGroup != null) {
            oldGroup.put("count_", Math.max(0, oldGroup.getIntValue("count_") - 1));
            model.getJSONArray("groups").add(server.stamp(oldGroup));
        }
        if (bind) {
            group.put("count_", group.getIntValue("count_") + 1);
            model.getJSONArray("groups").add(server.stamp(group));
        }
        note.put("group_id_", bind ? groupId : "");
        model.getJSONArray("notes").add(server.stamp(note));
        return StandInServer.Reply.ok(model);
    }

    private List<JSONObject> tree(String accountId, String rootId) {
        return server.rows("groups", g -> String.valueOf(accountId).equals(g.getString("account_id_"))
                && String.valueOf(rootId).equals(g.getString("root_id_")));
    }

    // ---- shared notes (vlogs), likes and comments ----

    private StandInServer.Reply vlog(String action, JSONObject args) {
        Map<String, JSONObject> vlogs = server.table("vlogs");
        JSONObject vlog = vlogs.get(args.getString("vlog_id_"));
        String accountId = args.getString("account_id_");
        switch (action) {
            case "vlog_create": {
                JSONObject note = server.table("notes").get(args.getString("note_id_"));
                if (note == null) {
                    return StandInServer.Reply.fail(2003, "请先同步数据");
                }
                if (!server.rows("vlogs", v -> note.getString("id_").equals(v.getString("note_id_"))).isEmpty()) {
                    return StandInServer.Reply.fail(2004, "该笔记已经分享过了");
                }
                JSONObject created = new JSONObject();
                created.put("id_", StandInServer.newId());
                created.put("note_id_", note.getString("id_"));
                created.put("account_id_", note.getString("account_id_"));
                created.put("latitude_", args.getDoubleValue("lat_"));
                created.put("longtitude_", args.getDoubleValue("lon_"));
                created.put("address_", args.getString("address_"));
                created.put("status_", 0);
                created.put("vlog_at_", StandInServer.timeText());
                created.put("note", StandInServer.copy(note));
                vlogs.put(created.getString("id_"), created);
                return StandInServer.Reply.ok(view(created, null));
            }
            case "vlog_get_nearby": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject v : vlogs.values()) {
                    if (v.getIntValue("status_") == 0) {
                        JSONObject row = view(v, args);
                        if (row.getDoubleValue("juli_") <= NEARBY) {
                            list.add(row);
                        }
                    }
                }
                list.sort(Comparator.comparingDouble(v -> v.getDoubleValue("juli_")));
                return StandInServer.Reply.ok(StandInServer.page(list, args.getIntValue("page_"), PAGE));
            }
            case "vlog_get_mime":
                return views(v -> String.valueOf(accountId).equals(v.getString("account_id_")), args);
            case "vlog_get_like_by_me":
            case "vlog_get_comment_by_me": {
                String table = action.contains("like") ? "likes" : "comments";
                return views(v -> (v.getIntValue("status_") == 0 || String.valueOf(accountId).equals(v.getString("account_id_")))
                        && !server.rows(table, r -> v.getString("id_").equals(r.getString("vlog_id_"))
                        && String.valueOf(accountId).equals(r.getString("observer_id_"))).isEmpty(), args);
            }
            case "vlog_like": {
                String observer = args.getString("observer_id_");
                if (vlog == null) {
                    return StandInServer.Reply.fail(2005, "分享不存在");
                }
                if (!server.rows("likes", l -> vlog.getString("id_").equals(l.getString("vlog_id_"))
                        && String.valueOf(observer).equals(l.getString("observer_id_"))).isEmpty()) {
                    return StandInServer.Reply.fail(2005, "已经点过赞了");
                }
                JSONObject like = person(observer);
                like.put("observer_id_", observer);
                like.put("vlog_id_", vlog.getString("id_"));
                server.table("likes").put(like.getString("id_"), like);
                return StandInServer.Reply.ok(like);
            }
            case "vlog_un_like":
                return remove("likes", args.getString("give_like_id_"));
            case "vlog_comment": {
                if (vlog == null) {
                    return StandInServer.Reply.fail(2005, "分享不存在");
                }
                if (isEmpty(args.getString("content_"))) {
                    return StandInServer.Reply.fail(2005, "评论内容不能为空");
                }
                JSONObject comment = person(args.getString("observer_id_"));
                comment.put("observer_id_", args.getString("observer_id_"));
                comment.put("blogger_id_", args.getString("blogger_id_"));
                comment.put("vlog_id_", vlog.getString("id_"));
                comment.put("content_", args.getString("content_"));
                server.table("comments").put(comment.getString("id_"), comment);
                return StandInServer.Reply.ok(comment);
            }
            case "vlog_un_comment":
                return remove("comments", args.getString("comment_id_"));
            case "vlog_open_or_not":
                if (vlog == null) {
                    return StandInServer.Reply.fail(2005, "分享不存在");
                }
                vlog.put("status_", args.getBooleanValue("open_") ? 0 : 1);
                return StandInServer.Reply.ok(view(vlog, null));
            case "vlog_remove":
                if (vlog == null) {
                    return StandInServer.Reply.fail(2005, "分享不存在");
                }
                vlogs.remove(vlog.getString("id_"));
                JSONObject shared = server.table("notes").get(vlog.getString("note_id_"));
                if (shared != null) {
                    shared.put("ext_flag_share_", 0);
                    server.stamp(shared);
                }
                server.table("likes").values().removeIf(l -> vlog.getString("id_").equals(l.getString("vlog_id_")));
                server.table("comments").values().removeIf(c -> vlog.getString("id_").equals(c.getString("vlog_id_")));
                return StandInServer.Reply.ok(view(vlog, null));
            default:
                return StandInServer.Reply.fail(1000, "未知操作: " + action);
        }
    }

    /** The newest first page of the vlogs that pass the filter. */
    private StandInServer.Reply views(java.util.function.Predicate<JSONObject> filter, JSONObject args) {
        List<JSONObject> list = server.rows("vlogs", filter);
        Collections.reverse(list);
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject v : StandInServer.page(list, args.getIntValue("page_"), PAGE)) {
            page.add(view(v, null));
        }
        return StandInServer.Reply.ok(page);
    }

    /** A vlog as the app reads it (VVlog): its note as stored now, its sharer, likes and comments. */
    private JSONObject view(JSONObject vlog, JSONObject place) {
        JSONObject note = server.table("notes").get(vlog.getString("note_id_"));
        note = note != null ? note : vlog.getJSONObject("note");
        JSONObject view = StandInServer.copy(vlog);
        view.remove("note");
        for (String key : new String[]{"type_", "title_", "content_", "size_", "path_", "group_id_", "create_at_"}) {
            view.put(key, note.get(key));
        }
        view.put("file_list_", note.getJSONArray("files_") == null ? new JSONArray() : note.getJSONArray("files_"));
        JSONObject sharer = person(vlog.getString("account_id_"));
        for (String key : new String[]{"nick_name_", "portrait_", "gender_"}) {
            view.put(key, sharer.get(key));
        }
        String id = vlog.getString("id_");
        List<JSONObject> likes = server.rows("likes", l -> id.equals(l.getString("vlog_id_")));
        List<JSONObject> comments = server.rows("comments", c -> id.equals(c.getString("vlog_id_")));
        view.put("like_list_", likes);
        view.put("likes_", likes.size());
        view.put("comment_list_", comments);
        view.put("comments_", comments.size());
        if (place != null) {
            view.put("juli_", (double) Math.round(distance(place.getDoubleValue("lat_"), place.getDoubleValue("lon_"),
                    vlog.getDoubleValue("latitude_"), vlog.getDoubleValue("longtitude_"))));
        }
        return view;
    }

    /** A new like or comment row naming the account: id_, create_at_, nick_name_, portrait_, gender_. */
    private JSONObject person(String accountId) {
        JSONObject account = server.table("accounts").get(accountId);
        JSONObject row = new JSONObject();
        row.put("id_", StandInServer.newId());
        row.put("create_at_", StandInServer.timeText());
        row.put("nick_name_", account == null ? "" : account.getString("nickname"));
        row.put("portrait_", accountId);
        row.put("gender_", account == null ? 0 : account.getIntValue("sex"));
        return row;
    }

    private StandInServer.Reply remove(String table, String id) {
        JSONObject row = server.table(table).remove(id);
        return row == null ? StandInServer.Reply.fail(2005, "记录不存在") : StandInServer.Reply.ok(row);
    }

    /** Metres between two places (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- rows and replies ----

    /** A SyncPostModel with every list present (empty unless the given row is added to one). */
    private static JSONObject model(String accountId, String list, JSONObject row) {
        JSONObject model = new JSONObject();
        model.put("accountId", accountId);
        for (String[] l : LISTS) {
            model.put(l[0], new JSONArray());
        }
        if (list != null) {
            model.getJSONArray(list).add(row);
        }
        return model;
    }

    private JSONObject row(String accountId) {
        JSONObject row = new JSONObject();
        row.put("id_", StandInServer.newId());
        row.put("account_id_", accountId);
        row.put("create_at_", StandInServer.timeText());
        row.put("call_", 0);
        return server.stamp(row);
    }

    private JSONObject removed(JSONObject row) {
        JSONObject copy = StandInServer.copy(row);
        copy.put("call_", -1);
        copy.put("modified_", server.now());
        return copy;
    }

    private static boolean owned(JSONObject row, String accountId) {
        return accountId != null && accountId.equals(row.getString("account_id_"));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
