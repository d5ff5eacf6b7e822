/*
 * Drives the sound-recording screen under Robolectric with a scripted microphone: each test sets
 * how many samples Microphone.feed will hand out, builds the screen, clicks its buttons and moves
 * the on-screen timer by advancing the main looper's clock. The tests check four behaviours: the
 * WAV file the screen returns matches the samples fed, pausing freezes the timer, a two-second
 * take is discarded with its file, and a take that reaches sixty seconds ends by itself and is
 * kept. The server and a login are set up before each test, and the microphone source is cleared
 * after each one.
 */
package cn.rennolor.zaji.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.RecorderSample;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.Srecording;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The sound-recording screen as NoteActivity starts it (for a result). */
@RunWith(RobolectricTestRunner.class)
public class SrecordingTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.login("sound");
        Application app = ZajiApplication.getInstance();
        // Grants recording, storage and internet permissions on the application shadow, so the
        // screen's permission checks find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
    }

    @After
    public void microphoneOff() {
        // Clearing the source keeps a feed set by one test from answering reads in the next.
        ShadowAudioRecord.clearSource();
    }

    private static void seconds(int n) {
        // Moves only the main looper's virtual clock and runs the tasks due in that span; no real
        // time passes for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    private static String clock(Srecording screen) {
        return ((TextView) screen.findViewById(R.id.countdown)).getText().toString();
    }

    @Test
    public void recordingComesBackAsWav() throws Exception {
        // 48000 samples at 16000 Hz are three seconds of sound, and at 16 bits mono they are 96000
        // data bytes.
        AtomicInteger left = Microphone.feed(48000);
        Srecording screen = Robolectric.buildActivity(Srecording.class).setup().get();
        screen.findViewById(R.id.record_btn).performClick();
        // Waits until the recording thread has drained every sample before the take is stopped.
        AppTestSupport.waitFor(() -> left.get() == 0);
        seconds(3);
        // The timer follows the looper clock, so three idle seconds read "00:03" however fast the
        // samples were read.
        assertEquals("00:03", clock(screen));
        screen.findViewById(R.id.record_btn).performClick();
        View wave = screen.findViewById(R.id.waveview);
        // The wave view turning visible is what the test waits on before it presses OK and reads
        // the file.
        AppTestSupport.waitFor(() -> wave.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.but_ok).performClick();
        // The OK button finishes with result code 786 and puts the file path in the "Path" extra.
        assertEquals(786, shadowOf(screen).getResultCode());
        byte[] wav = Files.readAllBytes(new File(shadowOf(screen).getResultIntent().getStringExtra("Path")).toPath());
        // The file is a 44-byte header plus 48000 × 2 = 96000 data bytes.
        assertEquals(44 + 96000, wav.length);
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data,
        // 36 + 96000.
        assertEquals(36 + 96000, h.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, StandardCharsets.US_ASCII));
        // Offset 20 holds format 1 (PCM) and offset 22 holds one channel.
        assertEquals(1, h.getShort(20));
        assertEquals(1, h.getShort(22));
        assertEquals(16000, h.getInt(24));
        // The byte rate is 16000 samples/s × 1 channel × 2 bytes = 32000, and offset 34 holds 16
        // bits per sample.
        assertEquals(32000, h.getInt(28));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(96000, h.getInt(40));
    }

    @Test
    public void pauseStopsTheClock() {
        // With feed(0) every read sleeps 5 ms and returns 0 samples, so only the timer is under
        // test.
        Microphone.feed(0);
        Srecording screen = Robolectric.buildActivity(Srecording.class).setup().get();
        screen.findViewById(R.id.record_btn).performClick();
        seconds(2);
        assertEquals("00:02", clock(screen));
        screen.findViewById(R.id.pause_record).performClick();
        // Five paused seconds must leave the timer at 00:02, and one resumed second brings it to
        // 00:03.
        seconds(5);
        assertEquals("00:02", clock(screen));
        screen.findViewById(R.id.pause_record).performClick();
        seconds(1);
        assertEquals("00:03", clock(screen));
        screen.findViewById(R.id.cancel_record).performClick();
    }

    @Test
    public void twoSecondsAreTooShort() throws InterruptedException {
        Microphone.feed(0);
        Srecording screen = Robolectric.buildActivity(Srecording.class).setup().get();
        screen.findViewById(R.id.record_btn).performClick();
        seconds(2);
        Thread.sleep(1000); // the button takes one click a second (real time)
        // Stopping at two seconds must show the toast checked next and hide the timer.
        screen.findViewById(R.id.record_btn).performClick();
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.countdown).getVisibility());
        File take = new File(RecorderSample.FilePath);
        // waitFor polls, so a deletion done later on another thread is still seen.
        AppTestSupport.waitFor(() -> !take.exists());
        assertFalse(take.exists());
    }

    @Test
    public void aMinuteEndsTheTakeAndKeepsIt() {
        // 16000 samples are one second at 16000 Hz, which is 32000 data bytes.
        AtomicInteger left = Microphone.feed(16000);
        Srecording screen = Robolectric.buildActivity(Srecording.class).setup().get();
        screen.findViewById(R.id.record_btn).performClick();
        AppTestSupport.waitFor(() -> left.get() == 0);
        // Sixty idle seconds reach the limit, and the take ends without a second click.
        seconds(60);
        assertEquals("语音文字识别只支持一分钟", ShadowToast.getTextOfLatestToast());
        View wave = screen.findViewById(R.id.waveview);
        AppTestSupport.waitFor(() -> wave.getVisibility() == View.VISIBLE);
        // The kept file holds only the samples fed, 44 + 16000 × 2 bytes, although the timer ran a
        // full minute.
        assertEquals(44 + 32000, new File(RecorderSample.FilePath).length());
    }
}
