/*
 * Previews a recorded video whose path arrives in the shoot_video extra, sizes the player from the
 * video's thumbnail, and lets the user add a text description. Pressing start plays the video and
 * switches to window fullscreen. Back handling first leaves landscape or fullscreen before
 * closing. Saving returns the path and description to the caller with result code 100 and
 * finishes.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.DialogUtil;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

public class Activity_video_show extends Preview_common_activity {
    private StandardGSYVideoPlayer mVideoPlay;
    private String mPath;
    private EditText mEdit;
    private OrientationUtils mOrientationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initVideo uses the mVideoPlay view found there.
        initView();
        initVideo();
    }

    private void initView() {
        setContentView(R.layout.activity_video_show);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mVideoPlay = findViewById(R.id.video_show);
        mEdit = findViewById(R.id.video_preview_describe);
    }

    private void initVideo() {
        Intent intent = getIntent();
        if (intent != null) {
            mPath = intent.getStringExtra("shoot_video");
            // The thumbnail path drives the player size, since AppUtils computes the display width
            // and height from that image.
            String vdThumbnailPath = AppUtils.getVdThumbnailPath(mPath, getInstance());
            int[] imageShowWidthHeight = AppUtils.getImageShowWidthHeight(getInstance(), vdThumbnailPath);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoPlay.getLayoutParams();
            layoutParams.width = imageShowWidthHeight[0];
            layoutParams.height = imageShowWidthHeight[1];
            File f = new File(vdThumbnailPath);
            mVideoPlay.setLayoutParams(layoutParams);
            // Replaces the start button's handler so that one tap both begins playback and enters
            // window fullscreen.
            mVideoPlay.getStartButton().setOnClickListener(view -> {
                mVideoPlay.startPlayLogic();
                mVideoPlay.startWindowFullscreen(getInstance(), true, true);
            });
            mOrientationUtil = new OrientationUtils(getInstance(), mVideoPlay);
            // Receives the video path twice, together with the orientation helper created just
            // above.
            AppUtils.initVideoPlay(mPath, mPath, getInstance(), mVideoPlay, mOrientationUtil);
            mVideoPlay.getBackButton().setVisibility(View.GONE);
        } else {
            viewTs("没有选择视频");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlay != null) {
            mVideoPlay.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlay != null) {
            mVideoPlay.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (mOrientationUtil != null) {
            mOrientationUtil.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape by toggling fullscreen, then leaves window fullscreen,
        // pausing playback in both cases; only from the normal view does it clear callbacks and
        // close.
        if (mOrientationUtil.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mVideoPlay.getFullscreenButton().performClick();
            mVideoPlay.onVideoPause();
            return;
        }
        if (mVideoPlay.isIfCurrentIsFullscreen()) {
            GSYVideoManager.backFromWindowFull(getInstance());
            mVideoPlay.onVideoPause();
            return;
        }
        if (mVideoPlay != null) {
            mVideoPlay.setVideoAllCallBack(null);
        }
        super.onBackPressed();
        return;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button shows a three-button dialog: the negative button finishes
                // without saving, the positive one saves first, and any other button only closes
                // the dialog.
                DialogUtil.threeButtomDialog(this,
                        "操作提示",
                        "确定退出当前页面吗,可能会造成数据丢失.单击\"保存\"保存数据,\"不保存\"直接退出当前页面，其它取消",
                        "保存",
                        "不保存",
                        "取消",
                        null,
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        finish();
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        saveAndFinish();
                                        break;
                                }
                            }
                        });
                break;
            // The submit menu item saves without asking.
            case R.id.common_submit:
                saveAndFinish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    Intent intent;
    /**
     * Result code reported to the caller; it is 100, not RESULT_OK, so the caller must match on
     * this value.
     */
    int code = 100;

    /**
     * Returns the video path under shoot_video, the same key used for input, plus the typed
     * description under content, then closes.
     */
    private void saveAndFinish() {
        intent = new Intent();
        intent.putExtra("shoot_video", mPath);
        intent.putExtra("content", mEdit.getText().toString());
        setResult(code, intent);
        finish();
    }
}
