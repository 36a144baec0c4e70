/*
 * Connects the weekly sleep screen to its layout. bind looks up six required views and stores them
 * in the activity's fields, then attaches debounced click listeners to the previous and next
 * buttons, which call previousWeek and nextWeek. The parent's bindings run first through
 * super.bind. The returned unbinder keeps both button views so that unbind can detach their
 * listeners and clear the fields.
 */
package com.welvario;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.LineChart;
import com.welvario.base.ToolbarActivity$$ViewBinder;

public class WeeklyInsightActivity$$ViewBinder<T extends WeeklyInsightActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only if the parent's bind returns the object made by createUnbinder; the
    // override below makes that object this subclass.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each lookup fails with the given description if the id is absent, and castView then converts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMinutes, "field 'tvMinutes'");
    target.tvMinutes = finder.castView(view, R.id.tvMinutes, "field 'tvMinutes'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.btnPrevious, "method 'previousWeek'");
    // Kept so that unbind can remove the listener later; the text and chart views are released by
    // nulling the activity's fields instead.
    unbinder.previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previousWeek();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "method 'nextWeek'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextWeek();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WeeklyInsightActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View previousView;
    View nextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.tvDate = null;
      target.tvHour = null;
      target.tvMinutes = null;
      target.tvDesc = null;
      target.lineChart = null;

      // Removing the listeners drops the anonymous classes' references to target, so the buttons
      // no longer reach the activity after unbinding.
      previousView.setOnClickListener(null);
      nextView.setOnClickListener(null);
    }
  }
}
