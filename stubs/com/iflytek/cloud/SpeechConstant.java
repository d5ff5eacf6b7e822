// Stand-in for the iFlytek MSC SpeechConstant (the cloud speech SDK is not served here).
// The parameter names the callers set on SpeechRecognizer.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String CLOUD_GRAMMAR = "cloud_grammar";
    public static final String SUBJECT = "subject";
    public static final String RESULT_TYPE = "result_type";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String TYPE_CLOUD = "cloud";

    private SpeechConstant() {
    }
}
