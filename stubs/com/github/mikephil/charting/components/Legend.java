// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) Legend: where and how the chart
// lists its slice names (below the chart, from the left).
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Only this position exists here; MPAndroidChart also places the legend right of or above the
     * chart.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }
}
