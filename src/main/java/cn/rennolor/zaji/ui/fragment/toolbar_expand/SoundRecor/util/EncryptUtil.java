/*
 * Two stateless digest helpers, both of which encode their input strings as UTF-8. MD5 returns
 * hex; its only caught failure is rethrown unchecked. HmacSHA1 returns Base64 and reports any
 * failure as a checked SignatureException.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 实时转写握手签名用到的摘要
 */
public class EncryptUtil {

    /**
     * MD5 摘要，小写十六进制
     */
    public static String MD5(String data) {
        try {
            // A null data argument throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff keeps negative bytes from sign-extending, so -1 prints as "ff". The
                // 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * HmacSHA1 签名，Base64 编码
     */
    public static String HmacSHA1Encrypt(String data, String key) throws SignatureException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives one line with no trailing newline: the 20-byte HmacSHA1 result becomes
            // 28 characters.
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null key or null data, is wrapped here; only the original
            // message is kept, not the cause.
            throw new SignatureException("HmacSHA1 failed: " + e.getMessage());
        }
    }
}
