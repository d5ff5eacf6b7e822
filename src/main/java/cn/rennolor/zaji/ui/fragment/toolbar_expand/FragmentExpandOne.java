/*
 * Shows the first bottom-toolbar expand panel and turns taps on its items into calls on an
 * IButtomToolbarClickListener. getInstance stores that listener and builds one
 * OnMultiClickListener that forwards to onClick. onCreateView inflates the layout, and the inner
 * ViewHolder finds each view and attaches the shared listener. onClick maps the clicked view id to
 * a single callback. Both fields must be set before the view is created, which getInstance does,
 * because the holder reads onMultiClickListener while it wires the views.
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

public class FragmentExpandOne extends Fragment {
    private static final String TAG = "FragmentExpandOne";
    /**
     * Created in getInstance and read by ViewHolder while onCreateView runs, so it must exist
     * before the view is built.
     */
    private OnMultiClickListener onMultiClickListener;
    /**
     * Receives one callback per panel action; it must be non-null before any click, which
     * getInstance ensures.
     */
    private IButtomToolbarClickListener toolbarClickListener;

    /**
     * Each call gives a new panel that reports to the listener it is given.
     */
    public static Fragment getInstance(IButtomToolbarClickListener toolbarClickListener) {
        FragmentExpandOne instance = new FragmentExpandOne();
        instance.toolbarClickListener = toolbarClickListener;

        // Every view in the panel shares this one listener, which forwards to onClick on this
        // panel.
        instance.onMultiClickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses the captured local instance, unlike FragmentExpandTwo, which goes through
                // its static field.
                instance.onClick(v);
            }
        };
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        View root = inflater.inflate(R.layout.fragment_toolbar_expand_one, container, false);
        // Building the holder is what binds the views and attaches the click listener; the
        // reference itself is not kept.
        ViewHolder holder = new ViewHolder(root);
        return root;
    }

    /**
     * Each of the six row actions has three ids, the row layout, its icon and its label, so a tap
     * anywhere in a row fires the same callback; for example, a tap on iv_toolbar_expand_photo
     * reaches onClickPhoto.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // The text group mixes ids: the row and icon use pic2txt while the label uses
            // tv_toolbar_expand_dictation, which matches what ViewHolder binds.
            case R.id.ly_toolbar_expand_pic2txt:
            case R.id.iv_toolbar_expand_pic2txt:
            case R.id.tv_toolbar_expand_dictation:
                toolbarClickListener.onClickTheText();
                break;
            case R.id.ly_toolbar_expand_long:
            case R.id.iv_toolbar_expand_long:
            case R.id.tv_toolbar_expand_long:
                toolbarClickListener.onClickJishi();
                break;
            case R.id.ly_toolbar_expand_photo:
            case R.id.iv_toolbar_expand_photo:
            case R.id.tv_toolbar_expand_photo:
                toolbarClickListener.onClickPhoto();
                break;
            case R.id.tv_toolbar_expand_camera:
            case R.id.iv_toolbar_expand_camera:
            case R.id.ly_toolbar_expand_camera:
                toolbarClickListener.onClickCamera();
                break;
            case R.id.ly_toolbar_expand_file:
            case R.id.iv_toolbar_expand_file:
            case R.id.tv_toolbar_expand_file:
                toolbarClickListener.onClickFile();
                break;
            case R.id.ly_toolbar_expand_gps:
            case R.id.iv_toolbar_expand_gps:
            case R.id.tv_toolbar_expand_gps:
                toolbarClickListener.onClickLocation();
                break;
            // Sound recording is a single view with no separate icon or label ids.
            case R.id.sound_recording:
                toolbarClickListener.onClickSoundRecording();
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }

    /**
     * This is a non-static inner class so its constructor can read the fragment's
     * onMultiClickListener; each construction looks up all views by id and attaches that listener.
     */
    private class ViewHolder {
        private ImageView iv_toolbar_expand_long, iv_toolbar_expand_photo, iv_toolbar_expand_camera,
                iv_toolbar_expand_dictation, iv_toolbar_expand_file, iv_toolbar_expand_gps;
        private TextView tv_toolbar_expand_long, tv_toolbar_expand_photo, tv_toolbar_expand_camera,
                tv_toolbar_expand_dictation, tv_toolbar_expand_file, tv_toolbar_expand_gps;
        private LinearLayout ly_toolbar_expand_long, ly_toolbar_expand_photo, ly_toolbar_expand_camera,
                ly_toolbar_expand_dictation, ly_toolbar_expand_file, ly_toolbar_expand_gps,sound_recording;

        ViewHolder(View view) {
            // findViewById returns null when the layout lacks an id, and the setOnClickListener
            // calls below would then throw, so every id used here must exist in
            // fragment_toolbar_expand_one.
            ly_toolbar_expand_long = view.findViewById(R.id.ly_toolbar_expand_long);
            iv_toolbar_expand_long = view.findViewById(R.id.iv_toolbar_expand_long);
            tv_toolbar_expand_long = view.findViewById(R.id.tv_toolbar_expand_long);
            sound_recording = view.findViewById(R.id.sound_recording);

            ly_toolbar_expand_photo = view.findViewById(R.id.ly_toolbar_expand_photo);
            iv_toolbar_expand_photo = view.findViewById(R.id.iv_toolbar_expand_photo);
            tv_toolbar_expand_photo = view.findViewById(R.id.tv_toolbar_expand_photo);

            ly_toolbar_expand_camera = view.findViewById(R.id.ly_toolbar_expand_camera);
            iv_toolbar_expand_camera = view.findViewById(R.id.iv_toolbar_expand_camera);
            tv_toolbar_expand_camera = view.findViewById(R.id.tv_toolbar_expand_camera);

            // The dictation fields hold the pic2txt row and icon but the dictation label, the same
            // ids that onClick groups under onClickTheText.
            ly_toolbar_expand_dictation = view.findViewById(R.id.ly_toolbar_expand_pic2txt);
            iv_toolbar_expand_dictation = view.findViewById(R.id.iv_toolbar_expand_pic2txt);
            tv_toolbar_expand_dictation = view.findViewById(R.id.tv_toolbar_expand_dictation);

            ly_toolbar_expand_dictation.setOnClickListener(onMultiClickListener);
            iv_toolbar_expand_dictation.setOnClickListener(onMultiClickListener);
            tv_toolbar_expand_dictation.setOnClickListener(onMultiClickListener);

            ly_toolbar_expand_long.setOnClickListener(onMultiClickListener);
            iv_toolbar_expand_long.setOnClickListener(onMultiClickListener);
            tv_toolbar_expand_long.setOnClickListener(onMultiClickListener);

            ly_toolbar_expand_photo.setOnClickListener(onMultiClickListener);
            iv_toolbar_expand_photo.setOnClickListener(onMultiClickListener);
            tv_toolbar_expand_photo.setOnClickListener(onMultiClickListener);

            tv_toolbar_expand_camera.setOnClickListener(onMultiClickListener);
            iv_toolbar_expand_camera.setOnClickListener(onMultiClickListener);
            ly_toolbar_expand_camera.setOnClickListener(onMultiClickListener);

            // sound_recording is looked up at the top next to the long group and is wired here.
            sound_recording.setOnClickListener(onMultiClickListener);
            // The file and gps rows follow the same three-view pattern; each lookup must come
            // before its setOnClickListener, or the call would hit a null field.
            ly_toolbar_expand_file = view.findViewById(R.id.ly_toolbar_expand_file);
            iv_toolbar_expand_file = view.findViewById(R.id.iv_toolbar_expand_file);
            tv_toolbar_expand_file = view.findViewById(R.id.tv_toolbar_expand_file);

            ly_toolbar_expand_file.setOnClickListener(onMultiClickListener);
            iv_toolbar_expand_file.setOnClickListener(onMultiClickListener);
            tv_toolbar_expand_file.setOnClickListener(onMultiClickListener);

            ly_toolbar_expand_gps = view.findViewById(R.id.ly_toolbar_expand_gps);
            iv_toolbar_expand_gps = view.findViewById(R.id.iv_toolbar_expand_gps);
            tv_toolbar_expand_gps = view.findViewById(R.id.tv_toolbar_expand_gps);

            ly_toolbar_expand_gps.setOnClickListener(onMultiClickListener);
            iv_toolbar_expand_gps.setOnClickListener(onMultiClickListener);
            tv_toolbar_expand_gps.setOnClickListener(onMultiClickListener);

        }

    }

}
