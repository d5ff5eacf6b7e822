// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) PieData: the slice names
// (x values) and the one data set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<>() : xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
