/*
 * Holds a markdown note row that shows the note's getScreenCat_ attachment as an image instead of
 * its text. bendData binds the common fields, then shows markdown_src, routes taps to the item
 * click callback, sizes the image and loads it through Glide. If any step throws, the pending
 * Glide request is cleared and the image is hidden. setImageUrl loads with a listener that
 * switches the view to FIT_XY once the drawable is ready.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMarkdown;
import cn.rennolor.zaji.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class HolderImplMarkdown extends Holder_Common_Abstract<BeanNoteMarkdown> {

    Context context;

    public HolderImplMarkdown(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
        this.context = context;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMarkdown data) {
        super.bendData(data);
        try {
            ImageView view = getView(R.id.markdown_src);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                onItemClickCallback.OnItemClickCallback(v, getLayoutPosition());
            });
            // If getScreenCat_ returns null, the next line throws and the catch block hides the
            // image; unlike the photo and location holders, no floor is applied to the computed
            // size here.
            NoteAttacheFile attacheFile = data.getScreenCat_();
            int[] whArr = AppUtils.getImageShowWidthHeight(context, attacheFile.getUrl_local_());
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = whArr[0];
            lp.height = whArr[1];
            view.setLayoutParams(lp);
            setImageUrl(R.id.markdown_src, attacheFile.getUrl_local_());

        } catch (Exception e) {
            e.printStackTrace();
            ImageView view = getView(R.id.markdown_src);
            // Clearing the request stops an earlier load started for a recycled holder from
            // landing in the now-hidden view.
            Glide.with(mContext).clear(view);
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        }
        // Returns false whether or not the image was shown.
        return false;
    }

    @Override
    public BaseRecyclerHolder setImageUrl(int viewId, String imageUrl) {
        ImageView iv = getView(viewId);
        loadIntoUseFitWidth(mContext, imageUrl, iv);
        return this;
    }

    @Override
    protected void bindContent(String content) {
        setVisible(R.id.coll_tv_content, false);
    }

    private void loadIntoUseFitWidth(final Context context, final String imageUrl, final ImageView imageView
    ) {

        // RESOURCE caches the decoded, transformed image on disk rather than the source data.
        RequestOptions myOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(imageUrl)
                .apply(myOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (imageView == null) {
                            return false;
                        }
                        // The scale type is set only when it differs; FIT_XY stretches the
                        // drawable to the width and height set in bendData. Returning false still
                        // lets Glide put the drawable into the view.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}
