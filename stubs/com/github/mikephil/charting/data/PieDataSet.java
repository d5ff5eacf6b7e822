// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) PieDataSet: the slice values
// with their label, colours, spacing and the shift of a highlighted slice.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /** Slices take the colours in turn, starting again after the last. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setSliceSpace(float degrees) {
        this.sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry e : yVals) sum += Math.abs(e.getVal());
        return sum;
    }
}
