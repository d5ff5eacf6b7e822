/*
 * Checks camera and microphone access by really opening the hardware instead of asking the
 * permission system, and returns false when the hardware cannot be opened or started. Each method
 * releases whatever it opened before it returns.
 */
package cn.rennolor.zaji.utils.permission;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 权限测试
 */
public class PermissionCheck {

    /**
     * 获取相机权限
     */
    public static boolean isCamera() {
        // Starts as true, and only an exception thrown while opening the camera or writing its
        // parameters back turns it to false.
        boolean isCanUse = true;
        // 相机无法打开或无法设置参数时视为没有权限
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Release happens only when the open succeeded; if release throws, the error is logged and
        // the result already computed is returned unchanged.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }



    /**
     * 获取麦克风录音权限
     */
    public static boolean isAudio() {
        // The probe uses 44100 Hz stereo 16-bit PCM, and getMinBufferSize returns the smallest
        // buffer that this configuration accepts.
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        @SuppressLint("MissingPermission")
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        //开始录制
        try {
            // A failed start is only logged here; the recording-state check below decides the
            // result.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //总有些时候，即使已禁止麦克风权限，但是state的状态依旧为STATE_INITIALIZED
        boolean notRecording = audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING;
        // Both branches release the recorder, but stop is called only when recording really began.
        if (notRecording) {
            //未处于录制状态，说明录音权限被禁止
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }
 
}
