package cn.rennolor.zaji.common.db.entity;

/**
 * Holds sync bookkeeping fields. modified_ and call_ are package-private so classes in this
 * package can reach them directly, while sync_ and anchor_ go through accessors.
 */
public class BaseAbstractEntity {

    long modified_; // 毫秒表示
    int call_; // 零表示正常存在记录 零以上为 和 服务端同步后无客户端修改过的记录 零以下表示被删除了
    // 一定是 编辑记录数 减去 下面的同步记录数
    private int sync_ = 0; // 表示和 服务器 同步过的 记录 数
    private long anchor_; // 本地 数据库记录序号

    public long getModified_() {
        return modified_;
    }

    public void setModified_(long modified_) {
        this.modified_ = modified_;
    }

    public int getCall_() {
        return call_;
    }

    public void setCall_(int call_) {
        this.call_ = call_;
    }

    public int getSync_() {
        return sync_;
    }

    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }

    public long getAnchor_() {
        return anchor_;
    }

    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }
}
