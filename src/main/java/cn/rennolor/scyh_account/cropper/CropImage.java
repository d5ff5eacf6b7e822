/*
 * Builder-style launcher for the crop screen: activity(uri) captures the source, setAspectRatio
 * can replace the default 1:1, and start sends both through intent extras under a fixed request
 * code. getActivityResult later reads the cropped file Uri back out of the result Intent.
 */
package cn.rennolor.scyh_account.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 图片裁剪入口：CropImage.activity(uri).setAspectRatio(x, y).start(activity)，
 * 结果在 onActivityResult 中用 getActivityResult 读取
 */
public final class CropImage {
    /**
     * Hosts compare the request code in onActivityResult with this value before calling
     * getActivityResult.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * Package-private keys shared with CropImageActivity; renaming one side breaks the handoff.
     */
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String CROP_IMAGE_EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * 裁剪结果；取消或没有结果时为 null
     */
    public static ActivityResult getActivityResult(Intent data) {
        // The cancel paths of the crop screen set no data, so both a null Intent and one without
        // the extra give null.
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
        return uri == null ? null : new ActivityResult(uri);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        /**
         * These defaults give a square crop when setAspectRatio is not called.
         */
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Values below 1 are not rejected here; CropImageActivity raises them to 1.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(CROP_IMAGE_EXTRA_ASPECT_Y, aspectRatioY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
