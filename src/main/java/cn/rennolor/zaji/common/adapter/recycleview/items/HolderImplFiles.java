/*
 * Holds a note row that lists several attached files: after the base holder binds the common
 * fields, bendData gives the nested list_item RecyclerView a new FilesAdapter over the note's
 * files.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.adapter.recycleview.files.FilesAdapter;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultFiles;

public class HolderImplFiles extends Holder_Common_Abstract<BeanNoteMultFiles> {

    public HolderImplFiles(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);

    }


    @Override
    public <T extends View> T getView(int viewId) {
        return getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMultFiles data) {
        super.bendData(data);
        // A new adapter is set on every bind, replacing the previous note's list; a null files
        // list shows nothing, because FilesAdapter counts null as empty.
        RecyclerView cv = getView(R.id.list_item);
        cv.setAdapter(new FilesAdapter(data.getFiles_()));
        return false;
    }
}
