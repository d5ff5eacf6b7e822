// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry here).
// A FrameLayout that holds its source and plays it through the platform VideoView (MediaPlayer):
// a thumbnail until playback starts, a start/pause button, a title, a back button and a
// fullscreen button. Window fullscreen moves the view itself into the activity's content frame
// and back. It has no caching, no gestures for seeking or volume and no player callbacks.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * All state lives in this one view. While the thumbnail container is visible, playback has not
 * begun or has ended. pausedByUser marks a pause that onVideoResume may undo. The normal* fields
 * remember where the view sat before window fullscreen, so that exitWindowFullscreen can put it
 * back.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView startButton;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;

    private String url;
    private boolean touchWiget;
    private boolean pausedByUser;
    private VideoAllCallBack videoAllCallBack;
    private View.OnClickListener backFromFullScreenListener;

    private boolean ifCurrentIsFullscreen;
    private Activity fullscreenActivity;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoView.setOnCompletionListener(mp -> {
            thumbContainer.setVisibility(VISIBLE);
            showStartIcon(false);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            thumbContainer.setVisibility(VISIBLE);
            showStartIcon(false);
            return true;
        });
        videoView.setOnClickListener(v -> {
            if (touchWiget) {
                togglePlay();
            }
        });

        startButton = new ImageView(context);
        showStartIcon(false);
        startButton.setOnClickListener(v -> togglePlay());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                if (backFromFullScreenListener != null) {
                    backFromFullScreenListener.onClick(v);
                } else {
                    exitWindowFullscreen();
                }
            }
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(titleTextView, titleParams);

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                exitWindowFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Holds the source and title; playback starts with startPlayLogic() or the start button. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here: the library can cache the stream while it plays, but this
        // stub always streams straight from url.
        this.url = url;
        titleTextView.setText(title);
        return url != null && url.length() > 0;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWiget = isTouchWiget;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getStartButton() {
        return startButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        // The callback is only held and never called, unlike the library, which reports playback
        // events to it.
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        this.backFromFullScreenListener = listener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** Plays the source from the start. */
    public void startPlayLogic() {
        if (url == null || url.length() == 0) {
            return;
        }
        GSYVideoManager.register(this);
        pausedByUser = false;
        videoView.setVideoPath(url);
        videoView.start();
        thumbContainer.setVisibility(GONE);
        showStartIcon(true);
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByUser = true;
            showStartIcon(false);
        }
    }

    public void onVideoResume() {
        if (pausedByUser) {
            pausedByUser = false;
            videoView.start();
            showStartIcon(true);
        }
    }

    /** Stops playback and shows the thumbnail again. */
    public void release() {
        videoView.stopPlayback();
        pausedByUser = false;
        thumbContainer.setVisibility(VISIBLE);
        showStartIcon(false);
    }

    /**
     * Moves this player over the whole content of its activity. actionBar and statusBar say
     * whether the action bar and the status bar are hidden meanwhile.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, which builds and returns a separate fullscreen player, this moves
        // the same view and returns it, so callers get back this object.
        Activity activity = findActivity(context);
        if (ifCurrentIsFullscreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();

        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenActivity = activity;
        ifCurrentIsFullscreen = true;
        GSYVideoManager.register(this);

        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        keepPlaying(position, playing);
        return this;
    }

    /** Puts the player back where it was before window fullscreen. */
    public void exitWindowFullscreen() {
        if (!ifCurrentIsFullscreen) {
            return;
        }
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        if (hidStatusBar) {
            fullscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (fullscreenActivity.getActionBar() != null) {
            fullscreenActivity.getActionBar().show();
        }
        ifCurrentIsFullscreen = false;
        fullscreenActivity = null;
        normalParent = null;
        normalParams = null;
        keepPlaying(position, playing);
    }

    /** True when this player is in window fullscreen in the activity of the given context. */
    public boolean isFullscreenIn(Context context) {
        return fullscreenActivity != null && fullscreenActivity == findActivity(context);
    }

    // Moving the view drops the VideoView's surface, which releases its MediaPlayer: seek back and
    // go on playing once the surface is back.
    private void keepPlaying(int position, boolean playing) {
        // Nothing restarts while the thumbnail shows, that is, before the first start or after
        // completion, error or release.
        if (url == null || thumbContainer.getVisibility() == VISIBLE) {
            return;
        }
        videoView.setVideoPath(url);
        videoView.seekTo(position);
        if (playing) {
            videoView.start();
        }
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            showStartIcon(false);
        } else if (thumbContainer.getVisibility() == VISIBLE) {
            startPlayLogic();
        } else {
            videoView.start();
            showStartIcon(true);
        }
    }

    private void showStartIcon(boolean playing) {
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
