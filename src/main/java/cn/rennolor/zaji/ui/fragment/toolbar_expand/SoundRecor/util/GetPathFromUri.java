/*
 * Turns a Uri into a file path. A file Uri, or one with no scheme, gives its path directly. Other
 * Uris are queried for the MediaStore DATA column. Null comes back when no path can be found.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选中文件的 Uri 转为文件路径
 */
public class GetPathFromUri {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
