// Stand-in for the iFlytek MSC RecognizerResult (the cloud speech SDK is not served here).
// Holds one dictation result as the JSON text the callers parse.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }

    @Override
    public String toString() {
        return resultString;
    }
}
