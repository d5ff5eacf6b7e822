/*
 * Reads an image file's pixel size without decoding its pixels.
 */
package cn.rennolor.zaji.utils;

import android.graphics.BitmapFactory;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 只读取图片的宽和高，不加载图片
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds only the header is read; an undecodable file gives -1 for both
        // values.
        return new int[]{options.outWidth, options.outHeight};
    }
}
