/*
 * Holds a note row with several photos. After the common fields are bound, bendData stores the
 * note's text, collects the local path of each attachment in order, and hands the list to the
 * photos_src nine-grid view. Before that, the grid is configured with setIsShowAll(false).
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultPhotos;
import cn.rennolor.zaji.ui.view.media_show.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class HolderImplMultPhotos extends Holder_Common_Abstract<BeanNoteMultPhotos> {

    private String content = "";
    private Context context;

    public HolderImplMultPhotos(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
        this.context = context;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMultPhotos data) {
        super.bendData(data);
        content = data.getContent_();
        NineGridView nineGridView = (NineGridView) getView(R.id.photos_src);
        nineGridView.setIsShowAll(false);//当传入的图片数大于9张时，是否全部显示
        List<String> urlList = new ArrayList<>();
        // Attachment order is kept, so grid cell i shows file i; a null local path is added to the
        // list as null.
        for (NoteAttacheFile attacheFile : data.getFiles_()) {
            urlList.add(attacheFile.getUrl_local_());
        }
        ((NineGridView) getView(R.id.photos_src)).setUrlList(urlList);
        return false;
    }

}
