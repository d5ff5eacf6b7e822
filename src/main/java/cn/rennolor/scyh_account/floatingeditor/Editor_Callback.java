/*
 * Events from the floating editor: layout attached, trimmed text submitted, or cancelled.
 */
package cn.rennolor.scyh_account.floatingeditor;

import android.view.ViewGroup;

/**
 * 浮动编辑框回调
 */
public interface Editor_Callback {
    void onAttached(ViewGroup view);

    void onSubmit(String content);

    void onCancel();
}
