/*
 * Gives one fixed path, pic.jpg in the app's files directory; it only builds the File object and
 * does not create the file.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText;

import android.content.Context;

import java.io.File;

/**
 * 文字识别拍照的图片保存位置
 */
public class FileUtil {

    /**
     * 识别用的照片，每次拍照覆盖同一个文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
