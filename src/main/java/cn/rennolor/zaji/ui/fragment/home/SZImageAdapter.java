/*
 * Banner adapter for plain strings: each string is passed to Glide as the image source and shown
 * in an ImageView from the banner_image_center_crop layout, with the loading drawable as a
 * thumbnail.
 */
package cn.rennolor.zaji.ui.fragment.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rennolor.zaji.R;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class SZImageAdapter extends BannerAdapter<String, ImageHolder> {

    public SZImageAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Uses the same holder type as ImageNetAdapter and only the layout differs; that layout's
        // root must be an ImageView for this cast.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image_center_crop);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data)
                .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                .into(holder.imageView);
    }
}
