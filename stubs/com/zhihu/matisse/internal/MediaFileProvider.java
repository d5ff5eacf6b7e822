// Part of the Matisse (com.zhihu.matisse) stand-in: serves the picked files as content Uris
// (content://<package>.matisse.files/<absolute path>), answering queries with the MediaStore
// columns _data, mime_type, _display_name and _size, and opening the files for reading.
package com.zhihu.matisse.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaFileProvider extends ContentProvider {

    public static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".matisse.files")
                .path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        if (!file.isFile()) return null;
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                case MediaStore.MediaColumns.MIME_TYPE: row[i] = getType(uri); break;
                case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                case MediaStore.MediaColumns.SIZE: row[i] = file.length(); break;
                default: row[i] = null;
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        MimeType type = MimeType.ofFileName(uri.getPath());
        return type == null ? null : type.toString();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
