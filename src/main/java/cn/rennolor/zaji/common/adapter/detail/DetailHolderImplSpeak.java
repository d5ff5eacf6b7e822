/*
 * Shows a voice note under the shared header, which is bound only when the layout contains the
 * menu icon. The play strip is sized by duration and the waveform is loaded into one AudioPlay
 * instance. That same instance plays from position 0 when the play button is tapped.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSpeak;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.utils.ScreenUtils;

import com.torrofen.wavelibrary.view.WaveformView;

public class DetailHolderImplSpeak extends BaseDetailHolder<BeanNoteSpeak> {
    private String content = "";

    AudioPlay play = new AudioPlay();
    private Context context;

    public DetailHolderImplSpeak(View contentView, Context context, OnClickCallback onclickCallback) {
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
    public boolean bendData(BeanNoteSpeak data) {
        // Skipping the header keeps this holder usable for layouts that lack the shared header
        // views.
        if (itemView.findViewById(R.id.iv_detail_top_lft_menu)!=null){
            super.bendData(data);
        }

        content = data.getContent_();
        LinearLayout ly_cdvspeak_play = getView(R.id.ly_cdvspeak_play);
        WaveformView wfv = getView(R.id.wfv_cdvspeak_wave);
        LinearLayout.LayoutParams ly_wfv = (LinearLayout.LayoutParams) ly_cdvspeak_play.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        // With no file, the strip keeps its previous width, no waveform is loaded, and the tag
        // count is not set here.
        if (data.getFile_() != null) {
            // For a 720-pixel screen and duration 45: (720-50)*45/60 = 502, above the 180
            // quarter-screen floor, so 502 is used. A duration over 60 is capped at 60.
            int wvfWidth = getWVFWidth(screenWidth, Math.min(data.getFile_().getDuration_(), 60));
            wvfWidth = wvfWidth > screenWidth / 4 ? wvfWidth : screenWidth / 4;
            ly_wfv.width = wvfWidth;
            ly_cdvspeak_play.setLayoutParams(ly_wfv);

            // The cast requires the context to be an Activity.
            play.loadFromFile(wfv, (Activity) context, data.getFile_().getFile_().getAbsolutePath(), null);

            setText(R.id.tv_detail_top_tag_count, data.getExt_tag() + "");

        }
        return false;
    }

    /**
     * Integer arithmetic: subtract the 50-pixel margin, scale by duration, then divide by 60.
     */
    private int getWVFWidth(int wvfFullWidth, int duation) {
        return (wvfFullWidth - 50) * duation / 60;
    }
}
