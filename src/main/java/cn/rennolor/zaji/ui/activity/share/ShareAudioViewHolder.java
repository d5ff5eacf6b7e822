/*
 * Row holder for audio posts; the private constructor means instances come only from get, which
 * inflates item_share_audio for the parent without attaching it.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rennolor.zaji.R;

class ShareAudioViewHolder extends ShareBaseViewHolder {

    private ShareAudioViewHolder(View itemView) {
        super(itemView);
    }

    public static ShareAudioViewHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_audio, parent, false);
        return new ShareAudioViewHolder(view);
    }
}
