package com.torrofen.wavelibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Audio decoded into 16-bit samples. Reads RIFF/WAVE files holding 16-bit PCM and raw .pcm
 * files (taken as 16 kHz, mono, 16-bit little-endian, the format the recorders write).
 * Samples of several channels stay interleaved; a frame is one sample of every channel.
 */
public class SoundFile {

    private static final int PCM_SAMPLE_RATE = 16000;

    private int mSampleRate;
    private int mChannels;
    private short[] mSamples;

    /**
     * Reports the decoding progress; returning false stops the decoding.
     */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private SoundFile() {
    }

    /**
     * Decodes the file at path. Returns null for an unsupported file, or when the listener
     * stops the decoding.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        byte[] data = readAll(file);
        SoundFile soundFile = new SoundFile();
        String name = file.getName().toLowerCase();
        if (name.endsWith(".pcm")) {
            soundFile.setPcm(data, 0, data.length, PCM_SAMPLE_RATE, 1);
        } else if (!soundFile.readWav(data)) {
            return null;
        }
        if (listener != null && !listener.reportProgress(1.0)) {
            return null;
        }
        return soundFile;
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        return data;
    }

    /**
     * Walks the RIFF chunks: "fmt " gives the format, "data" the samples. A data size of 0 or
     * past the end of the file (a header written before the length was known) reads to the end.
     */
    private boolean readWav(byte[] data) {
        if (data.length < 12 || !tag(data, 0, "RIFF") || !tag(data, 8, "WAVE")) {
            return false;
        }
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int format = 0, channels = 0, sampleRate = 0, bits = 0;
        int pos = 12;
        while (pos + 8 <= data.length) {
            int size = bb.getInt(pos + 4);
            int body = pos + 8;
            if (tag(data, pos, "fmt ") && body + 16 <= data.length) {
                format = bb.getShort(body) & 0xffff;
                channels = bb.getShort(body + 2) & 0xffff;
                sampleRate = bb.getInt(body + 4);
                bits = bb.getShort(body + 14) & 0xffff;
            } else if (tag(data, pos, "data")) {
                // 1 = PCM, 0xFFFE = extensible (still PCM in the recorders' output)
                if ((format != 1 && format != 0xFFFE) || bits != 16 || channels <= 0 || sampleRate <= 0) {
                    return false;
                }
                int len = data.length - body;
                if (size > 0 && size <= len) {
                    len = size;
                }
                setPcm(data, body, len, sampleRate, channels);
                return true;
            }
            if (size < 0) {
                return false;
            }
            pos = body + size + (size & 1);
        }
        return false;
    }

    private static boolean tag(byte[] data, int off, String tag) {
        for (int i = 0; i < 4; i++) {
            if (data[off + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private void setPcm(byte[] data, int off, int len, int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
        int frames = len / 2 / channels;
        mSamples = new short[frames * channels];
        ByteBuffer.wrap(data, off, mSamples.length * 2).order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().get(mSamples);
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannels() {
        return mChannels;
    }

    /**
     * Interleaved samples, getNumFrames() * getChannels() of them.
     */
    public short[] getSamples() {
        return mSamples;
    }

    public int getNumFrames() {
        return mSamples.length / mChannels;
    }

    /**
     * 时长（毫秒）
     */
    public int getDuration() {
        return (int) (getNumFrames() * 1000L / mSampleRate);
    }
}
