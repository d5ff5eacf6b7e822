/*
 * Records microphone audio as 16 kHz mono 16-bit PCM into a cache file, draws its waveform, can
 * feed it to speech recognition, and turns the PCM into a WAV file in the output directory. The
 * four-argument getInstance must supply the surface view and listeners before recording, since
 * initRecorder and release_record use them. recording creates both file paths, opens the PCM
 * stream and passes this object to WaveCanvas.StartSr as its callback target. The callbacks then
 * run: write stores each chunk, FileTranslate converts the PCM to WAV and end releases everything.
 * cancel, pause, resume and endRecord forward to the canvas and the countdown; AsyncOutput is a
 * separate background read loop with its own drawing.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnAudioCloudState;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnAudioStatus;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnCountdown;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.cloud_request.SCRequest;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.recogbize.Recognize;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util.CountdownUtil;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util.DrawWaveUtil;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util.FileUtil;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util.PCMCovWavUtil;

import com.torrofen.wavelibrary.draw.OnRecord;
import com.torrofen.wavelibrary.draw.WaveCanvas;
import com.torrofen.wavelibrary.view.WaveSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class RecorderSample implements OnAudioCloudState, OnRecord {

    private static final String TAG = "RecorderSample";
    /**
     * Static, so every getInstance call replaces the context used for file paths, toasts and the
     * recognizer.
     */
    private static Context ct;
    private CountdownUtil countdownUtil;
    private static RecorderSample instance = null;
    private static AudioRecord audioRecord;
    private static OnAudioStatus mListenAudio;
    private static OnCountdown onCountdown;
    /**
     * 1280 bytes is 640 16-bit samples, which at 16000 samples per second on one channel is 40 ms
     * of audio per read.
     */
    private int bufferSize = 1280;
    private static final int RECORDER_SAMPLE_RATE = 16000;
    private static final int RECORDER_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Keeps the AsyncOutput read loop running while true.
     */
    private boolean control = true;
    /**
     * Set by the cloud-state callbacks; the defaults (not connected, closed) block any send until
     * success is reported.
     */
    private boolean isConnect = false;
    private boolean isClose = true;
    private String fileName;
    private String outFileName;
    /**
     * Set by cancel and cleared by recording; decides whether end deletes the WAV, FileTranslate
     * converts and release_record reports the path.
     */
    private boolean isCancel = false;
    private WaveCanvas canvas = new WaveCanvas();
    /**
     * Public static path of the WAV file most recently created by createNewFilePath.
     */
    public static String FilePath;
    private static WaveSurfaceView sfv;

    public Recognize recognize;
    /**
     * 单例模式
     */
    public static RecorderSample getInstance(Context context) {
        // The context is replaced on every call, even when the instance already exists.
        ct = context;
        if (instance == null) {
            instance = new RecorderSample();
        }
        return instance;
    }

    /**
     * 单例模式
     */
    public static RecorderSample getInstance(@NonNull Context context, OnAudioStatus mListenAudio, OnCountdown onCountdowns, WaveSurfaceView surfaceView) {
        // Static fields, so the latest caller's view and listeners serve the shared instance.
        sfv = surfaceView;
        RecorderSample.mListenAudio = mListenAudio;
        onCountdown = onCountdowns;
        return getInstance(context);
    }

    private void initRecorder() {
        // Shown before recording starts; recording hides it again if the PCM file cannot be
        // opened.
        sfv.setVisibility(View.VISIBLE);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                RECORDER_SAMPLE_RATE,
                RECORDER_CHANNEL,
                RECORDER_ENCODING,
                bufferSize);
    }


    SCRequest request;

    /**
     * 音频转化
     */
    PCMCovWavUtil convert = PCMCovWavUtil.getInstance(RECORDER_SAMPLE_RATE, RECORDER_CHANNEL, RECORDER_ENCODING, bufferSize);
    /**
     * PCM output opened by recording, appended to by write and closed in release_record.
     */
    FileOutputStream outputStream = null;

    @Override
    public void isSuccessConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    @Override
    public void isClose(boolean isClose) {
        this.isClose = isClose;
    }

    /**
     * Time of the last chunk given to the recognizer; tmStart starts at 0, so the first chunk is
     * always forwarded.
     */
    long tmForward = System.currentTimeMillis();
    long tmStart = 0;

    @Override
    public void write(byte[] data, boolean isHandWrite) {
        //是否是是转化文字
        if (isHandWrite) {
            tmForward = System.currentTimeMillis();
            // 每隔 40 毫秒以上才交给识别
            if (tmForward - tmStart > 40) {
                tmStart = tmForward;
                recognize.write(data);
                if (isConnect && !isClose) {
                }
            }
        }
        try {
            outputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure is handled as a cancel, so no WAV path is reported and end deletes
            // the WAV.
            cancel();
        }
    }

    @Override
    public void end(boolean isHandWrite) {
        release_record();
        // On cancel only the WAV file is removed; release_record has already skipped reporting its
        // path.
        if (isCancel) {
            File file = new File(outFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void FileTranslate() {
        // Cancelled recordings are not converted.
        if (!isCancel) {
            Log.e("test", "FileTranslate: ");
            //将得到的PCM文件 写上WAV 文件头 转为 .WAV 文件
            convert.convertWaveFile(fileName, outFileName);
        }
    }


    enum RECORD_TYPE {
        RECORD,
        TRANSLATE
    }

    private boolean createNewFilePath(RECORD_TYPE type) {

        // Each name reads the current time separately, so the two stamps can differ; for RECORD at
        // time T the files are pcm_录音_T.pcm in the cache directory and wav_录音_T.wav in the output
        // directory, while TRANSLATE uses 听写录音 with no underscore.
        fileName = FileUtil.getCacheDirectory(ct) + "/pcm_" + (type == RECORD_TYPE.TRANSLATE ? "听写录音" : "录音_") + System.currentTimeMillis() + ".pcm";
        outFileName = FileUtil.getDirectory(ct) + "/wav_" + (type == RECORD_TYPE.TRANSLATE ? "听写录音" : "录音_") + System.currentTimeMillis() + ".wav";
        File file = new File(fileName);
        File file1 = new File(outFileName);

        // If the PCM file already exists nothing is created and FilePath keeps its old value, yet
        // true is still returned; false comes only from an IOException.
        if (!file.exists()) {
            try {
                file.createNewFile();
                file1.createNewFile();
                FilePath = String.valueOf(file1);
            } catch (IOException e) {
                Log.e("test", e.getMessage());
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }


    class AsyncOutput extends AsyncTask<RECORD_TYPE, Integer, Boolean> {
        /**
         * Every 100th sample of each read, shared with onProgressUpdate, which trims and draws it.
         */
        ArrayList<Short> inBuf = new ArrayList<>();
        private int draw_time = 5;

        long c_time;

        @Override
        protected Boolean doInBackground(RECORD_TYPE... recordTypes) {
            // The result is true on each failure path and false after a full recording and
            // conversion.
            control = true;
            if (!createNewFilePath(recordTypes[0])) {
                // -2 makes onProgressUpdate show the file-creation toast.
                publishProgress(-2);
                if (recordTypes[0] == RECORD_TYPE.TRANSLATE)
                    request.closeConnect();
                return true;
            }
            FileOutputStream outputStream;

            try {
                outputStream = new FileOutputStream(fileName);
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());
                // -1 makes onProgressUpdate show the no-permission toast.
                publishProgress(-1);
                if (recordTypes[0] == RECORD_TYPE.TRANSLATE)
                    request.closeConnect();
                return true;
            }
            short[] inBuffer = new short[bufferSize / 2];
            //发送数据
            byte[] buffer = new byte[bufferSize];
            long tmForward = 0;
            audioRecord.startRecording();
            while (control) {
                // Reads up to 640 samples; a negative error code leaves both copy loops empty.
                int inBufferSize = audioRecord.read(inBuffer, 0, bufferSize / 2);

                try {
                    // Indices 0, 100, ..., 600 give at most 7 points per 640-sample read.
                    for (int i = 0; i < inBufferSize; i = i + 100) {
                        inBuf.add(inBuffer[i]);
                    }

                    publishProgress(0);
                    byte[] data = new byte[bufferSize];
                    // Each sample becomes two bytes at positions 2i and 2i+1, so 640 samples fill
                    // the 1280-byte array.
                    for (int i = 0; i < inBufferSize; i++) {
                        //数据填充进data 数组中
                        byte[] dataBytes = DrawWaveUtil.getBytes(inBuffer[i]);
                        data[i * 2] = dataBytes[0];
                        data[i * 2 + 1] = dataBytes[1];
                    }

                    //发送数据
                    if (recordTypes[0] == RECORD_TYPE.TRANSLATE) {
                        long tmNowTime = System.currentTimeMillis();
                        // At most one send per 40 ms, and only while the connection reports
                        // connected and not closed.
                        if (tmNowTime - tmForward > 40) {
                            tmForward = tmNowTime;
                            if (isConnect && !isClose) {

                                request.sendData(buffer);

                            }
                        }
                    }

                    outputStream.write(data);


                } catch (IOException e) {
                    Log.e(TAG, "doInBackground: " + e.getMessage());
                    if (recordTypes[0] == RECORD_TYPE.TRANSLATE)
                        request.closeConnect();
                    return true;
                }

            }

            try {
                // The stream is closed before convertWaveFile reads the PCM file.
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordTypes[0] == RECORD_TYPE.TRANSLATE)
                request.closeConnect();
            //将得到的PCM文件 写上WAV 文件头 转为 .WAV 文件
            convert.convertWaveFile(fileName, outFileName);

            return false;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (values[0] == -1) {
                Toast.makeText(ct, "没有录音权限，请检查", Toast.LENGTH_LONG).show();
                return;
            }
            if (values[0] == -2) {
                Toast.makeText(ct, "文件创建失败，请检查", Toast.LENGTH_LONG).show();
                return;
            }

            Date d1 = new Date();
            // Redraws at most every 5 ms; c_time starts at 0, so the first update always draws.
            if (d1.getTime() - c_time < draw_time)
                return;

            ArrayList<Short> drawData = new ArrayList<>();

            synchronized (inBuf) {
                if (inBuf.size() == 0)
                    return;


                // Drops the oldest points until at most five per pixel of width minus 40 remain; a
                // 1080-pixel view keeps (1080-40)/0.2 = 5200 points.
                while (inBuf.size() > (sfv.getWidth() - 40) / 0.2f)
                    inBuf.remove(0);
                // Copied under the lock so drawing works on a snapshot.
                drawData = (ArrayList<Short>) inBuf.clone();
            }

            Log.e(TAG, "画数据" + drawData.size());
            canvas.draw(drawData);


            c_time = new Date().getTime();

        }
    }

    public void recording(boolean hasRecognize, final Recognize.OnRecognizeEvent event) {
        // Cleared first so an earlier cancel does not delete this recording's WAV.
        this.isCancel = false;
        initRecorder();
        if (hasRecognize) {
            // The result is not checked; a failure surfaces when the PCM stream below cannot be
            // opened.
            createNewFilePath(RECORD_TYPE.TRANSLATE);
            // The recognizer is given the PCM path, so the names must be set before it is built.
            recognize = new Recognize(ct, event, fileName);
        } else {
            createNewFilePath(RECORD_TYPE.RECORD);
        }

        try {
            outputStream = new FileOutputStream(fileName);
        }catch (Exception e){
            Log.e(TAG, "recording: " + e.getMessage());
            // On failure the recorder is released and the view hidden, and the countdown never
            // starts.
            audioRecord.release();
            sfv.setVisibility(View.GONE);
            Toast.makeText(ct, "文件创建失败，请检查", Toast.LENGTH_LONG).show();
            return;
        }

        //将base1升高到屏幕中间
        canvas.baseLine = sfv.getHeight() / 2;
        // Hands over the recorder, buffer size, view and both file paths; the handler callback
        // only consumes its messages.
        canvas.StartSr(this, hasRecognize, audioRecord, bufferSize, sfv, fileName, outFileName, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return true;
            }
        });

        // A new countdown per recording, later used by pause, resume and release_record.
        countdownUtil = new CountdownUtil(onCountdown);
        countdownUtil.startCountdown();

    }

    public void cancel() {
        // The flag is set before the canvas is cancelled.
        isCancel = true;
        canvas.cancel();
    }

    public void pause() {
        canvas.pause();
        countdownUtil.pause();
    }

    public void resume() {
        countdownUtil.resume_countdown();
        canvas.resume();
    }

    public void endRecord() {
        canvas.Stop();
    }

    private void release_record() {
        // Only a completed recording reports its WAV path and stop to the listener.
        if (!isCancel) {
            mListenAudio.setFilePath(outFileName);
            mListenAudio.stopRecord(false);
        }
        if (recognize != null)
            recognize.close();
        // stop and release errors are swallowed so the stream and countdown are still closed.
        try {
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception e) {

        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // countdownUtil is set only once recording has opened its PCM stream.
        countdownUtil.end();

    }
}
