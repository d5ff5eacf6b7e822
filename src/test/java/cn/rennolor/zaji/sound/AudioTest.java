/*
 * Runs a speak session against samples fed into Robolectric's audio recorder, then plays the
 * resulting file back. A plain activity showing the quick-voice dialog layout hosts the two wave
 * views that AudioRecognition and AudioPlay draw into. Each test logs in first, and the microphone
 * source is cleared afterwards so fed samples cannot reach the next test. speak returns only after
 * the session has delivered both a file path and a final text, and the playback test builds on
 * that file.
 */
package cn.rennolor.zaji.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.module.audio.AudioRecognition;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.utils.sp.SpSystemSetting;

import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.torrofen.wavelibrary.view.WaveformView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The speak session (AudioRecognition) and playback (AudioPlay), as NoteActivity and the note lists use them. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private Activity host;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("speak");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // This layout supplies the waveform and wave-surface views that both the recogniser and
        // the player are given.
        host.setContentView(R.layout.dialog_quick_voice);
    }

    @After
    public void microphoneOff() {
        ShadowAudioRecord.clearSource();
    }

    /** A speak session of one second of fed samples; returns the .wav it hands back. */
    private String speak(AtomicReference<String> text) {
        // The returned counter tracks how many of the 16000 samples are still unread.
        AtomicInteger left = Microphone.feed(16000);
        AudioRecognition recognition = new AudioRecognition(host,
                (WaveformView) host.findViewById(R.id.dialog_quickvoice_wfv),
                (WaveSurfaceView) host.findViewById(R.id.dialog_quickvoice_wsf));
        AtomicReference<String> path = new AtomicReference<>();
        recognition.setOnAudioRecognizerListener(new AudioRecognition.OnAudioRecognizerListener() {
            @Override
            public void transformWord(String result) {
                text.set(result);
            }

            @Override
            public void end(String file, long time) {
                path.set(file);
            }

            @Override
            public void error(int code) {
                // Any error code fails the test on whichever thread reports it.
                throw new AssertionError("error " + code);
            }
        });
        recognition.startRecognition(host.getCacheDir().getPath());
        // Stopping before every sample is read would shorten the file and break the length check
        // below.
        AppTestSupport.waitFor(() -> left.get() == 0);
        recognition.stopRecord();
        AppTestSupport.waitFor(() -> path.get() != null && text.get() != null);
        return path.get();
    }

    @Test
    public void speakSessionHandsTextAndFileToItsCaller() {
        AtomicReference<String> text = new AtomicReference<>();
        File wav = new File(speak(text));
        // the recogniser stand-in hears no words: its final result is empty
        assertEquals("", text.get());
        // The file is 44 bytes of WAV header plus 32000 bytes of data, which is 16000 samples at
        // two bytes each.
        assertEquals(44 + 32000, wav.length());
    }

    @Test
    public void playbackStartsAndStopsInTheEarpieceMode() {
        String wav = speak(new AtomicReference<>());
        // With speaker play off, playback is expected to use the earpiece routing checked below.
        SpSystemSetting.getInstance(host).putVoicePlaySpeaker(false);
        WaveformView wave = host.findViewById(R.id.dialog_quickvoice_wfv);
        // The dialog is shown before loading starts, and its closing marks the file as loaded into
        // the waveform.
        CustomWaitDialog wait = new CustomWaitDialog(host);
        wait.appear();
        AudioPlay play = new AudioPlay();
        play.setDialog(wait);
        AtomicBoolean ended = new AtomicBoolean();
        play.setOnEndPlayListener(() -> ended.set(true));
        play.loadFromFile(wave, host, wav, host.findViewById(R.id.dialog_quickvoice_wsf));
        AppTestSupport.waitFor(() -> !wait.isShowing());
        // 1000 ms is the length of the one second of fed samples.
        assertEquals(1000, wave.pixelsToMillisecsTotal());
        assertEquals(View.VISIBLE, wave.getVisibility());

        play.onPlay(0);
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // With the speaker setting off, playback switches the audio manager to communication mode
        // and keeps the speakerphone off.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        AppTestSupport.waitFor(ended::get);
        // stopPlay is expected to return true even after playback has reached its end.
        assertTrue(play.stopPlay());
    }
}
