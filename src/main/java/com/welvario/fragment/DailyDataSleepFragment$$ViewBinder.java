/*
 * Connects a DailyDataSleepFragment to the views of its layout and later releases them. bind looks
 * up six views by id, casts each to its field's type and stores it in the fragment. The returned
 * unbinder sets the same six fields back to null.
 */
package com.welvario.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.welvario.R;

public class DailyDataSleepFragment$$ViewBinder<T extends DailyDataSleepFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required; the quoted field name is the text used to describe the binding if
    // the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.pieChart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pieChart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.barChart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barChart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lnTimeScale, "field 'lnTimeScale'");
    target.lnTimeScale = finder.castView(view, R.id.lnTimeScale, "field 'lnTimeScale'");
    view = finder.findRequiredView(source, R.id.tvAsleep, "field 'tvAsleep'");
    target.tvAsleep = finder.castView(view, R.id.tvAsleep, "field 'tvAsleep'");
    view = finder.findRequiredView(source, R.id.tvAwake, "field 'tvAwake'");
    target.tvAwake = finder.castView(view, R.id.tvAwake, "field 'tvAwake'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DailyDataSleepFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the fields are cleared, so a second unbind call fails here instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mChart = null;
      target.barChart = null;
      target.recyclerView = null;
      target.lnTimeScale = null;
      target.tvAsleep = null;
      target.tvAwake = null;
    }
  }
}
