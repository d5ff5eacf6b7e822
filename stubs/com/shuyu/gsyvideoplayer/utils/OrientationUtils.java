// Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry here).
// It turns the activity between portrait and landscape on resolveByClick() and reports the
// current side through getScreenType(). It does not follow the device's orientation sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    /** Turns the screen to landscape, or back to portrait when it is in landscape. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        if (screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(screenType);
    }

    public int getScreenType() {
        return screenType;
    }

    /** Lets go of the activity; later clicks change nothing. */
    public void releaseListener() {
        activity = null;
    }
}
