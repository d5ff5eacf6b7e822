// Stand-in for Alipay's PayTask (the Alipay SDK and its payment service are not served here).
// No payment can be made: payV2 always answers unpaid, with resultStatus "4000" (order payment
// failed), an empty result and a memo, in the result map form the callers parse.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付服务不可用");
        return result;
    }
}
