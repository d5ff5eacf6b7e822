// Stand-in for the iFlytek MSC InitListener (the cloud speech SDK is not served here).
// SpeechRecognizer.createRecognizer reports onInit(0) through it.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
