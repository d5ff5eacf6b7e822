/*
 * Copies the three entries resultStatus, result and memo out of a payment result map; a null map
 * leaves all three null, as does a missing key.
 */
package cn.rennolor.scyh_account.demo;

import java.util.Map;

/**
 * 支付宝同步返回结果：resultStatus、result、memo
 */
public class Pay_Result {
    private String resultStatus;
    private String result;
    private String memo;

    public Pay_Result(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
