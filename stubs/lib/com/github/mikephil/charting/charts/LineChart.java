// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

// Lines in list order (later sets paint over earlier ones), filled down to the axis minimum when
// asked. X spans the data; Y spans the left axis range when set, else 0 to the data maximum.
// The enabled left axis draws its labels, evenly spread, with grid lines and the zero line.
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The whole x range of the data is always in view.
    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        // Both y bounds start at 0, so without a set axis range the y range is min(0, data
        // minimum) to max(0, data maximum) with no extra space, whereas MPAndroidChart takes the
        // data's own minimum and maximum and pads them by default.
        float yMin = 0;
        float yMax = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        YAxis axis = getAxisLeft();
        if (!Float.isNaN(axis.getAxisMinimum())) yMin = axis.getAxisMinimum();
        if (!Float.isNaN(axis.getAxisMaximum())) yMax = axis.getAxisMaximum();
        if (yMax <= yMin) yMax = yMin + 1;
        float xSpan = xMax > xMin ? xMax - xMin : 1;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        int count = Math.max(axis.getLabelCount(), 2);
        String[] labels = new String[count];
        if (axis.isEnabled()) {
            DecimalFormat format = new DecimalFormat("0.##");
            paint.setTextSize(dp(axis.getTextSize()));
            float labelWidth = 0;
            for (int i = 0; i < count; i++) {
                labels[i] = format.format(yMin + (yMax - yMin) * i / (count - 1));
                labelWidth = Math.max(labelWidth, paint.measureText(labels[i]));
            }
            left += labelWidth + dp(4);
            top += paint.getTextSize() / 2;
            bottom -= paint.getTextSize() / 2;
        }
        float height = bottom - top;

        if (axis.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < count; i++) {
                float y = bottom - height * i / (count - 1);
                if (axis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(left, y, right, y, paint);
                }
                paint.setColor(axis.getTextColor());
                canvas.drawText(labels[i], left - dp(4), y - (paint.descent() + paint.ascent()) / 2, paint);
            }
            if (axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
                float y = bottom - (0 - yMin) / (yMax - yMin) * height;
                paint.setColor(Color.GRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
        }

        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = left + (entries.get(i).getX() - xMin) / xSpan * (right - left);
                float y = bottom - (entries.get(i).getY() - yMin) / (yMax - yMin) * height;
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(left + (entries.get(entries.size() - 1).getX() - xMin) / xSpan * (right - left), bottom);
                fill.lineTo(left + (entries.get(0).getX() - xMin) / xSpan * (right - left), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the set's first colour; MPAndroidChart colours each segment
            // separately when a set has several colours.
            paint.setColor(set.getColors().get(0));
            canvas.drawPath(line, paint);
        }
    }
}
