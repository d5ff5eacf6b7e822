/*
 * Shows a sound recording. When the layout contains the header menu, the shared header is bound
 * first. The play strip is then sized by recording length, and the waveform is loaded from the
 * recorded file into one AudioPlay instance. The play button calls onPlay(0) on that same
 * instance, so it plays whatever loadFromFile last set up.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSoundRecouding;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.utils.ScreenUtils;

import com.torrofen.wavelibrary.view.WaveformView;

public class DetailHolderImplSoundRedording extends BaseDetailHolder<BeanNoteSoundRecouding> {
    private String content = "";

    AudioPlay play = new AudioPlay();
    private Context context;

    public DetailHolderImplSoundRedording(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);

        this.context = context;
        getView(R.id.iv_cdvspeak_play).setOnClickListener(view -> {
            try {
                play.onPlay(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteSoundRecouding data) {
        // The header is bound only when the menu icon exists in the layout, so this holder also
        // serves layouts without the shared header.
        if (itemView.findViewById(R.id.iv_detail_top_lft_menu) != null) {
            super.bendData(data);
        }
        content = data.getContent_();
        LinearLayout ly_cdvspeak_play = getView(R.id.ly_cdvspeak_play);
        WaveformView wfv = getView(R.id.wfv_cdvspeak_wave);
        LinearLayout.LayoutParams ly_wfv = (LinearLayout.LayoutParams) ly_cdvspeak_play.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        // Width grows linearly with duration capped at 60. On a 1080-pixel screen, a duration of
        // 30 gives (1080-50)*30/60 = 515. A duration of 10 gives 171, which is raised to the
        // quarter-screen floor of 270.
        int wvfWidth = getWVFWidth(screenWidth, Math.min(data.getFile_().getDuration_(), 60));
        wvfWidth = wvfWidth > screenWidth / 4 ? wvfWidth : screenWidth / 4;
        ly_wfv.width = wvfWidth;
        ly_cdvspeak_play.setLayoutParams(ly_wfv);

        // The context must be an Activity for this cast, and getFile_() and its file are used
        // without null checks.
        play.loadFromFile(wfv, (Activity) context, data.getFile_().getFile_().getAbsolutePath(), null);

        // Sets the tag count here too, so the label is filled even when the header bind above was
        // skipped.
        setText(R.id.tv_detail_top_tag_count, data.getExt_tag() + "");
        return false;
    }

    /**
     * Multiplying before dividing keeps integer precision; a duration of 60 yields the full width
     * minus 50.
     */
    private int getWVFWidth(int wvfFullWidth, int duation) {
        return (wvfFullWidth - 50) * duation / 60;
    }
}
