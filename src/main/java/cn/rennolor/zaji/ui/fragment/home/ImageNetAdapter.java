/*
 * Banner adapter that shows each DataBean by loading its imageRes drawable with Glide, with the
 * loading drawable shown as a thumbnail until the image is ready.
 */
package cn.rennolor.zaji.ui.fragment.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.rennolor.zaji.R;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<DataBean, ImageHolder> {

    public ImageNetAdapter(List<DataBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // The view built from banner_image is cast to ImageView, so that layout's root must be
        // one.
        ImageView imageView = (ImageView) BannerUtils.getView(parent,R.layout.banner_image);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // Reads imageRes only, which is null for items built with the URL constructor.
        Glide.with(holder.itemView)
                .load(data.imageRes)
                .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                .into(holder.imageView);//填充布局
    }
}
