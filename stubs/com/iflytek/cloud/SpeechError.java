// Stand-in for the iFlytek MSC SpeechError (the cloud speech SDK is not served here).
// An error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
