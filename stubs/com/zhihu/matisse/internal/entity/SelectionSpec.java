// Part of the Matisse (com.zhihu.matisse) stand-in: the settings of the picker being opened.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec current = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofAll();
    public boolean showSingleMediaType;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public boolean countable;
    public int themeId;
    public int maxSelectable = 1;
    /** Limits per media type when both are set (else -1). */
    public int maxImageSelectable = -1;
    public int maxVideoSelectable = -1;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public int gridExpectedSize;
    public ImageEngine imageEngine = new GlideEngine();
    public final List<Filter> filters = new ArrayList<>();

    public static SelectionSpec getInstance() {
        return current;
    }

    public static SelectionSpec reset() {
        current = new SelectionSpec();
        return current;
    }

    /** How many files of this item's kind may be picked. */
    public int limitFor(Item item) {
        if (maxImageSelectable > 0 && maxVideoSelectable > 0) {
            return item.isVideo() ? maxVideoSelectable : maxImageSelectable;
        }
        return maxSelectable;
    }
}
