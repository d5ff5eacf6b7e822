package com.torrofen.wavelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrofen.wavelibrary.R;
import com.torrofen.wavelibrary.utils.SoundFile;

/**
 * Shows the whole waveform of a SoundFile across the view, from line_offset to the right edge,
 * one bar per pixel column. Positions are pixels counted from the start of the waveform. The
 * part before the playback position is drawn in the selected colour, with a cursor line.
 */
public class WaveformView extends View {

    private SoundFile mSoundFile;
    private int line_offset;
    private int mPlaybackPos = -1;
    private int mPlayFinish;
    private float mDensity = 1.0f;

    /** Bar heights per column, 0..1, computed for mHeightsWidth columns. */
    private float[] mHeights;
    private int mHeightsWidth = -1;

    private final Paint mSelectedPaint = new Paint();
    private final Paint mUnselectedPaint = new Paint();
    private final Paint mPlaybackPaint = new Paint();

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedPaint.setColor(getResources().getColor(R.color.waveform_selected));
        mUnselectedPaint.setColor(getResources().getColor(R.color.waveform_unselected));
        mPlaybackPaint.setColor(getResources().getColor(R.color.playback_indicator));
        recomputeHeights(mDensity);
    }

    public void setSoundFile(SoundFile soundFile) {
        mSoundFile = soundFile;
        mHeightsWidth = -1;
        mPlaybackPos = -1;
        invalidate();
    }

    /**
     * Scales the line widths by the screen density and recomputes the bars.
     */
    public void recomputeHeights(float density) {
        mDensity = density;
        mSelectedPaint.setStrokeWidth(density);
        mUnselectedPaint.setStrokeWidth(density);
        mPlaybackPaint.setStrokeWidth(2 * density);
        mHeightsWidth = -1;
        invalidate();
    }

    public void setLine_offset(int line_offset) {
        this.line_offset = line_offset;
        mHeightsWidth = -1;
        invalidate();
    }

    /**
     * @param pos 播放位置（像素），-1 表示不显示
     */
    public void setPlayback(int pos) {
        mPlaybackPos = pos;
    }

    /**
     * @param finish 1 = playback reached the end, the waveform shows unplayed again
     */
    public void setPlayFinish(int finish) {
        mPlayFinish = finish;
    }

    private int waveWidth() {
        return Math.max(0, getWidth() - line_offset);
    }

    private int duration() {
        return mSoundFile == null ? 0 : mSoundFile.getDuration();
    }

    public int millisecsToPixels(int msecs) {
        int duration = duration();
        if (duration <= 0) {
            return 0;
        }
        return (int) ((long) msecs * waveWidth() / duration);
    }

    public int pixelsToMillisecs(int pixels) {
        int width = waveWidth();
        if (width <= 0) {
            return 0;
        }
        return (int) ((long) pixels * duration() / width);
    }

    /**
     * 整个波形的时长（毫秒）
     */
    public int pixelsToMillisecsTotal() {
        return duration();
    }

    /**
     * Peak of each column, scaled by the loudest peak of the file so quiet takes still show.
     */
    private void computeHeights(int width) {
        mHeightsWidth = width;
        mHeights = new float[width];
        if (mSoundFile == null || width == 0) {
            return;
        }
        short[] samples = mSoundFile.getSamples();
        int channels = mSoundFile.getChannels();
        int frames = mSoundFile.getNumFrames();
        int max = 1;
        int[] peaks = new int[width];
        for (int x = 0; x < width; x++) {
            int from = (int) ((long) x * frames / width) * channels;
            int to = (int) ((long) (x + 1) * frames / width) * channels;
            int peak = 0;
            for (int i = from; i < to; i++) {
                peak = Math.max(peak, Math.abs((int) samples[i]));
            }
            peaks[x] = peak;
            max = Math.max(max, peak);
        }
        for (int x = 0; x < width; x++) {
            mHeights[x] = (float) peaks[x] / max;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = waveWidth();
        if (width != mHeightsWidth) {
            computeHeights(width);
        }
        float center = getHeight() / 2f;
        float half = center - mDensity;
        boolean playing = mPlaybackPos >= 0 && mPlayFinish == 0;
        for (int x = 0; x < width; x++) {
            Paint paint = playing && x < mPlaybackPos ? mSelectedPaint : mUnselectedPaint;
            // 至少画一个像素高，静音处也能看到中线
            float h = Math.max(mDensity / 2, mHeights[x] * half);
            float px = line_offset + x;
            canvas.drawLine(px, center - h, px, center + h, paint);
        }
        if (playing && mPlaybackPos <= width) {
            float px = line_offset + mPlaybackPos;
            canvas.drawLine(px, 0, px, getHeight(), mPlaybackPaint);
        }
    }
}
