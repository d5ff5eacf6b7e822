/*
 * Binds a note with several files using only the shared header steps; no file views are filled
 * here.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultFiles;

public class DetailHolderImplMultFiles extends BaseDetailHolder<BeanNoteMultFiles> {


    public DetailHolderImplMultFiles(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);

    }
    /**
     * Delegates to getViewImpl, letting callers assign the found view to any View subtype without
     * a cast.
     */
    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMultFiles data) {
        super.bendData(data);
        return false;
    }

}
