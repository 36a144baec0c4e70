/*
 * Binds four required views from the layout into the fields of a WeeklyDataSleepFragment through
 * Butter Knife. The binder returns an unbinder that clears those same fields again.
 */
package com.welvario.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.welvario.R;

public class WeeklyDataSleepFragment$$ViewBinder<T extends WeeklyDataSleepFragment> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so that it holds the target. Each findRequiredView call fails
    // when its id is missing, and the quoted field name appears in that error.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pieChart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pieChart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.lnWeekly, "field 'lnWeekly'");
    target.lnWeekly = finder.castView(view, R.id.lnWeekly, "field 'lnWeekly'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WeeklyDataSleepFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first call, so a second call throws instead of
      // clearing again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * This is protected so that a subclass can clear more fields. It is reached only through
     * unbind(), which passes a non-null target.
     */
    protected void unbind(T target) {
      target.mChart = null;
      target.lineChart = null;
      target.lnWeekly = null;
      target.recyclerView = null;
    }
  }
}
