package com.torrofen.wavelibrary.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.torrofen.wavelibrary.R;
import com.torrofen.wavelibrary.view.WaveSurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads an AudioRecord on its own thread and draws the samples on a WaveSurfaceView.
 * <p>
 * start(): writes the 16-bit PCM to dir/fileName.pcm, and on Stop() converts it to
 * dir/fileName.wav, then calls the Handler.Callback on the main thread.
 * <p>
 * StartSr(): hands every chunk to OnRecord.write, which stores it; on Stop() or cancel() it
 * calls OnRecord.FileTranslate() and OnRecord.end() on the recording thread, then the
 * Handler.Callback on the main thread.
 */
public class WaveCanvas {

    /** Pixels between two drawn points. */
    private static final float DIVIDER = 0.2f;
    /** One drawn point (the peak) for this many samples. */
    private static final int RATE = 100;

    /** 波形中线的 y 坐标 */
    public int baseLine = 0;
    public volatile boolean isRecording = false;

    private volatile boolean isPause = false;
    private volatile boolean isCancel = false;
    private WaveSurfaceView sfv;
    private OnBytePublish onBytePublish;
    private final ArrayList<Short> inBuf = new ArrayList<>();
    private final Paint mPaint = new Paint();
    private final Paint mCenterPaint = new Paint();

    public interface OnBytePublish {
        void byteData(byte[] data);
    }

    public void setOnDataUpdateListener(OnBytePublish onBytePublish) {
        this.onBytePublish = onBytePublish;
    }

    /**
     * Records to dir/fileName.pcm and dir/fileName.wav. With a null surface nothing is drawn.
     */
    public void start(final AudioRecord audioRecord, final int recBufSize, WaveSurfaceView sfv,
                      final String fileName, final String dir, final Handler.Callback callback) {
        init(sfv);
        new Thread(() -> {
            String pcmPath = dir + "/" + fileName + ".pcm";
            boolean saved = false;
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmPath))) {
                loop(audioRecord, recBufSize, chunk -> {
                    out.write(chunk);
                    if (onBytePublish != null) {
                        onBytePublish.byteData(chunk);
                    }
                });
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
                isRecording = false;
            }
            stopRecorder(audioRecord);
            audioRecord.release();
            if (isCancel) {
                new File(pcmPath).delete();
                return;
            }
            if (saved) {
                try {
                    pcmToWav(pcmPath, dir + "/" + fileName + ".wav",
                            audioRecord.getSampleRate(), audioRecord.getChannelCount());
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(dir + "/" + fileName + ".wav").delete();
                }
            }
            new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
        }).start();
    }

    /**
     * Records for the OnRecord implementer, which stores the chunks and makes the .wav
     * (pcmPath and wavPath are its files).
     */
    public void StartSr(final OnRecord onRecord, final boolean hasRecognize, final AudioRecord audioRecord,
                        final int recBufSize, WaveSurfaceView sfv, String pcmPath, String wavPath,
                        final Handler.Callback callback) {
        init(sfv);
        new Thread(() -> {
            try {
                loop(audioRecord, recBufSize, chunk -> onRecord.write(chunk, hasRecognize));
            } catch (IOException e) {
                e.printStackTrace();
            }
            onRecord.FileTranslate();
            onRecord.end(hasRecognize);
            new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
        }).start();
    }

    private void init(WaveSurfaceView sfv) {
        this.sfv = sfv;
        isPause = false;
        isCancel = false;
        isRecording = true;
        synchronized (inBuf) {
            inBuf.clear();
        }
        if (sfv != null) {
            mPaint.setColor(sfv.getResources().getColor(R.color.colorPrimary));
            mPaint.setStrokeWidth(1);
            mPaint.setAntiAlias(true);
            mCenterPaint.setColor(sfv.getResources().getColor(R.color.colorPrimary));
            mCenterPaint.setStrokeWidth(1);
        }
    }

    private interface ChunkWriter {
        void write(byte[] chunk) throws IOException;
    }

    /**
     * Reads until Stop()/cancel(). While paused the recorder is stopped and nothing is read.
     * A read error (no permission, recorder not initialised) ends the take.
     */
    private void loop(AudioRecord audioRecord, int recBufSize, ChunkWriter writer) throws IOException {
        short[] buffer = new short[recBufSize / 2];
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isRecording = false;
            return;
        }
        boolean stopped = false;
        long framesPerSecond = (long) audioRecord.getSampleRate() * audioRecord.getChannelCount();
        long samplesRead = 0;
        long startTime = System.currentTimeMillis();
        while (isRecording) {
            if (isPause) {
                if (!stopped) {
                    stopRecorder(audioRecord);
                    stopped = true;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            if (stopped) {
                audioRecord.startRecording();
                stopped = false;
                startTime = System.currentTimeMillis() - samplesRead * 1000 / framesPerSecond;
            }
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                break;
            }
            if (read == 0) {
                continue;
            }
            byte[] chunk = new byte[read * 2];
            for (int i = 0; i < read; i++) {
                // 小端序 16 位
                chunk[i * 2] = (byte) (buffer[i] & 0xff);
                chunk[i * 2 + 1] = (byte) ((buffer[i] >> 8) & 0xff);
            }
            writer.write(chunk);
            if (sfv != null) {
                publish(buffer, read);
            }
            // A recorder that answers at once (no blocking read) is kept to real time.
            samplesRead += read;
            long ahead = samplesRead * 1000 / framesPerSecond - (System.currentTimeMillis() - startTime);
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        isRecording = false;
    }

    private static void stopRecorder(AudioRecord audioRecord) {
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the peak of every RATE samples, as many as fit on the surface, and redraws.
     */
    private void publish(short[] buffer, int read) {
        ArrayList<Short> drawData;
        synchronized (inBuf) {
            for (int i = 0; i < read; i += RATE) {
                short peak = 0;
                for (int j = i; j < Math.min(i + RATE, read); j++) {
                    if (Math.abs(buffer[j]) > Math.abs(peak)) {
                        peak = buffer[j];
                    }
                }
                inBuf.add(peak);
            }
            int max = (int) ((sfv.getWidth() - sfv.getLine_off()) / DIVIDER);
            while (inBuf.size() > Math.max(0, max)) {
                inBuf.remove(0);
            }
            drawData = new ArrayList<>(inBuf);
        }
        draw(drawData);
    }

    /**
     * Draws the points from the surface's line offset, DIVIDER pixels apart, around baseLine.
     */
    public void draw(ArrayList<Short> buf) {
        if (sfv == null) {
            return;
        }
        Canvas canvas = sfv.getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int lineOff = sfv.getLine_off();
        canvas.drawLine(lineOff, baseLine, canvas.getWidth(), baseLine, mCenterPaint);
        float scale = baseLine / 32768f;
        for (int i = 0; i < buf.size(); i++) {
            float x = lineOff + i * DIVIDER;
            float h = Math.abs(buf.get(i)) * scale;
            canvas.drawLine(x, baseLine - h, x, baseLine + h, mPaint);
        }
        sfv.getHolder().unlockCanvasAndPost(canvas);
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    /**
     * Ends the take like Stop(); start() then drops its files and does not call back.
     */
    public void cancel() {
        isCancel = true;
        isRecording = false;
    }

    public void Stop() {
        isRecording = false;
    }

    /**
     * Writes a 44-byte RIFF header for 16-bit PCM, then the PCM data.
     */
    private static void pcmToWav(String pcmPath, String wavPath, int sampleRate, int channels) throws IOException {
        File pcm = new File(pcmPath);
        long dataLen = pcm.length();
        int byteRate = sampleRate * channels * 2;
        byte[] header = new byte[44];
        putTag(header, 0, "RIFF");
        putInt(header, 4, (int) (dataLen + 36));
        putTag(header, 8, "WAVE");
        putTag(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, channels * 2);
        putShort(header, 34, 16);
        putTag(header, 36, "data");
        putInt(header, 40, (int) dataLen);
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            out.write(header);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    private static void putTag(byte[] b, int off, String tag) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) tag.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
