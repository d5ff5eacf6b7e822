// Stand-in for the Baidu OCR SDK's camera screen (the SDK is not served here). It hands the
// shot to the device's camera app (ACTION_IMAGE_CAPTURE), writes the returned picture as JPEG
// to the "outputFilePath" extra and answers RESULT_OK with the "contentType" extra; without a
// camera app or a picture it answers RESULT_CANCELED. It has no viewfinder or cropping of its
// own. It must be declared in the app's manifest.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getStringExtra("outputFilePath") == null) {
            cancel();
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap picture = data == null ? null : data.getParcelableExtra("data");
        if (resultCode != RESULT_OK || picture == null || !save(picture)) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putExtra("contentType", getIntent().getStringExtra("contentType"));
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean save(Bitmap picture) {
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("outputFilePath"))) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
