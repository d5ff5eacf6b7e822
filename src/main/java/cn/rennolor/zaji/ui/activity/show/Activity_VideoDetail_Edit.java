/*
 * Lets the user pick one video from the gallery, shows it in an embedded GSY player with its
 * thumbnail, and exposes the chosen paths through an overridden getIntent. Tapping the add button
 * opens a list dialog, and the album choice launches the Matisse picker. The picker's reply
 * arrives in onActivityResult, then flows through disposeVideo into initVideo. Until a video is
 * chosen, videoPlayer and orientationUtils stay null, so the lifecycle and back handlers check
 * them first.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.DialogUtil;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class Activity_VideoDetail_Edit extends TempCommonActivity {
    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    Bitmap mThumbnail;
    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult to recognise the
     * picker's reply.
     */
    private final int REQUEST_CODE_VIDEO = 9;

    Button mAddVideo;
    /**
     * Uri of the first item picked in Matisse; disposeVideo(null) resolves both paths from it.
     */
    private Uri mItems;
    TextView mVideoTitle;
    String videoPath;
    String thumbnailPath;
    /**
     * Extra keys used by getIntent; each constant's name() is the actual key string, so renaming a
     * constant changes the key.
     */
    public enum Key{
        VideoPS,
        ThumbnailPS,
        IsData
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_video_detail);
        mAddVideo = findViewById(R.id.temp_add_video);
        mAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        mVideoTitle = findViewById(R.id.video_detail_title);
    }

    /**
     * Runs only after disposeVideo has filled videoPath and mThumbnail; it reveals the player and
     * hides the add button, so the chooser cannot be reached again from here.
     */
    private void initVideo() {
        videoPlayer = findViewById(R.id.video_detail);
        videoPlayer.setVisibility(View.VISIBLE);
        mAddVideo.setVisibility(View.GONE);
        videoPlayer.setUp(videoPath, true, "");
        videoPlayer.getBackButton().setVisibility(View.GONE);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(mThumbnail);
        videoPlayer.setThumbImageView(imageView);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
    }

    private void playVideo() {
        // Once a video path is set, the chooser is not shown again.
        if (videoPath == null) {
            final String[] items = {"拍摄", "相册"};
            DialogUtil.showListDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The choice is matched by label text, so the strings in items and the case
                    // labels must stay identical; only the second entry starts the picker.
                    switch (items[which]) {
                        case "拍摄":
                            break;
                        case "相册":
                            go();
                            break;
                    }
                }
            },getInstance(), items
            );

        }
    }

    /**
     * Non-null data means the paths came as extras, with a ready thumbnail file to decode; null
     * means the Matisse Uri in mItems is resolved, and the same path serves as the video and as
     * the source for generating its thumbnail.
     */
    private void disposeVideo(Intent data) {
        if (data != null) {
            videoPath=data.getStringExtra("videoPath");
            thumbnailPath=data.getStringExtra("thumbnailPath");
            mThumbnail= BitmapFactory.decodeFile(thumbnailPath);
        } else {
            videoPath=AppUtils.getPathFromUri(getInstance(),mItems);
            thumbnailPath=AppUtils.getPathFromUri(getInstance(),mItems);
            mThumbnail=AppUtils.getVideoThumbnail(thumbnailPath);
        }
        initVideo();
    }
    private void go() {
        // Opens the picker limited to videos, with one selection, portrait orientation and
        // thumbnails at 0.85 scale; the reply returns to onActivityResult under
        // REQUEST_CODE_VIDEO.
        Matisse.from(getInstance())
                .choose(MimeType.ofVideo())
                .countable(false)
                .showSingleMediaType(true)
                .maxSelectable(1)
                //图片文件的保存路径
                .captureStrategy(new CaptureStrategy(true, "lyj"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.media_pick))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_CODE_VIDEO);
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, Activity_VideoDetail_Edit.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape fullscreen, back first returns to the normal view by clicking the
        // fullscreen toggle, and the screen stays open.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        if (videoPlayer != null) {
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    public TempCommonActivity.Key setTAG() {
        return TempCommonActivity.Key.VIDEO;
    }

    /**
     * Overrides the platform getter, so callers get a new intent built from current state instead
     * of the launch intent; the path extras are null until a video is chosen.
     */
    @Override
    public Intent getIntent() {
        Intent intent=new Intent();
        intent.putExtra(Key.IsData.name(), true);
        intent.putExtra(Key.VideoPS.name(), videoPath);
        intent.putExtra(Key.ThumbnailPS.name(), thumbnailPath);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful picker reply uses the first Uri; any other result code with data attached
        // takes the paths from the intent's videoPath and thumbnailPath extras.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            if (uriList.size() > 0) {
                mItems = uriList.get(0);
                disposeVideo(null);
            }
        } else if (requestCode == REQUEST_CODE_VIDEO && data != null) {
            disposeVideo(data);
        }
    }
    @Override
    public Activity getInstance() {
        return this;
    }
}
