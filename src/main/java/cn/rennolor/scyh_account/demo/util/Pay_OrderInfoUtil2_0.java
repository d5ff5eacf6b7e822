/*
 * Builds the parameter map for an app payment order from a product, then renders it two ways.
 * buildOrderParam gives a URL-encoded query string, and getSign sorts the keys, signs the raw
 * values with a PKCS8 Base64 RSA private key and returns the encoded signature. The same map must
 * feed both, since it carries a one-time trade number.
 */
package cn.rennolor.scyh_account.demo.util;

import android.util.Base64;
import android.util.Log;

import cn.rennolor.scyh_account.model.product.ProductEntity;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 在客户端生成支付宝 app 支付订单（alipay.trade.app.pay）的参数并签名
 */
public class Pay_OrderInfoUtil2_0 {
    private static final String TAG = "Pay_OrderInfoUtil2_0";

    /**
     * 构造支付订单参数列表
     */
    public static Map<String, String> buildOrderParamMap(String app_id, boolean rsa2, String notifyUrl, ProductEntity product) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", app_id);

        JSONObject biz = new JSONObject();
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // price, descript and info go into the order's business content exactly as the product
        // returns them.
        biz.put("total_amount", product.getPrice());
        biz.put("subject", product.getDescript());
        biz.put("body", product.getInfo());
        // A new trade number is made on each build, so build the map once per order and pass that
        // same map to both buildOrderParam and getSign.
        biz.put("out_trade_no", getOutTradeNo());
        keyValues.put("biz_content", biz.toJSONString());

        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        // Must agree with the rsa2 flag later passed to getSign, since that flag picks the digest.
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // An explicit locale keeps the formatted text independent of the device's locale settings.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        // A null notify URL leaves the key out entirely rather than sending it empty.
        if (notifyUrl != null) {
            keyValues.put("notify_url", notifyUrl);
        }
        return keyValues;
    }

    /**
     * 构造支付订单参数信息，值经过 URL 编码
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Keys come out in HashMap order; only the signed string is sorted, and the query order
        // does not need to match it.
        for (String key : new ArrayList<>(map.keySet())) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(buildKeyValue(key, map.get(key), true));
        }
        return sb.toString();
    }

    /**
     * 对支付参数按键排序后签名，返回 "sign=..."
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (String key : keys) {
            if (authInfo.length() > 0) {
                authInfo.append('&');
            }
            // Signing uses raw values while buildOrderParam encodes them; for example the value a
            // b is signed as a b but sent as a+b.
            authInfo.append(buildKeyValue(key, map.get(key), false));
        }
        // If key parsing or signing fails, the error is logged and the result is "sign=" with
        // nothing after it.
        String sign = "";
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(authInfo.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line; URL encoding then escapes its '+', '/' and '='
            // for the query.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "getSign: ", e);
        }
        return "sign=" + sign;
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        // A null value becomes empty, giving key= with nothing after it.
        String v = value == null ? "" : value;
        if (isEncode) {
            try {
                v = URLEncoder.encode(v, "UTF-8");
            } catch (Exception e) {
                Log.e(TAG, "buildKeyValue: ", e);
            }
        }
        return key + "=" + v;
    }

    /**
     * 商户订单号：时间加随机数
     */
    private static String getOutTradeNo() {
        String time = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        // A ten-digit month-to-second time plus an unpadded random number from 0 to 9999, so the
        // result is 11 to 14 digits long.
        return time + new Random().nextInt(10000);
    }
}
