/*
 * Wraps android.util.Log with five level methods, one per Log level. Each method forwards only
 * when the debug switch is on, its level passes the DEBUG_LEVEL mask, and the message is non-null
 * and non-empty.
 */
package cn.rennolor.zaji.utils.log;

import android.util.Log;

/**
 * 功能描述：日志工具类
 */
public class LoggUtil {
    private final static boolean DEBUG_LOG = true;
    private static final int LOG_VERBOSE = 1;//debug level
    private static final int LOG_DEBUG = 2;
    private static final int LOG_INFO = 3;
    private static final int LOG_WARN = 4;
    private static final int LOG_ERROR = 5;

    /**
     * OR of 1 through 5 is 7; the levels are not single bits (3 = 1|2, 5 = 1|4), so a level passes
     * only when all of its bits are in the mask, and with 7 all five pass.
     */
    private static final int DEBUG_LEVEL = LOG_VERBOSE | LOG_DEBUG | LOG_INFO
            | LOG_WARN | LOG_ERROR;

    public static void v(String tag, String msg) {
        if (DEBUG_LOG) {
            if ((DEBUG_LEVEL & LOG_VERBOSE) == LOG_VERBOSE) {
                // Null or empty messages are dropped before reaching Log; the tag is not checked.
                if (msg != null && !msg.equals("")) {
                    Log.v(tag, msg);
                }
            }
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG_LOG) {
            if ((DEBUG_LEVEL & LOG_DEBUG) == LOG_DEBUG) {
                if (msg != null && !msg.equals("")) {
                    Log.d(tag, msg);
                }
            }
        }
    }
    public static void i(String tag, String msg) {
        if (DEBUG_LOG) {
            if ((DEBUG_LEVEL & LOG_INFO) == LOG_INFO) {
                if (msg != null && !msg.equals("")) {
                    Log.i(tag, msg);
                }
            }
        }
    }
    public static void w(String tag, String msg) {
        if (DEBUG_LOG) {
            if ((DEBUG_LEVEL & LOG_WARN) == LOG_WARN) {
                if (msg != null && !msg.equals("")) {
                    Log.w(tag, msg);
                }
            }
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG_LOG) {
            if ((DEBUG_LEVEL & LOG_ERROR) == LOG_ERROR) {
                if (msg != null && !msg.equals("")) {
                    Log.e(tag, msg);
                }
            }
        }
    }
}
