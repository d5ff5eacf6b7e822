/*
 * Shows the second toolbar expand panel with three rows, track, link and recognizer, each made of
 * a layout, an icon and a label. getInstance creates a fragment, stores it in a static field and
 * builds one click listener for it. onCreateView inflates the layout once per fragment object and
 * caches the views in a ViewHolder kept as the root's tag. On each call it reattaches the listener
 * to all nine views.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;
import cn.rennolor.zaji.module.create.IButtomToolbarClickListener;

public class FragmentExpandTwo extends Fragment implements View.OnClickListener {
    /**
     * Shared by all FragmentExpandTwo objects; the synchronized getInstance keeps concurrent calls
     * from interleaving their assignments, but each call still replaces the previous value.
     */
    private static FragmentExpandTwo instance = null;
    /**
     * Outlives view destruction on this fragment object, so a later onCreateView returns the same
     * view tree instead of inflating again.
     */
    private View mRootView;
    private IButtomToolbarClickListener toolbarClickListener;
    private OnMultiClickListener onMultiClickListener;

    /**
     * Every call builds a new fragment and overwrites the static field.
     * The listener calls onClick through that field, so it always reaches the newest instance.
     */
    public static synchronized FragmentExpandTwo getInstance(IButtomToolbarClickListener toolbarClickListener) {
        instance = new FragmentExpandTwo();
        instance.toolbarClickListener = toolbarClickListener;
        instance.onMultiClickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                instance.onClick(v);
            }
        };
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewHolder holder;
        if (mRootView == null) {
            // With a null root, LayoutInflater ignores the layout_* attributes on the layout's
            // root element.
            mRootView = inflater.inflate(R.layout.fragment_toolbar_expand_two, null);
            holder = new ViewHolder();
            initViews(holder, mRootView);
            // keep the holder so a recreated view can reuse it
            mRootView.setTag(holder);
        } else {
            holder = (ViewHolder) mRootView.getTag();
        }
        // Listeners are set on both paths, so a reused view still points at this fragment's
        // current onMultiClickListener.
        holder.ly_toolbar_expand_track.setOnClickListener(onMultiClickListener);
        holder.iv_toolbar_expand_track.setOnClickListener(onMultiClickListener);
        holder.tv_toolbar_expand_track.setOnClickListener(onMultiClickListener);

        holder.ly_toolbar_expand_link.setOnClickListener(onMultiClickListener);
        holder.iv_toolbar_expand_link.setOnClickListener(onMultiClickListener);
        holder.tv_toolbar_expand_link.setOnClickListener(onMultiClickListener);


        holder.ly_toolbar_expand_recognizer.setOnClickListener(onMultiClickListener);
        holder.iv_toolbar_expand_recognizer.setOnClickListener(onMultiClickListener);
        holder.tv_toolbar_expand_recognizer.setOnClickListener(onMultiClickListener);


        return mRootView;
    }

    private void initViews(ViewHolder holder, View view) {
        holder.ly_toolbar_expand_track = view.findViewById(R.id.ly_toolbar_expand_track);
        holder.iv_toolbar_expand_track = view.findViewById(R.id.iv_toolbar_expand_track);
        holder.tv_toolbar_expand_track = view.findViewById(R.id.tv_toolbar_expand_track);

        holder.ly_toolbar_expand_link = view.findViewById(R.id.ly_toolbar_expand_link);
        holder.iv_toolbar_expand_link = view.findViewById(R.id.iv_toolbar_expand_link);
        holder.tv_toolbar_expand_link = view.findViewById(R.id.tv_toolbar_expand_link);

        // The recognizer row is bound to the pic2txt and dictation ids, the same ids
        // FragmentExpandOne maps to onClickTheText.
        holder.ly_toolbar_expand_recognizer = view.findViewById(R.id.ly_toolbar_expand_pic2txt);
        holder.iv_toolbar_expand_recognizer = view.findViewById(R.id.iv_toolbar_expand_pic2txt);
        holder.tv_toolbar_expand_recognizer = view.findViewById(R.id.tv_toolbar_expand_dictation);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * A static nested class with private fields; the outer fragment can still read and write them,
     * as Java permits for nested classes.
     */
    private static class ViewHolder {
        private LinearLayout ly_toolbar_expand_track, ly_toolbar_expand_link,ly_toolbar_expand_recognizer;
        private ImageView iv_toolbar_expand_track, iv_toolbar_expand_link, iv_toolbar_expand_recognizer;
        private TextView tv_toolbar_expand_track, tv_toolbar_expand_link, tv_toolbar_expand_recognizer;
    }

}
