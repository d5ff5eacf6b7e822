/*
 * Returns two absolute directory paths inside the app's private storage: the cache directory as it
 * is, and a "record" folder under the files directory, which is created on first use.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util;

import android.content.Context;

import java.io.File;

/**
 * 录音文件目录：临时的 .pcm 放缓存目录，保留的 .wav 放应用的录音目录
 */
public class FileUtil {

    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
