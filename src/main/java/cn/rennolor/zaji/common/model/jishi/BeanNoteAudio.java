package cn.rennolor.zaji.common.model.jishi;

/**
 * 音频笔记
 */
public class BeanNoteAudio extends BaseItemMedia {
}
