// Plain stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

// Draws the slices clockwise from rotationAngle (0 = three o'clock) with the hole cut out, then
// the half-transparent circle, the hole colour and the centre text.
public class PieChart extends Chart<PieData> {

    private CharSequence centerText;
    private boolean drawCenterText = true;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    // Size in dp.
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    // Percent of the pie radius.
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    // Offsets in dp around the pie.
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    // No values, entry labels, rotation or highlight are drawn: accepted and ignored.
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    // The app only clears highlights (null).
    public void highlightValues(Object[] highs) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        float radius = Math.min(right - left, bottom - top) / 2;
        if (radius <= 0) return;
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (data != null) {
            PieDataSet set = data.getDataSets().get(0);
            List<Integer> colors = set.getColors();
            float total = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                total += set.getEntries().get(i).getY();
            }
            if (total > 0) {
                // The slices go on a layer so that the hole can be cut out of them only.
                int layer = canvas.saveLayer(null, null);
                RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
                float angle = rotationAngle;
                for (int i = 0; i < set.getEntries().size(); i++) {
                    float sweep = 360f * set.getEntries().get(i).getY() / total;
                    paint.setColor(colors.get(i % colors.size()));
                    canvas.drawArc(oval, angle, sweep, true, paint);
                    angle += sweep;
                }
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawCircle(cx, cy, inner, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(layer);
            }
        }

        if (drawHole) {
            float outer = radius * transparentCircleRadius / 100f;
            if (outer > inner) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                paint.setStrokeWidth(outer - inner);
                canvas.drawCircle(cx, cy, (outer + inner) / 2, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }

        if (drawCenterText && centerText != null) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            // The centre text is drawn as one plain line, so toString drops any spans and line
            // breaks are not laid out, whereas MPAndroidChart lays styled, multi-line centre text
            // out within the hole.
            canvas.drawText(centerText.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
