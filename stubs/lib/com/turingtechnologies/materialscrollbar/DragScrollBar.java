// Plain stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar), written from this app's calls.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

// A bar (barThickness px wide, along the view's right edge) with a handle that follows the
// RecyclerView found among its siblings. Its parent must be a RelativeLayout: the indicator is
// added there, left of the bar. Touching or dragging the bar scrolls the list so the row at
// that fraction of the bar's height is on top, and shows the row's text in the indicator until
// the finger lifts.
public class DragScrollBar extends View {

    private int barColour = Color.LTGRAY;
    private int handleColour = Color.DKGRAY;
    private int textColour = Color.BLACK;
    private int barThickness;
    private RecyclerView recyclerView;
    private Indicator<?, ?> indicator;
    private final Paint paint = new Paint();

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barThickness = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public DragScrollBar setBarColour(int colour) {
        barColour = colour;
        invalidate();
        return this;
    }

    // Thickness in px.
    public DragScrollBar setBarThickness(int thickness) {
        barThickness = thickness;
        requestLayout();
        return this;
    }

    public DragScrollBar setHandleColour(int colour) {
        handleColour = colour;
        invalidate();
        return this;
    }

    public DragScrollBar setTextColour(int colour) {
        textColour = colour;
        return this;
    }

    // The indicator always sits beside the bar, so addSpaceSide changes nothing here.
    public void setIndicator(Indicator<?, ?> indicator, boolean addSpaceSide) {
        ViewGroup parent = (ViewGroup) getParent();
        if (this.indicator != null) {
            parent.removeView(this.indicator);
        }
        this.indicator = indicator;
        indicator.fillColour = handleColour;
        indicator.borderColour = barColour;
        indicator.textColour = textColour;
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (indicator.getIndicatorWidth() * density), (int) (indicator.getIndicatorHeight() * density));
        params.addRule(RelativeLayout.LEFT_OF, getId());
        params.addRule(RelativeLayout.ALIGN_TOP, getId());
        indicator.setVisibility(INVISIBLE);
        parent.addView(indicator, params);
    }

    private RecyclerView findRecyclerView() {
        if (recyclerView == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount() && recyclerView == null; i++) {
                if (parent.getChildAt(i) instanceof RecyclerView) {
                    recyclerView = (RecyclerView) parent.getChildAt(i);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView view, int dx, int dy) {
                            invalidate();
                        }
                    });
                }
            }
        }
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findRecyclerView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(barThickness, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(barColour);
        canvas.drawRect(getWidth() - barThickness, 0, getWidth(), getHeight(), paint);
        if (recyclerView == null) return;
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        if (range <= extent) return;
        float handleHeight = Math.max(getHeight() * extent / (float) range, barThickness * 3);
        float handleTop = (getHeight() - handleHeight) * offset / (range - extent);
        paint.setColor(handleColour);
        canvas.drawRect(getWidth() - barThickness, handleTop, getWidth(), handleTop + handleHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indicator != null) {
                    indicator.setVisibility(INVISIBLE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void dragTo(float y) {
        RecyclerView list = findRecyclerView();
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0 || getHeight() == 0) return;
        float fraction = Math.max(0f, Math.min(1f, y / getHeight()));
        int row = Math.round(fraction * (list.getAdapter().getItemCount() - 1));
        if (list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row, 0);
        } else {
            list.scrollToPosition(row);
        }
        if (indicator != null) {
            indicator.setText(row, list.getAdapter());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            params.topMargin = (int) Math.max(0, Math.min(getHeight() - params.height, y - params.height / 2f));
            indicator.setLayoutParams(params);
            indicator.setVisibility(VISIBLE);
        }
    }
}
