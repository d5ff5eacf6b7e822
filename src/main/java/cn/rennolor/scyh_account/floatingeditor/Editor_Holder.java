/*
 * Immutable layout resource plus the ids of its cancel, submit and text input views, which
 * Editor_FloatActivity reads directly; each id must exist in that layout, or wiring it fails.
 */
package cn.rennolor.scyh_account.floatingeditor;

/**
 * 浮动编辑框的布局和其中取消、提交按钮、输入框的 id
 */
public class Editor_Holder {
    final int layoutResId;
    final int cancelViewId;
    final int submitViewId;
    final int editTextId;

    public Editor_Holder(int layoutResId, int cancelViewId, int submitViewId, int editTextId) {
        this.layoutResId = layoutResId;
        this.cancelViewId = cancelViewId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
    }
}
