/*
 * Wraps a banner page view and exposes it as an ImageView; the constructor casts the view itself,
 * so it must be an ImageView.
 */
package cn.rennolor.zaji.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageHolder(@NonNull View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
