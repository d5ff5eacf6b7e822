/*
 * Holds a sound-recording note row with a play button and a waveform. The constructor wires the
 * button to the holder's own AudioPlay. bendData binds the common fields, then widens the play
 * area in proportion to the recording's duration, capped at 60, and loads the file into the player
 * and waveform view. When the note has no attachment, it stops the player and hides the waveform
 * instead.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSoundRecouding;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.utils.ScreenUtils;

import com.torrofen.wavelibrary.view.WaveformView;

public class HolderImplSoundRecording extends Holder_Common_Abstract<BeanNoteSoundRecouding> {

    private Context context;
    /**
     * One player per holder, reused across recycled rows; each bind either reloads it or stops it.
     */
    private AudioPlay play = new AudioPlay();

    public HolderImplSoundRecording(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
        this.context = context;
        getView(R.id.iv_cdvspeak_play).setOnClickListener(v -> {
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
        super.bendData(data);

        LinearLayout lylLayout = (LinearLayout) getView(R.id.ly_cdvspeak_play);
        WaveformView wvfView = (WaveformView) getView(R.id.wfv_cdvspeak_wave);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lylLayout.getLayoutParams();

        // The width is the larger of screenWidth / 4 and the duration-scaled width. On a
        // 1080-pixel screen, a duration of 30 gives (1030 * 30) / 60 = 515, while 10 gives 171,
        // which is below the floor of 270, so 270 is used.
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        NoteAttacheFile attacheFile = data.getFile_();
        if (attacheFile != null) {
            int calcWidth = getWVFWidth(screenWidth, Math.min(attacheFile.getDuration_(), 60));
            int minWidth = screenWidth / 4;
            if (calcWidth > minWidth) {
                lp.width = calcWidth;
            } else {
                lp.width = minWidth;
            }
            lylLayout.setLayoutParams(lp);
            // Loading reads the file object inside the attachment; context is cast to Activity,
            // which throws ClassCastException for any other kind of context.
            play.loadFromFile(wvfView,
                    (Activity) context, attacheFile.getFile_().getAbsolutePath(), null);
        } else {
            play.stopPlay();
            wvfView.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /**
     * Scales the screen width less 50 by the duration out of 60, so 60 fills sw - 50 and 0 gives
     * 0; multiplying before dividing keeps precision in integer arithmetic.
     */
    private int getWVFWidth(int sw, int duration) {
        int standardscreenwith = sw - 50;
        return (standardscreenwith * duration) / 60;
    }

}
