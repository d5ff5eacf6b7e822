/*
 * Small static helpers for this library: a toast that works from any thread, reading a bitmap from
 * a path, building a cache subdirectory path and copying a file. The file helpers report failure
 * by returning null or false after logging, never by throwing.
 */
package cn.rennolor.scyh_account.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 账户库工具方法
 */
public class LibUtils {
    private static final String TAG = "LibUtils";

    /**
     * 提示信息，可在任意线程调用
     */
    public static void toast(Context context, String msg) {
        // A null context or an empty message returns without showing anything.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so that a toast posted for later does not keep an
        // activity alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Toast must be shown on the main thread. On any other thread it is posted to the main
        // Looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 读取本地图片
     */
    public static Bitmap getLoacalBitmap(String path) {
        // Returns null if the file cannot be opened. BitmapFactory.decodeStream also returns null
        // when the data is not a decodable image.
        try (FileInputStream fis = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            Log.e(TAG, "getLoacalBitmap: ", e);
            return null;
        }
    }

    /**
     * 缓存目录下的子目录路径
     */
    public static String getCacheDir(String dir, Context context) {
        // This only builds a path string and creates no directory. For dir "avatar", the result is
        // the app cache directory followed by "/avatar".
        String path = context.getCacheDir().getAbsolutePath();
        if (!TextUtils.isEmpty(dir)) {
            path = path + File.separator + dir;
        }
        return path;
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String oldPath, String newPath) {
        File src = new File(oldPath);
        // A missing source, or a source that is a directory, returns false before opening
        // anything.
        if (!src.isFile()) {
            return false;
        }
        // FileOutputStream creates newPath or overwrites it. It fails, and the method returns
        // false, if the parent directory does not exist.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(newPath)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyFile: ", e);
            return false;
        }
    }
}
