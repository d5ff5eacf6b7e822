package com.torrofen.wavelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface that WaveCanvas draws the live recording waveform on. line_off is the left offset in
 * pixels where the waveform starts.
 */
public class WaveSurfaceView extends SurfaceView {

    private int line_off;

    public WaveSurfaceView(Context context) {
        super(context);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLine_off(int line_off) {
        this.line_off = line_off;
    }

    public int getLine_off() {
        return line_off;
    }
}
