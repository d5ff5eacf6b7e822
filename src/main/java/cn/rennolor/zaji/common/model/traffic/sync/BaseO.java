/*
 * Supplies the sync fields inherited by OCountMonth, OCountYear, OGroup and ONote: a delayed-sync
 * flag, a request flag, an anchor and a long modification time, unlike the subclasses' String
 * create and edit times.
 */
package cn.rennolor.zaji.common.model.traffic.sync;

public class BaseO {

    //延迟同步标识
    private int sync_;

    public int getSync_() {
        return sync_;
    }

    public void setSync_(int sync_) {
        this.sync_ = sync_;
    }
    //同步请求标识
    private int call_;

    public int getCall_() {
        return call_;
    }

    public void setCall_(int call_) {
        this.call_ = call_;
    }
    //锚点
    private long anchor_;

    public long getAnchor_() {
        return anchor_;
    }

    public void setAnchor_(long anchor_) {
        this.anchor_ = anchor_;
    }
    //修改时间
    private long modified_;

    public long getModified_() {
        return modified_;
    }

    public void setModified_(long modified_) {
        this.modified_ = modified_;
    }
}
