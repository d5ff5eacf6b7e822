// Stand-in for Matisse (com.zhihu.matisse) GlideEngine: loads thumbnails by decoding a scaled-down
// bitmap off the main thread (the image library itself is not used).
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.utils.ThumbnailLoader;

public class GlideEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        ThumbnailLoader.load(context, resize, imageView, uri);
    }
}
