// Stand-in for the iFlytek MSC SpeechUtility (the cloud speech SDK is not served here).
// There is no cloud service to log in to, so the "appid=..." parameters are not checked.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
