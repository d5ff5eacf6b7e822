/*
 * Holds a speech note row with a play button and a waveform, laid out like the sound-recording
 * row. bendData prints the note as JSON, binds the common fields, and sets the play area's width
 * from the duration, capped at 60, with a quarter-screen floor. It then loads the attached file
 * into the holder's player and waveform. With no attachment, it stops the player and makes the
 * waveform invisible. The context must be an Activity.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSpeak;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.torrofen.wavelibrary.view.WaveformView;

public class HolderImplSpeak extends Holder_Common_Abstract<BeanNoteSpeak> {

    private Context context;
    /**
     * Each holder owns one player, created with it and kept across rebinds; the constructor's
     * click listener and bendData both use it.
     */
    private AudioPlay play = new AudioPlay();

    public HolderImplSpeak(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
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
    public boolean bendData(BeanNoteSpeak data) {
        // Prints the whole note as JSON to standard output on every bind.
        System.out.println("===>>>\t" + JSON.toJSONString(data));
        super.bendData(data);

        LinearLayout lylLayout = (LinearLayout) getView(R.id.ly_cdvspeak_play);
        WaveformView wvfView = (WaveformView) getView(R.id.wfv_cdvspeak_wave);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lylLayout.getLayoutParams();

        // For example, on a 720-pixel screen a duration of 45 gives (670 * 45) / 60 = 502, above
        // the floor of 180, so the play area is 502 wide; a duration of 90 is capped at 60 and
        // gives 670.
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
            // The context is cast to Activity for loading; any other context type throws
            // ClassCastException here.
            play.loadFromFile(wvfView,
                    (Activity) context, attacheFile.getFile_().getAbsolutePath(), null);
        } else {
            play.stopPlay();
            wvfView.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /**
     * Integer scaling of sw - 50 by duration / 60; the product is taken first, so durations under
     * 60 don't truncate to zero.
     */
    private int getWVFWidth(int sw, int duration) {
        int standardscreenwith = sw - 50;
        return (standardscreenwith * duration) / 60;
    }

}
