// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) PieChart: holds its PieData and
// draws it on a Canvas: one arc per entry (sized by its share of the sum, spaced, rotated by the
// rotation angle), the hole with the centre text, a legend of the slice names below, an optional
// description; animateXY grows the slices in, a drag turns the pie and a tap highlights a slice.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final RectF oval = new RectF();
    private PieData data;
    private final List<Integer> highlighted = new ArrayList<>();
    private boolean holeTransparent;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private String description = "";
    private boolean drawCenterText = true;
    private String centerText = "";
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean touchEnabled = true;
    private float phase = 1f;
    private float centerX, centerY, radius;
    private float touchStartAngle, touchStartRotation;
    private boolean dragged;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleColorTransparent(boolean transparent) {
        this.holeTransparent = transparent;
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterText(String text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public String getCenterText() {
        return centerText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Highlights the slices at these x indices; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted.clear();
        if (highs != null) {
            for (Highlight h : highs) highlighted.add(h.getXIndex());
        }
        invalidate();
    }

    /** Grows the slices in from nothing over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // MPAndroidChart runs two phases, X and Y, each over its own duration; this stub drives
        // one phase over the longer duration for both.
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    private List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        if (data == null) return labels;
        for (Entry e : data.getDataSet().getYVals()) {
            int x = e.getXIndex();
            labels.add(x >= 0 && x < data.getXVals().size() ? data.getXVals().get(x) : "");
        }
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        float density = getResources().getDisplayMetrics().density;
        float formSize = 8 * density;
        float lineHeight = textPaint.getTextSize() * 1.4f;

        // Legend rows, wrapped to the width, below the chart from the left.
        List<String> labels = legendLabels();
        List<float[]> places = new ArrayList<>();
        float x = getPaddingLeft(), row = 0;
        float maxX = getWidth() - getPaddingRight();
        for (String label : labels) {
            float w = formSize + 4 * density + textPaint.measureText(label);
            if (x + w > maxX && x > getPaddingLeft()) {
                x = getPaddingLeft();
                row++;
            }
            places.add(new float[]{x, row});
            x += w + legend.getXEntrySpace();
        }
        float legendHeight = labels.isEmpty() ? 0 : (row + 1) * (lineHeight + legend.getYEntrySpace());
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - legendHeight;
        float shift = set.getSelectionShift();
        centerX = (getPaddingLeft() + maxX) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0, Math.min(maxX - getPaddingLeft(), bottom - top) / 2f - shift);

        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        float sum = set.getYValueSum();
        float angle = rotationAngle;
        List<Entry> entries = set.getYVals();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = sum == 0 ? 0 : Math.abs(e.getVal()) / sum * 360f * phase;
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
            float dx = 0, dy = 0;
            if (highlighted.contains(e.getXIndex())) {
                double mid = Math.toRadians(angle + sweep / 2f);
                dx = (float) (Math.cos(mid) * shift);
                dy = (float) (Math.sin(mid) * shift);
            }
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            slicePaint.setColor(set.getColor(i));
            // Only the arc is drawn here; MPAndroidChart by default also writes each entry's value
            // and its x label on the slice.
            canvas.drawArc(oval, angle + space / 2f, sweep - space, true, slicePaint);
            angle += sweep;
        }
        if (drawHole) {
            holePaint.setXfermode(null);
            holePaint.setColor(Color.WHITE);
            holePaint.setAlpha(100);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, holePaint);
            holePaint.setAlpha(255);
            if (holeTransparent) holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, holePaint);
            holePaint.setXfermode(null);
        }
        canvas.restoreToCount(save);

        textPaint.setTextAlign(Paint.Align.CENTER);
        if (drawHole && drawCenterText && !centerText.isEmpty()) {
            canvas.drawText(centerText, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            float[] p = places.get(i);
            float baseline = bottom + p[1] * (lineHeight + legend.getYEntrySpace()) + lineHeight * 0.8f;
            float formY = baseline + (textPaint.ascent() + textPaint.descent()) / 2f;
            slicePaint.setColor(set.getColor(i));
            if (legend.getForm() == Legend.LegendForm.LINE) {
                slicePaint.setStrokeWidth(3 * density);
                canvas.drawLine(p[0], formY, p[0] + formSize, formY, slicePaint);
            } else {
                canvas.drawRect(p[0], formY - formSize / 2f, p[0] + formSize, formY + formSize / 2f, slicePaint);
            }
            canvas.drawText(labels.get(i), p[0] + formSize + 4 * density, baseline, textPaint);
        }
        if (description != null && !description.trim().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, maxX, getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (float) (a < 0 ? a + 360 : a);
    }

    /** A drag turns the pie when rotation is on; a tap on a slice highlights it, a second tap clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = angle;
                touchStartRotation = rotationAngle;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && Math.abs(angle - touchStartAngle) > 2) {
                    dragged = true;
                    rotationAngle = (touchStartRotation + angle - touchStartAngle) % 360f;
                    invalidate();
                }
                return true;
            // Lifting the finger stops the pie at once in this stub; MPAndroidChart by default
            // lets a fling keep it turning while it slows down.
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    highlightAt(event.getX(), event.getY(), angle);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightAt(float x, float y, float angle) {
        if (Math.hypot(x - centerX, y - centerY) > radius) {
            highlightValues(null);
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float rel = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0;
        for (Entry e : set.getYVals()) {
            float sweep = sum == 0 ? 0 : Math.abs(e.getVal()) / sum * 360f;
            if (rel >= start && rel < start + sweep) {
                boolean again = highlighted.contains(e.getXIndex());
                highlightValues(again ? null : new Highlight[]{new Highlight(e.getXIndex())});
                return;
            }
            start += sweep;
        }
    }
}
