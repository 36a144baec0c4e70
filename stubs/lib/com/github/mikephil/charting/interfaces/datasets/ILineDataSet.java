// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    List<Integer> getColors();

    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();
}
