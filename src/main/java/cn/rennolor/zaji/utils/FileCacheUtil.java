/*
 * Keeps files in one directory, each named by its file id. Both caching methods open an input
 * stream and pass it to store, which copies it in 8 KB chunks to getFile(fileId), replacing any
 * file of that id. Try-with-resources closes both streams, including when the copy throws.
 */
package cn.rennolor.zaji.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存：把文件按文件id存到一个目录下
 */
public class FileCacheUtil {
    private final File dir;

    public FileCacheUtil(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            // The directory and any missing parents are created once, at construction.
            dir.mkdirs();
        }
    }

    /**
     * 把本地文件复制到缓存
     */
    public void cacheFileStore(String srcPath, String fileId) throws IOException {
        try (InputStream in = new FileInputStream(srcPath)) {
            store(in, fileId);
        }
    }

    /**
     * 把资源（资源id的字符串）保存到缓存
     */
    public void cacheFileStoreForResource(Context context, String resId, String fileId) throws IOException {
        // resId must be the decimal text of an integer resource id; non-numeric text throws
        // NumberFormatException before anything is opened.
        try (InputStream in = context.getResources().openRawResource(Integer.parseInt(resId))) {
            store(in, fileId);
        }
    }

    public File getFile(String fileId) {
        return new File(dir, fileId);
    }

    public boolean remove(String fileId) {
        // Gives false when no file of that id exists.
        return getFile(fileId).delete();
    }

    private void store(InputStream in, String fileId) throws IOException {
        try (OutputStream out = new FileOutputStream(getFile(fileId))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
