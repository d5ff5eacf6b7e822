// Stand-in for the Baidu OCR SDK's GeneralResult (the SDK is not served here): the recognition
// result as the service's JSON text ({"words_result":[{"words":...}, ...], ...}).
package com.baidu.ocr.sdk.model;

public class GeneralResult {

    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
