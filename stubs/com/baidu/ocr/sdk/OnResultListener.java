// Stand-in for the Baidu OCR SDK's OnResultListener (the SDK and its cloud service are not served
// here). The stand-in OCR reports through it on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
