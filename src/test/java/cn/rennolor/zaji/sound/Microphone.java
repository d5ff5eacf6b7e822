package cn.rennolor.zaji.sound;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

/** The microphone of the tests: Robolectric's AudioRecord gives a fixed number of samples, then nothing. */
public final class Microphone {
    private Microphone() {
    }

    /** Feeds count samples of a ramp; the returned counter tells how many are still unread. */
    public static AtomicInteger feed(int count) {
        AtomicInteger left = new AtomicInteger(count);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, left.get());
                if (n == 0) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int i = 0; i < n; i++) {
                    data[offset + i] = (short) ((i % 100) * 300 - 15000);
                }
                left.addAndGet(-n);
                return n;
            }
        });
        return left;
    }
}
