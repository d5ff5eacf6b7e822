/*
 * Holds a single-photo note row. bendData binds the common fields first, then shows photo_src only
 * when the note has a file with a non-empty local path. In that case taps go to the item click
 * callback with this row's position, and the view is sized from the image and loaded by path.
 * Otherwise the view is hidden with GONE, so it takes no space; bendData always returns false.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto;
import cn.rennolor.zaji.utils.AppUtils;

public class HolderImplPhoto extends Holder_Common_Abstract<BeanNotePhoto> {

    /**
     * Needed to work out the image's display size.
     */
    Context context;

    public HolderImplPhoto(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
        this.context = context;
    }

    @Override
    public boolean bendData(BeanNotePhoto notePhoto) {
        super.bendData(notePhoto);
        ImageView view = getView(R.id.photo_src);
        if (notePhoto.getFile_() != null) {
            String url = notePhoto.getFile_().getUrl_local_();
            if (!TextUtils.isEmpty(url)) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(v -> {
                    onItemClickCallback.OnItemClickCallback(v, getLayoutPosition());
                });

                int[] whArr = AppUtils.getImageShowWidthHeight(context, url);
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) view.getLayoutParams();
                // Each side has a floor: a computed 80x200 becomes 100x200, and 400x20 becomes
                // 400x50.
                lp.width = Math.max(whArr[0], 100);
                lp.height = Math.max(whArr[1], 50);
                view.setLayoutParams(lp);
                setImageUrl(R.id.photo_src, url);
            } else {
                // GONE in both fallbacks also hides an image that a recycled holder showed for an
                // earlier note.
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }


        return false;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return getViewImpl(viewId);
    }
}
