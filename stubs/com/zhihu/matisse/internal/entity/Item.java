// Stand-in for Matisse (com.zhihu.matisse) Item: one media file the picker offers.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

public class Item {
    public final Uri uri;
    public final String path;
    public final String mimeType;
    /** Bytes. */
    public final long size;

    public Item(Uri uri, String path, String mimeType, long size) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return mimeType.startsWith("image");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video");
    }

    public boolean isGif() {
        return MimeType.GIF.toString().equals(mimeType);
    }
}
