// Stand-in for Matisse (com.zhihu.matisse) Filter: a rule a picked file must pass; it applies to
// the types constraintTypes() names and returns why it refuses a file, or null.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** Whether this filter applies to the item's type. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) return true;
        }
        return false;
    }
}
