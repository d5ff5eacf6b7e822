/*
 * Handles the result of a DbCache unbind request for one row. Success clears the GroupBean's
 * isSelect so later binds show the switch off, and failure shows the message as a toast without
 * moving the switch back. The holder is stored but not read here.
 */
package cn.rennolor.zaji.common.adapter;

import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.group.GroupBean;
import cn.rennolor.zaji.utils.AppUtils;

class GroupUnbindCallback implements IDbApiCallback<Boolean> {
    final GroupBindAdapter.FileViewHolder holder;
    final GroupBean data;

    GroupUnbindCallback(GroupBindAdapter.FileViewHolder holder, GroupBean data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onSuccess(Boolean s) {
        data.isSelect = false;
    }

    @Override
    public void onFaild(String msg) {
        AppUtils.toast(msg);
    }

}
