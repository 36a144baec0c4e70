// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private List<T> entries;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        colors.add(Color.GRAY);
    }

    public List<T> getEntries() {
        return entries;
    }

    // Stack segment / slice i uses colour i modulo the list size.
    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    // Values are never drawn.
    public void setDrawValues(boolean enabled) {
    }
}
