// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getEntries();

    List<Integer> getColors();
}
