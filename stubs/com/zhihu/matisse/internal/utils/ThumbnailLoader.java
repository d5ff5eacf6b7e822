// Part of the Matisse (com.zhihu.matisse) stand-in: decodes a thumbnail of an image file, or a
// frame of a video file, on a worker thread and shows it in the ImageView.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Size;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailLoader {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThumbnailLoader() {
    }

    public static void load(Context context, int resize, ImageView imageView, Uri uri) {
        Context app = context.getApplicationContext();
        int size = Math.max(resize, 1);
        WORKER.execute(() -> {
            Bitmap bitmap = decode(app, size, uri);
            if (bitmap != null) imageView.post(() -> imageView.setImageBitmap(bitmap));
        });
    }

    private static Bitmap decode(Context context, int size, Uri uri) {
        try {
            String type = context.getContentResolver().getType(uri);
            if (type != null && type.startsWith("video")) {
                return ThumbnailUtils.createVideoThumbnail(new File(uri.getPath()), new Size(size, size), null);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= size && bounds.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
