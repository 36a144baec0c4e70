// Plain stand-in for SnappySmoothScroller (com.nshmura.snappysmoothscroller), written from this app's calls.
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

// A LinearLayoutManager whose smoothScrollToPosition lines the target row up with the snap
// edge (SNAP_TO_END for SnapType.END), easing the last stretch with the snap interpolator.
public class SnappyLinearLayoutManager extends LinearLayoutManager {

    private SnapType snapType;
    private Interpolator snapInterpolator;

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSnapType(SnapType snapType) {
        this.snapType = snapType;
    }

    public void setSnapInterpolator(Interpolator snapInterpolator) {
        this.snapInterpolator = snapInterpolator;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return snapType == SnapType.END ? SNAP_TO_END : SNAP_TO_ANY;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return snapType == SnapType.END ? SNAP_TO_END : SNAP_TO_ANY;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (snapInterpolator == null) {
                    super.onTargetFound(targetView, state, action);
                    return;
                }
                int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                int time = calculateTimeForDeceleration((int) Math.sqrt(dx * dx + dy * dy));
                if (time > 0) {
                    action.update(-dx, -dy, time, snapInterpolator);
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
