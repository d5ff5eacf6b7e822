/*
 * A Matisse picker filter that rejects GIF items larger than maxSize bytes. constraintTypes limits
 * it to GIFs, and filter returns null to accept an item or an IncapableCause to reject it.
 */
package cn.rennolor.zaji.utils;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.EnumSet;
import java.util.Set;

/**
 * 图片选择时过滤掉超过大小的GIF
 */
public class GifSizeFilter extends Filter {
    private final int maxSize;

    public GifSizeFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items whose type is outside constraintTypes are accepted unchecked.
        if (!needFiltering(context, item)) {
            return null;
        }
        if (item.size > maxSize) {
            // Whole megabytes by integer division, e.g. 5 * 1024 * 1024 shows "5M"; a limit under
            // 1 MB shows 0.
            return new IncapableCause("GIF图片不能超过" + maxSize / 1024 / 1024 + "M");
        }
        return null;
    }
}
