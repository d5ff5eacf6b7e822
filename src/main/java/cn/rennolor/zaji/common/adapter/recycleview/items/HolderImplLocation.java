/*
 * Holds a location note row with an optional image. bendData first resets location_src so that a
 * recycled holder shows nothing stale. When the note has a local path, the image is shown, sized
 * and loaded, and taps go to the item click callback with this row's position. The base holder
 * binds the common fields last, and its result is returned.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteLocationFile;
import cn.rennolor.zaji.utils.AppUtils;

public class HolderImplLocation extends Holder_Common_Abstract<BeanNoteLocationFile> {

    /**
     * Kept for working out the image's display size from its local path.
     */
    Context context;

    public HolderImplLocation(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
        this.context = context;
    }

    @Override
    public boolean bendData(BeanNoteLocationFile noteLocationFile) {
        // Without a file or a local path, the image is cleared and hidden and only the common
        // fields are bound.
        ImageView locationView = getView(R.id.location_src);
        locationView.setVisibility(View.GONE);
        locationView.setOnClickListener(null);
        locationView.setImageDrawable(null);
        if (noteLocationFile.getFile_() != null) {
            String url = noteLocationFile.getFile_().getUrl_local_();
            if (!TextUtils.isEmpty(url)) {
                ImageView view = getView(R.id.location_src);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(v -> {
                    onItemClickCallback.OnItemClickCallback(v, getLayoutPosition());
                });
                // Display size comes from the image at the local path, with a floor on each side:
                // a 60x30 result becomes 100x50, and 300x40 becomes 300x50.
                int[] whArr = AppUtils.getImageShowWidthHeight(context, url);
                // This cast only holds while location_src sits inside a LinearLayout.
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = Math.max(whArr[0], 100);
                lp.height = Math.max(whArr[1], 50);
                view.setLayoutParams(lp);
                setImageUrl(R.id.location_src, noteLocationFile.getFile_().getUrl_local_());
            }
        }
        // Unlike the sibling holders, this one binds its image before the common fields and
        // returns the base result instead of false.
        return super.bendData(noteLocationFile);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return getViewImpl(viewId);
    }
}
