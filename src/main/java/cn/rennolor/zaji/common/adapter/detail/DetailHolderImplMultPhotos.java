/*
 * Binds the shared header, then shows the note's attached photos in a nine-grid view. Show-all is
 * turned off first. Then the local path of each attached file, in list order, is handed to the
 * grid as its URL list.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultPhotos;
import cn.rennolor.zaji.ui.view.media_show.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class DetailHolderImplMultPhotos extends BaseDetailHolder<BeanNoteMultPhotos> {

    private Context context;

    public DetailHolderImplMultPhotos(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);

        this.context = context;
    }


    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMultPhotos data) {
        super.bendData(data);
        ((NineGridView) getView(R.id.detail_photos_src)).setIsShowAll(false);
        //绑定原始数据
        List<String> imgs = new ArrayList<>();
        // getFiles_() is iterated with no null check, so it must not be null. An empty list gives
        // the grid an empty URL list.
        for (NoteAttacheFile file : data.getFiles_()) {
            imgs.add(file.getUrl_local_());
        }
        ((NineGridView) getView(R.id.detail_photos_src)).setUrlList(imgs);
        return false;
    }
}
