/*
 * Holds a plain message note row; binding and favourite clicks go straight to the base holder, and
 * bendData returns false after binding.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMessage;

public class HolderImplMessage extends Holder_Common_Abstract<BeanNoteMessage> {

    public HolderImplMessage(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // Views come from the base holder's getViewImpl lookup.
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMessage data) {
        super.bendData(data);
        return false;
    }

    @Override
    public void onFavClick(View v) {
        super.onFavClick(v);
    }

}
