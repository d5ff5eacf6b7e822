// Stand-in for the Baidu OCR SDK's AccessToken (the SDK is not served here). The stand-in OCR
// issues it locally; it opens no cloud service.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
