/*
 * Plays a video note's local file in a player view. The constructor makes the start button begin
 * playback and enter window fullscreen, and sets the application-wide fullscreen flag. Going back
 * from fullscreen clears that flag and leaves window fullscreen only when the player reports being
 * fullscreen. Binding fills the header when the layout has it, then hands the file path, the
 * Activity and the orientation helper to AppUtils.initVideoPlay.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteVideo;
import cn.rennolor.zaji.utils.AppUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DetailHolderImplVideo extends BaseDetailHolder<BeanNoteVideo> {

    Context context;
    private StandardGSYVideoPlayer mVideoPlay;
    /**
     * Created once in the constructor from the Activity context and reused on every bind.
     */
    private OrientationUtils mOrientationUtil;


    public DetailHolderImplVideo(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);

        this.context = context;

        mVideoPlay = getView(R.id.video_src);
        //全屏动作
        //全屏播放
        mVideoPlay.getStartButton().setOnClickListener(v -> {

            mVideoPlay.startPlayLogic();
            mVideoPlay.startWindowFullscreen(context, true, true);
            // The flag is set after entering fullscreen and reset in the back-from-fullscreen
            // listener below.
            ZajiApplication.getInstance().setVideoFullScreen(true);
        });

        //退出全屏
        mVideoPlay.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("退出全屏。。。");
                ZajiApplication.getInstance().setVideoFullScreen(false);

                // Skips backFromWindowFull when the player is not currently fullscreen.
                if (mVideoPlay.isIfCurrentIsFullscreen()) {
                    GSYVideoManager.backFromWindowFull(context);
                }
            }
        });
        //初始化选择的方向
        mOrientationUtil = new OrientationUtils((Activity) context, mVideoPlay);
    }


    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteVideo data) {
        if (itemView.findViewById(R.id.iv_detail_top_lft_menu)!=null){
            super.bendData(data);
        }
        // The same local path is passed as both arguments, and the context must be an Activity for
        // the cast.
        AppUtils.initVideoPlay(data.getFile_().getUrl_local_(), data.getFile_().getUrl_local_(), (Activity) context, mVideoPlay, mOrientationUtil);
        return true;
    }
}
