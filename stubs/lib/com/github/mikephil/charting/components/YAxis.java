// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private int labelCount = 6;
    private boolean drawZeroLine;

    // NaN when not set: the chart then takes the range from its data.
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    public int getLabelCount() {
        return labelCount;
    }

    // Labels are always spread evenly from the minimum to the maximum, as when forced.
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
