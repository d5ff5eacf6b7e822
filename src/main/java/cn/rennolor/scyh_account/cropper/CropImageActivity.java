/*
 * Decodes the source image named in the intent, crops the largest centered region with the
 * requested aspect ratio and previews it. On confirm it writes the crop as a PNG in the cache
 * directory and returns that file's Uri; a decode failure, write failure or cancel returns
 * RESULT_CANCELED with no data.
 */
package cn.rennolor.scyh_account.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cn.rennolor.scyh_account.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 按给定宽高比从图片中央裁剪，预览后确定返回裁剪后的文件 Uri
 */
public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";
    /**
     * Set only after a successful decode, before the buttons are wired, so save always has a
     * bitmap.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_crop_image);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        // Clamped to at least 1 so the crop math never divides by zero.
        int x = Math.max(1, intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_X, 1));
        int y = Math.max(1, intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_Y, 1));
        Bitmap bitmap = null;
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e(TAG, "onCreate: ", e);
            }
        }
        // Covers both a missing source and one that cannot be opened or decoded.
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = crop(bitmap, x, y);
        ((ImageView) findViewById(R.id.lib_crop_preview)).setImageBitmap(cropped);
        findViewById(R.id.lib_crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.lib_crop_ok).setOnClickListener(v -> save());
    }

    /**
     * 中央最大的、宽高比为 x:y 的区域
     */
    static Bitmap crop(Bitmap bitmap, int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        // Tries full width first: for a 1000x800 image, 16:9 gives ch 562, which fits; 1:1 gives
        // ch 1000, which is more than 800, so height wins and cw becomes 800. long math keeps w*y
        // from overflowing int.
        int ch = (int) ((long) w * y / x);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * x / y);
        }
        // The offsets center the region; Math.max keeps both sizes at least 1 because createBitmap
        // rejects zero, for example a 1x2 image at 1:3 would otherwise give cw 0.
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }

    private void save() {
        // The timestamped name gives each save its own file in the app cache.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "save: ", e);
            // A failed write reports RESULT_CANCELED, the same as a user cancel, so
            // getActivityResult gives null.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }
}
