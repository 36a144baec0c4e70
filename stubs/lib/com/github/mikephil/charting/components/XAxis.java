// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.components;

// The charts here draw no x axis: its settings are accepted and ignored.
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
