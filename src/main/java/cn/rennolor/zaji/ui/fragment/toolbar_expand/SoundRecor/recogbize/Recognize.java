/*
 * Wraps the speech SDK's SpeechRecognizer, set up to take audio from buffers the caller writes
 * instead of from the microphone. The constructor registers the app id, creates the recognizer,
 * sets its parameters and starts listening, so write() can be called right after construction.
 * Each result string is parsed by JsonUtil.parseTransResult and passed to
 * OnRecognizeEvent.transformWord. End of speech and errors go to silence_end and error. close()
 * stops listening.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.recogbize;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.rennolor.zaji.utils.JsonUtil;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class Recognize {

    private static final String TAG = "Recognize";

    private SpeechRecognizer mIat;

    private String engineType = "cloud";

    private OnRecognizeEvent recognizeEvent;

    /**
     * createUtility must run before init, because the recognizer is created from the registered
     * utility.
     */
    public Recognize(Context mContext,OnRecognizeEvent event, String lang) {
        recognizeEvent = event;
        SpeechUtility.createUtility(mContext, "appid=" + "YOUR_APP_ID");
        init(mContext, lang);
    }

    /**
     * Writes the whole array. This assumes init has already created mIat and started listening.
     */
    public void write(byte[] data) {
        mIat.writeAudio(data, 0, data.length);
    }

    /**
     * Ends the current session. To listen again, call init, which creates a fresh recognizer and
     * starts a new session.
     */
    public void close() {
        mIat.stopListening();
    }

    /**
     * Apart from the settings already commented, vad_bos and vad_eos give 10000 ms of allowed
     * silence before and after speech, and speech_timeout -1 sets no overall input limit. The
     * parameters must be set before startListening, the last step here.
     */
    public void init(Context mContext, String lang) {
        // 1.创建SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        // 2.设置听写参数
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置听写引擎
        mIat.setParameter("engine_type", engineType);

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置后端点静音超时时间
        mIat.setParameter("vad_eos", "10000");
        // 设置前端点静音超时时间
        mIat.setParameter("vad_bos", "10000");
        // 设置语音输入超时时间
        mIat.setParameter("speech_timeout", "-1");
        // 设置标点符号
        mIat.setParameter("asr_ptt", "1");
        // 只写入到缓存
        mIat.setParameter("audio_source", "-1");
        // 开始监听
        mIat.startListening(mRecognizerListener);
    }

    /**
     * Only logs the init code. A non-zero code is not passed to recognizeEvent.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Log.e(TAG, "初始化失败,错误码：" + code + ",请点击网址"
                        + "https://www.xfyun.cn/document/error-code"
                        + "查询解决方案");
            }
        }
    };

    /**
     * Forwards the recognizer's lifecycle to recognizeEvent. These methods run on whatever thread
     * the SDK uses.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            // Fires when the engine decides speech has ended, for example after the 10 s trailing
            // silence set in init. The caller is told through silence_end.
            Log.d(TAG, "结束说话");
            recognizeEvent.silence_end();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is not checked, so every partial result is forwarded as its own piece and the
            // caller must join them.
            if (null != results) {

                String text = JsonUtil
                        .parseTransResult(results.getResultString(), "");
                Log.d(TAG, "recognizer result：" + text);
                recognizeEvent.transformWord(text);
                if ("cloud".equalsIgnoreCase(engineType)) {
                }
                Log.d(TAG, "onResult: " + results);
            } else {
                Log.d(TAG, "recognizer result : null");
            }
        }

        // 获取错误码描述
        @Override
        public void onError(SpeechError error) {
            // The SDK's error description is the only detail passed on; the error code is not.
            Log.e(TAG, "onError: " + error.getErrorDescription());
            recognizeEvent.error(error.getErrorDescription());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

    };

    /**
     * Implemented by the caller: transformWord receives each parsed text piece, silence_end marks
     * end of speech, and error receives the SDK's description.
     */
    public interface OnRecognizeEvent {
        void transformWord(String word);

        void silence_end();

        void error(String msg);
    }
}
