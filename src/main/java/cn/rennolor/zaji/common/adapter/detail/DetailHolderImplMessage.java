/*
 * Binds a message note using only the shared header steps, adding no views of its own.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMessage;

public class DetailHolderImplMessage extends BaseDetailHolder<BeanNoteMessage> {

    private Context context;

    public DetailHolderImplMessage(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);
        this.context = context;

    }

    /**
     * Same delegation as the base class, so callers can assign the result to any View subtype
     * without a cast.
     */
    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMessage data) {
        super.bendData(data);
        return false;
    }
}
