/*
 * Holds an audio note row. The base holder binds the common fields, and the pb_cdv_item_wait view
 * is shown from construction on. The play button calls onPlay(0) on the holder's own AudioPlay.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.jishi.BeanNoteAudio;
import cn.rennolor.zaji.module.audio.AudioPlay;

public class HolderImplAudio extends Holder_Common_Abstract<BeanNoteAudio> {

    /**
     * One player per holder; it is created with the holder and reused whenever the row is
     * recycled.
     */
    private AudioPlay play = new AudioPlay();

    public HolderImplAudio(View itemView, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, itemView, onItemClickCallback);
        getView(R.id.audio_play_button).setOnClickListener(v -> {
            // Playback exceptions are printed and swallowed, so a tap cannot crash the list.
            try {
                play.onPlay(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        setVisible(R.id.pb_cdv_item_wait, true);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteAudio data) {
        // The base result is discarded and false is returned.
        super.bendData(data);
        return false;
    }

}
