// Stand-in for Matisse (com.zhihu.matisse) SelectionCreator: collects the picker's settings and
// opens the picker for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.spec = SelectionSpec.reset();
        spec.mimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        spec.captureStrategy = captureStrategy;
        return this;
    }

    /** Numbers the picked files in the order they were picked. */
    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        spec.maxSelectable = maxSelectable;
        spec.maxImageSelectable = -1;
        spec.maxVideoSelectable = -1;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        if (maxImageSelectable < 1 || maxVideoSelectable < 1) throw new IllegalArgumentException("max selectable must be greater than or equal to one");
        spec.maxSelectable = -1;
        spec.maxImageSelectable = maxImageSelectable;
        spec.maxVideoSelectable = maxVideoSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        spec.filters.add(filter);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    /** The thumbnail edge in pixels before thumbnailScale applies. */
    public SelectionCreator gridExpectedSize(int size) {
        spec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
