/*
 * Passes one image file to the OCR SDK's general recognition. Both outcomes reach the caller as
 * one JSON string through the same listener method. On success that string is the service's
 * response as it is; on failure it is built here from the error code and message.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 百度文字识别：把图片交给通用文字识别，结果以识别服务的JSON文本回调
 */
public class RecognizeService {

    /**
     * A single callback for both success and failure; callers tell them apart by the fields in the
     * JSON.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 通用文字识别。识别失败时回调 {"error_code":..,"error_msg":..}，没有 words_result
     */
    public static void recGeneral(Context ctx, String filePath, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        // The path is not checked here; a missing file shows up only through the SDK's error
        // callback.
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // The service's raw JSON is passed on unchanged.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // A fastjson JSONObject, serialized by toJSONString.
                JSONObject json = new JSONObject();
                json.put("error_code", error.getErrorCode());
                json.put("error_msg", error.getMessage());
                listener.onResult(json.toJSONString());
            }
        });
    }
}
