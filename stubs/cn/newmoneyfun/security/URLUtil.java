package cn.newmoneyfun.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the request envelope library's URL helper (the library is not served by any
 * registry). It URL-encodes the request JSON before it is posted; the stand-in server decodes it.
 */
public class URLUtil {

    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
