// Plain stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar), written from this app's calls.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// The bubble DragScrollBar shows beside itself while dragged: a box with the row's text, one
// line per "\n", centred. DragScrollBar adds it to its parent with RelativeLayout.LayoutParams of
// getIndicatorWidth() x getIndicatorHeight() dp; the text also becomes the content description.
public abstract class Indicator<T, U extends Indicator<T, U>> extends View {

    protected Context context;
    private String text = "";
    // Set by DragScrollBar from its handle, bar and text colours.
    int fillColour = Color.WHITE;
    int borderColour = Color.GRAY;
    int textColour = Color.BLACK;

    public Indicator(Context context) {
        super(context);
        this.context = context;
    }

    // Text size in dp.
    protected abstract int getTextSize();

    protected abstract int getIndicatorWidth();

    protected abstract int getIndicatorHeight();

    protected abstract String getTextElement(Integer position, T adapter);

    @SuppressWarnings("unchecked")
    void setText(int position, Object adapter) {
        text = getTextElement(position, (T) adapter);
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF box = new RectF(density / 2, density / 2, getWidth() - density / 2, getHeight() - density / 2);
        paint.setColor(fillColour);
        canvas.drawRoundRect(box, 4 * density, 4 * density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(borderColour);
        canvas.drawRoundRect(box, 4 * density, 4 * density, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColour);
        paint.setTextSize(getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = text.split("\n");
        float lineHeight = paint.descent() - paint.ascent();
        float y = (getHeight() - lineHeight * lines.length) / 2 - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += lineHeight;
        }
    }
}
