/*
 * One static helper turning a 16-bit sample into bytes, low byte first: 0x1234 gives {0x34, 0x12}.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util;

public class DrawWaveUtil {

    /**
     * 16 位采样转为两个字节（小端序，PCM/WAV 的字节顺序）
     */
    public static byte[] getBytes(short s) {
        return new byte[]{(byte) (s & 0xff), (byte) ((s >> 8) & 0xff)};
    }
}
