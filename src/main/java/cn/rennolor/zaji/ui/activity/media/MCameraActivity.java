package cn.rennolor.zaji.ui.activity.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.utils.AppUtils;

import java.io.File;

/**
 * 拍摄照片或视频：由设备的相机应用拍摄，文件存放在缓存目录camera下。
 * 返回 mediatype("photo"/"video")，照片为 PhotoPath，视频为 videoPath 和 thumbnailPath
 */
public class MCameraActivity extends CommonActivity {
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final String KEY_OUTPUT = "output";
    //拍摄文件共享给相机应用所用的FileProvider，与Matisse拍照相同
    private static final String AUTHORITY = "lyj";

    private File mOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcamera);
        if (savedInstanceState != null && savedInstanceState.getString(KEY_OUTPUT) != null) {
            mOutput = new File(savedInstanceState.getString(KEY_OUTPUT));
        }
        findViewById(R.id.mcamera_photo).setOnClickListener(v -> shoot(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_PHOTO));
        findViewById(R.id.mcamera_video).setOnClickListener(v -> shoot(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_VIDEO));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mOutput != null) {
            outState.putString(KEY_OUTPUT, mOutput.getAbsolutePath());
        }
    }

    private void shoot(String action, String suffix, int requestCode) {
        mOutput = new File(AppUtils.getCacheDir("camera", this), System.currentTimeMillis() + suffix);
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, mOutput);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ts("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) {
            return;
        }
        //取消或没有拍到内容时留在本页，可以重新拍摄
        if (resultCode != Activity.RESULT_OK || mOutput == null || mOutput.length() == 0) {
            ts("没有拍摄到内容");
            return;
        }
        Intent result = new Intent();
        String path = mOutput.getAbsolutePath();
        if (requestCode == REQUEST_PHOTO) {
            result.putExtra("mediatype", "photo");
            result.putExtra("PhotoPath", path);
        } else {
            result.putExtra("mediatype", "video");
            result.putExtra("videoPath", path);
            result.putExtra("thumbnailPath", AppUtils.getVdThumbnailPath(path, this));
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}
