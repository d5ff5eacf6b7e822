/*
 * Plain mutable holder of four strings, bg, ed, onebest and speaker. Each has a getter and setter,
 * all start as null, and there is no other behaviour.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model;

public class TransferResultBean {

    private String bg;

    private String ed;

    private String onebest;

    private String speaker;

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getBg() {
        return bg;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getEd() {
        return ed;
    }

    public void setOnebest(String onebest) {
        this.onebest = onebest;
    }

    public String getOnebest() {
        return onebest;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getSpeaker() {
        return speaker;
    }
}
