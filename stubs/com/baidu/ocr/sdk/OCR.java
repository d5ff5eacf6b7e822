// Stand-in for the Baidu OCR SDK's OCR client (its cloud recognition service can't be had here).
// initAccessTokenWithAkSk issues a local token for any non-empty key pair. recognizeGeneral
// needs that token and a non-empty image file, and then answers an empty recognition
// ({"words_result_num":0,"words_result":[]}): no text is read from the image. Errors go to
// onError. Every report arrives on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;
import java.util.UUID;

public class OCR {

    private static final int ERROR_NO_TOKEN = 110;
    private static final int ERROR_BAD_KEYS = 14;
    private static final int ERROR_NO_IMAGE = 216200;

    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;
    private long logId;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            handler.post(() -> listener.onError(new OCRError(ERROR_BAD_KEYS, "{\"error_msg\":\"ak or sk is empty\"}")));
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString());
        accessToken = token;
        handler.post(() -> listener.onResult(token));
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        if (accessToken == null) {
            handler.post(() -> listener.onError(new OCRError(ERROR_NO_TOKEN, "Access token invalid or no longer valid")));
            return;
        }
        File image = params == null ? null : params.getImageFile();
        if (image == null || !image.isFile() || image.length() == 0) {
            handler.post(() -> listener.onError(new OCRError(ERROR_NO_IMAGE, "image is empty")));
            return;
        }
        String json = "{\"log_id\":" + (++logId) + ",\"words_result_num\":0,\"words_result\":[]}";
        handler.post(() -> listener.onResult(new GeneralResult(json)));
    }
}
