// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

// One row per x value (higher x higher up), each a stacked bar growing from the left edge:
// segment i in colour i of its set (modulo the colours), so a colour 0 leaves a gap.
// The value axis runs from 0 to the largest stack total.
public class HorizontalBarChart extends BarLineChartBase<BarData> {

    // Share of a row that its bar fills.
    private static final float BAR_WIDTH = 0.85f;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Bars always fit the chart; no grid background, shadow, values or highlight are drawn.
    public void setFitBars(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float total = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                total = Math.max(total, e.getY());
            }
        }
        if (xMin > xMax) return;
        if (total <= 0) total = 1;
        float lo = xMin - 0.5f;
        float hi = xMax + 0.5f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        Paint paint = new Paint();
        for (IBarDataSet set : data.getDataSets()) {
            List<Integer> colors = set.getColors();
            for (BarEntry e : set.getEntries()) {
                float rowTop = top + (hi - e.getX() - BAR_WIDTH / 2) / (hi - lo) * height;
                float rowBottom = top + (hi - e.getX() + BAR_WIDTH / 2) / (hi - lo) * height;
                float start = 0;
                float[] vals = e.getYVals();
                for (int i = 0; i < vals.length; i++) {
                    paint.setColor(colors.get(i % colors.size()));
                    canvas.drawRect(left + start / total * width, rowTop, left + (start + vals[i]) / total * width, rowBottom, paint);
                    start += vals[i];
                }
            }
        }
    }
}
