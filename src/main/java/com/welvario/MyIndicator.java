/*
 * Scroll indicator for the material scrollbar library whose width follows its label.
 * getTextElement gets the adapter's string for the position, measures it with a Paint at textSize,
 * and resizes the view's layout params before returning the string. The height is fixed at 95 and
 * the text size defaults to 15, changed through the chainable setTextSize.
 */
package com.welvario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.turingtechnologies.materialscrollbar.ICustomAdapter;
import com.turingtechnologies.materialscrollbar.Indicator;

@SuppressLint("ViewConstructor")
public class MyIndicator extends Indicator<ICustomAdapter, MyIndicator> {

    private int textSize = 15;

    public MyIndicator(Context context) {
        super(context);
    }

    /**
     * Converts dp to pixels for the display density and truncates; for example, 10 dp at density
     * 2.0 gives 20.
     */
    static int getDP(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    protected int getTextSize() {
        return textSize;
    }

    public MyIndicator setTextSize(int size) {
        textSize = size;
        return this;
    }

    @Override
    protected int getIndicatorWidth() {
        return 0;
    }

    @Override
    protected int getIndicatorHeight() {
        return 95;
    }

    @Override
    protected String getTextElement(Integer position, ICustomAdapter adapterProxy) {
        String customStringForElement = adapterProxy.getCustomStringForElement(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // If the view has no layout params yet, the label is blank and no resize happens.
        if (layoutParams == null) return "";
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float measureText = paint.measureText(customStringForElement);
        // The width is the measured text width passed through getDP, plus 10 dp, with a floor of
        // 30 dp. At density 2, a 40 px measure gives 80 + 20 = 100. A 5 px measure gives 10 + 20 =
        // 30, which is raised to 60.
        int size = getDP((int) measureText, context) + getDP(10, context);
        if (size < getDP(30, context)) size = getDP(30, context);
        layoutParams.width = size;
        setLayoutParams(layoutParams);
        return customStringForElement;
    }
}
