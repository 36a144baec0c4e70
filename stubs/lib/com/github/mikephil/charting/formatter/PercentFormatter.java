// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.formatter;

// Values are never drawn by this stand-in, so the formatter carries nothing.
public class PercentFormatter {
}
