/*
 * Binds a video note into a recycler item. The common base first fills the shared card views, then
 * this holder either sets up the GSY player for the note's local file or releases and hides it
 * when there is no file. The constructor casts the context to Activity for the orientation helper,
 * so the holder must be built with an Activity context.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteVideo;
import cn.rennolor.zaji.utils.AppUtils;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HolderImplVideo extends Holder_Common_Abstract<BeanNoteVideo> {

    Context context;
    private final StandardGSYVideoPlayer mVideoPlay;
    private final OrientationUtils mOrientationUtil;

    public HolderImplVideo(View viewGroup, Context context, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, viewGroup, onItemClickCallback);
        this.context = context;
        mVideoPlay = getView(R.id.video_src);
        // One orientation helper is created per holder and reused on every bind, tied to this
        // holder's player view.
        mOrientationUtil = new OrientationUtils((Activity) context, mVideoPlay);
        mVideoPlay.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return this.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteVideo beanNoteVideo) {
        super.bendData(beanNoteVideo);

        if (beanNoteVideo.getFile_() != null) {
            mVideoPlay.setVisibility(View.VISIBLE);
            // The note's local path is passed as both of the first two arguments.
            AppUtils.initVideoPlay(
                    beanNoteVideo.getFile_().getUrl_local_(),
                    beanNoteVideo.getFile_().getUrl_local_(),
                    (Activity) context,
                    mVideoPlay,
                    mOrientationUtil
            );
        } else {
            // Releasing before hiding means a recycled holder that played an earlier video does
            // not keep that player running for a note without a file.
            mVideoPlay.release();
            mVideoPlay.setVisibility(View.GONE);
        }
        return false;
    }

}
