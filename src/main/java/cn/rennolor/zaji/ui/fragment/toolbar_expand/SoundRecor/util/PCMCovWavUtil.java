/*
 * Converts a raw PCM file into a WAV file. The constructor maps AudioRecord channel and encoding
 * constants to a channel count and bit depth. convertWaveFile reads the PCM length, writes a
 * header built from those values, then copies the samples in bufferSize chunks. Each getInstance
 * call makes a new object, so instances share no state.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util;

import android.media.AudioFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PCM 文件加上 44 字节的 WAV 文件头，转为 .wav 文件
 */
public class PCMCovWavUtil {

    private final int sampleRate;
    private final int channels;
    private final int bitsPerSample;
    private final int bufferSize;

    private PCMCovWavUtil(int sampleRate, int channelConfig, int encoding, int bufferSize) {
        this.sampleRate = sampleRate;
        // Any channel config other than CHANNEL_IN_STEREO counts as mono, and any encoding other
        // than 8-bit counts as 16-bit.
        this.channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        this.bitsPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        // bufferSize must be positive. With 0, read returns 0 at once and no samples are copied; a
        // negative value throws NegativeArraySizeException, which the IOException catch does not
        // handle.
        this.bufferSize = bufferSize;
    }

    public static PCMCovWavUtil getInstance(int sampleRate, int channelConfig, int encoding, int bufferSize) {
        return new PCMCovWavUtil(sampleRate, channelConfig, encoding, bufferSize);
    }

    public void convertWaveFile(String inFilename, String outFilename) {
        File pcm = new File(inFilename);
        // The length is read before copying, and the header sizes depend on it. A missing file
        // gives 0 here, then FileInputStream throws, which the catch below handles.
        long dataLen = pcm.length();
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outFilename))) {
            out.write(header(dataLen));
            byte[] data = new byte[bufferSize];
            int n;
            while ((n = in.read(data)) > 0) {
                out.write(data, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The catch runs after both streams are closed, so the partial output can be deleted;
            // if the input never opened, the output file was never created.
            new File(outFilename).delete();
        }
    }

    private byte[] header(long dataLen) {
        // Bytes per frame: stereo 16-bit gives 2 * 16 / 8 = 4, so 44100 Hz gives a byte rate of
        // 176400.
        int blockAlign = channels * bitsPerSample / 8;
        byte[] h = new byte[44];
        tag(h, 0, "RIFF");
        // The RIFF size covers everything after these first 8 bytes: 36 header bytes plus the
        // data, so 176400 data bytes give 176436.
        int32(h, 4, dataLen + 36);
        tag(h, 8, "WAVE");
        tag(h, 12, "fmt ");
        // A format chunk size of 16 and format code 1 mark uncompressed PCM.
        int32(h, 16, 16);
        int16(h, 20, 1);
        int16(h, 22, channels);
        int32(h, 24, sampleRate);
        int32(h, 28, (long) sampleRate * blockAlign);
        int16(h, 32, blockAlign);
        int16(h, 34, bitsPerSample);
        tag(h, 36, "data");
        // Only the low 32 bits are written, so data over 4 GiB is truncated.
        int32(h, 40, dataLen);
        return h;
    }

    private static void tag(byte[] h, int off, String tag) {
        for (int i = 0; i < 4; i++) {
            // Each tag is four ASCII characters, so casting each char gives its byte.
            h[off + i] = (byte) tag.charAt(i);
        }
    }

    private static void int32(byte[] h, int off, long v) {
        for (int i = 0; i < 4; i++) {
            // Little-endian: 176436 = 0x0002B134 is written as 34 B1 02 00.
            h[off + i] = (byte) (v >> (8 * i));
        }
    }

    private static void int16(byte[] h, int off, int v) {
        h[off] = (byte) v;
        h[off + 1] = (byte) (v >> 8);
    }
}
