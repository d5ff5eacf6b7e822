/*
 * Mutable holder that pairs a countdown value as a number with its display text, for
 * OnCountdown.setTime.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model;

public class CountdownModel {

    private int numTime;

    private String stringTime;

    public CountdownModel(int numTime, String stringTime) {
        this.numTime = numTime;
        this.stringTime = stringTime;
    }

    public int getNumTime() {
        return numTime;
    }

    public void setNumTime(int numTime) {
        this.numTime = numTime;
    }

    public String getStringTime() {
        return stringTime;
    }

    public void setStringTime(String stringTime) {
        this.stringTime = stringTime;
    }

}
