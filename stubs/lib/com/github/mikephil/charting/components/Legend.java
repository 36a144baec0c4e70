// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.components;

// No legend is drawn by this stand-in.
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
