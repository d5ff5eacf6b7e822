/*
 * Adds image-loading helpers to the adapter library's view holder. Each one looks up an ImageView
 * by id and loads a URL into it with Glide, skipping the disk cache. They differ in
 * transformation, error image and how the result is scaled.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import cn.rennolor.zaji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareBaseViewHolder extends BaseViewHolder {
    public ShareBaseViewHolder(View view) {
        super(view);
    }


    /**
     * Skips the memory cache as well, so every bind loads the image from its source again. A
     * failed load shows error_image, and fitCenter scales the image to fit inside the view while
     * keeping its aspect ratio.
     */
    public void setImageUrl(@IdRes int id, String url) {
        ImageView imageView = getView(id);
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.error_image)
                .fitCenter();

        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * Crops the avatar with 8-pixel rounded corners and shows error_image on failure. Unlike
     * setImageUrl, the memory cache is kept.
     */
    public void setAvatarImageUrl(@IdRes int id, String url) {
        ImageView imageView = getView(id);

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8))
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    void setImageUrlFitWidth(@IdRes int id, String url) {
        ImageView imageView = getView(id);
        loadIntoUseFitWidth(url, imageView);
    }

    /**
     * No error image is set, so a failed load leaves Glide's default behaviour in place.
     */
    private void loadIntoUseFitWidth(final String imageUrl, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Once the image is ready, the view switches to FIT_XY so the picture
                    // stretches to the view's full bounds. Returning false in both callbacks lets
                    // Glide still set the drawable or handle the failure itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        ImageView.ScaleType scaleType = imageView.getScaleType();
                        if (scaleType != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        return false;
                    }
                }).into(imageView);
    }
}
