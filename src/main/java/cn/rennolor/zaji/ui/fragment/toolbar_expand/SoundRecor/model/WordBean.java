/*
 * Plain holder pairing a recording's file path with its recognized text. Both fields stay null
 * until set, and nothing here checks them.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model;

/**
 * 录音文件路径与识别出的文字（audioword 表的一行）
 */
public class WordBean {

    private String path;

    private String word;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
