/*
 * Records microphone audio to a file in one of two modes, chosen once in the constructor. When
 * both views are given, each chunk that WaveCanvas captures and draws is also pushed into a cloud
 * SpeechRecognizer, and the recognized text reaches the listener through transformWord. When
 * either view is null, only a WAV file is recorded, and takes shorter than one second are
 * discarded. The expected order is setOnAudioRecognizerListener, then startRecognition(dir), then
 * stopRecord. Results come back through OnAudioRecognizerListener: text via transformWord, the
 * file path and elapsed milliseconds via end, and failures via error.
 */
package cn.rennolor.zaji.module.audio;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.JsonUtil;

import com.torrofen.wavelibrary.draw.WaveCanvas;
import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.torrofen.wavelibrary.view.WaveformView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

public class AudioRecognition {
    private WaveformView mFrom;
    private WaveSurfaceView mSuface;
    private OnAudioRecognizerListener listener;

    private static final int REQUEST_CODE_CHOOSE = 7;
    private static final String TAG = "ActivityVoice";

    private WaveCanvas waveCanvas;
    private AudioRecord audioRecord;// 录音对象

    private int recBufSize;// 最小缓冲区大小

    private long mStartTime;

    private Activity ct;

    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int FREQUENCY = 16000;
    private static final int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_MONO;//单声道
    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;//量化位数
    private boolean isKeepElapse = true;// 是否继续计时

    private String fileName,fileDirectory;

    // 语音识别相关
    // 语音听写对象
    private SpeechRecognizer mIat;

    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Set once in the constructor and never changed afterwards; true selects the recording-only
     * mode, in which no recognizer is created and neither view is touched.
     */
    private boolean record = false;

    public AudioRecognition(Activity ct, WaveformView from, WaveSurfaceView surface) {
        this.ct = ct;
        mFrom = from;//波形图
        mSuface = surface;//波形图
        if(mSuface==null||mFrom==null){
            record = true;
        }else{
        mSuface.setLine_off(42);

        //设置画布  背景透明
        mSuface.setZOrderOnTop(true);
        // setZOrderOnTop puts the SurfaceView above its window, and the translucent pixel format
        // lets whatever lies beneath show through the undrawn areas.
        mSuface.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        mFrom.setLine_offset(42);
        }
    }

    /**
     * Called for every onResult, including non-final ones because isLast is ignored, so the
     * listener may receive text several times per session; mTransformContent keeps the latest
     * text.
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonUtil.parseTransResult(results.getResultString(), "");

        mTransformContent = trans;
        if (null != this.listener) {
            listener.transformWord(trans);
        }

    }

    /**
     * 初始化录音
     */
    public void initAudio() {
        // Sized for 16000 Hz mono 16-bit input, and the same size is handed on to
        // WaveCanvas.start. A fresh AudioRecord is built on every call, because startRecognition
        // always runs this just before startAudio.
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY,
                CHANNELCONGIFIGURATION, AUDIOENCODING);

        audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY,
                CHANNELCONGIFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);
    }

    /**
     * 开始录音
     */
    private void startAudio() {
        // A new WaveCanvas is created per session; startRecognition reads isRecording on the
        // current instance to decide whether to start another capture.
        waveCanvas = new WaveCanvas();
        if(!record) {
            // Captured as a final local at start, so the end callback reports this session's file
            // even if fileName is reassigned by a later startRecognition.
            final String wavPath = fileDirectory + "/" + fileName + ".wav";
            // Draws the waveform around the vertical middle; for a 400 px surface the baseline is
            // 200. getHeight returns 0 if the surface has not been laid out yet.
            waveCanvas.baseLine = mSuface.getHeight() / 2;
            waveCanvas.start(audioRecord, recBufSize, mSuface, fileName, fileDirectory, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (AudioRecognition.this.listener != null) {
                        listener.end(wavPath, System.currentTimeMillis() - mStartTime);
                    }
                    return true;
                }
            });

            waveCanvas.setOnDataUpdateListener(new WaveCanvas.OnBytePublish() {
                @Override
                public void byteData(byte[] data) {
                    // stopRecord sets mIat to null, so chunks still published after stopping are
                    // dropped here instead of dereferencing null.
                    if (mIat == null) {
                        return;
                    }
                    // A nonzero return is only logged; capture continues and the recognizer just
                    // misses that chunk.
                    int ret = mIat.writeAudio(data, 0, data.length);
                    if (ret != 0) {
                        Log.e("ActivityVoice", "byteData: 错误" + ret);
                    }
                }
            });
        }else{
            // Passing a null surface records without drawing. This callback reads fileDirectory
            // and fileName when it fires, not when recording starts.
            waveCanvas.start(audioRecord, recBufSize, null, fileName, fileDirectory, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (AudioRecognition.this.listener != null) {
                        // 录音不足1秒时丢弃文件并报错
                        if (System.currentTimeMillis() - mStartTime < 1000) {
                            File file_ = new File(fileDirectory + "/" + fileName + ".wav");
                            File file_pcm = new File(fileDirectory + "/" + fileName + ".pcm");
                            if (file_.exists()) {
                                file_.delete();
                            }
                            if (file_pcm.exists()) {
                                file_pcm.delete();
                            }
                            // Code 7 is produced by this class and arrives on the same error
                            // callback as the recognizer's own error codes.
                            AudioRecognition.this.listener.error(7);
                        } else {
                            File file = new File(fileDirectory + "/" + fileName + ".wav");
                            AudioRecognition.this.listener.end(file.getAbsolutePath(), System.currentTimeMillis() - mStartTime);
                        }
                    }
                    return false;
                }
            });
        }

        // Taken after WaveCanvas.start returns; both end callbacks measure elapsed time from this
        // moment.
        mStartTime = System.currentTimeMillis();

    }

    /**
     * Creates a new recognizer on every call, replacing any earlier one in mIat.
     */
    private void setParam(String mAudioSource) {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(ct, mInitListener);

        // 清空参数
        mIat.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        mIat.setParameter(SpeechConstant.SUBJECT, null);

        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");

        // 设置语音前端点:静音超时时间
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间,即用户停止说话多长时间
// 内将被识别,生效的范围为0-10000毫秒
        mIat.setParameter(SpeechConstant.VAD_EOS, "4000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // With null, the SDK's default audio source is kept.
        if (mAudioSource != null) {
            mIat.setParameter(SpeechConstant.AUDIO_SOURCE, mAudioSource);
        }
    }

    /**
     * 开始识别
     */
    public void startRecognition(String fileDirectory) {
        // The name comes from AppUtils.getCurrentTime(); both values are kept in fields for
        // startAudio and the completion callbacks.
        fileName = AppUtils.getCurrentTime();
        this.fileDirectory = fileDirectory;
        if (!record) {
            // 音频通过writeAudio写入
            setParam("-1");

            // Listening starts before capture, so the first chunks from byteData already have an
            // open session.
            mIat.startListening(recognizerListener);
            // If a previous capture is still running, it is reused and only the recognizer is
            // restarted. While recording, the live surface is shown and the static waveform is
            // hidden.
            if (waveCanvas == null || (!waveCanvas.isRecording)) {
                mSuface.setVisibility(View.VISIBLE);
                mFrom.setVisibility(View.INVISIBLE);

                initAudio();
                startAudio();
            }

        } else {
            initAudio();
            startAudio();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // waveCanvas is null if startRecognition has never run.
        if (waveCanvas != null) {
            waveCanvas.Stop();
        }
        isKeepElapse = false;
        if (!record) {
            mFrom.setVisibility(View.INVISIBLE);
            mSuface.setVisibility(View.INVISIBLE);
            // In recognition mode mIat is dereferenced here, so this must follow a
            // startRecognition; the next start builds a new recognizer in setParam.
            mIat.stopListening();
            mIat = null;
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入

            Log.i(TAG, "onBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {

            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入

            Log.i(TAG, "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Partial and final results are handled alike.
            printTransResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            if (AudioRecognition.this.listener != null) {
                // Forwards the SDK's numeric code unchanged.
                listener.error(error.getErrorCode());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int arg0, byte[] arg1) {

        }
    };

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    /**
     * Overwritten by each result; it holds only the most recent recognized text, not an
     * accumulation.
     */
    private String mTransformContent = "";

    public void setOnAudioRecognizerListener(OnAudioRecognizerListener listener) {
        this.listener = listener;
    }

    /**
     * end receives the WAV path and elapsed milliseconds; error receives either an SDK code or the
     * local code 7.
     */
    public interface OnAudioRecognizerListener {
        void transformWord(String result);

        void end(String path, long time);

        void error(int code);
    }

    Handler handler = new Handler();

}
