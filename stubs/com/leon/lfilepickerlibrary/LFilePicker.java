// Stand-in for LFilePicker (com.leon.lfilepickerlibrary) LFilePicker: collects the file picker's
// settings and opens it for a result.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String startPath;
    private boolean isGreater = true;
    private int maxNum = Integer.MAX_VALUE;
    private long fileSize;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The folder shown first. */
    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    /** true: only files larger than the size limit are offered; false: only smaller ones. */
    public LFilePicker withIsGreater(boolean isGreater) {
        this.isGreater = isGreater;
        return this;
    }

    public LFilePicker withMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /** The size limit in bytes; 0 offers files of any size. */
    public LFilePicker withFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        intent.putExtra(LFilePickerActivity.EXTRA_IS_GREATER, isGreater);
        intent.putExtra(LFilePickerActivity.EXTRA_MAX_NUM, maxNum);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_SIZE, fileSize);
        activity.startActivityForResult(intent, requestCode);
    }
}
