// Stand-in for the iFlytek MSC SpeechRecognizer (its cloud dictation service can't be had here).
// It records nothing itself and recognizes nothing: startListening reports the begin of speech,
// writeAudio accepts PCM (16 bit) and reports its volume (0-30), stopListening reports one final,
// empty dictation result in the service's JSON form ({"ws":[]}). The end of speech is the service's
// silence detection, which this stand-in does not have, so onEndOfSpeech is never reported.
// All callbacks arrive on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final int SUCCESS = 0;
    /** writeAudio while no session is listening. */
    private static final int ERROR_NOT_LISTENING = 21004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private int sentence;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(() -> initListener.onInit(SUCCESS));
        }
        return recognizer;
    }

    /** A null value removes the parameter. */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        sentence = 0;
        handler.post(listener::onBeginOfSpeech);
        return SUCCESS;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        RecognizerListener current = listener;
        if (current == null) {
            return ERROR_NOT_LISTENING;
        }
        long sum = 0;
        int samples = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (long) sample * sample;
            samples++;
        }
        int volume = samples == 0 ? 0 : (int) Math.min(30, Math.sqrt((double) sum / samples) * 30 / 32768);
        byte[] data = new byte[length];
        System.arraycopy(buffer, offset, data, 0, length);
        handler.post(() -> current.onVolumeChanged(volume, data));
        return SUCCESS;
    }

    public void stopListening() {
        RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        String json = "{\"sn\":" + (++sentence) + ",\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";
        handler.post(() -> current.onResult(new RecognizerResult(json), true));
    }
}
