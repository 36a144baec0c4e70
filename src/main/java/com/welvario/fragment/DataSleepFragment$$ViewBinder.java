/*
 * Finds the tvHour and tvMinutes TextViews in a DataSleepFragment's view and assigns them to its
 * fields. No listeners are set, so unbinding only nulls those two fields, and it can happen once.
 */
package com.welvario.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class DataSleepFragment$$ViewBinder<T extends DataSleepFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    // castView checks that the found view fits the field's type and reports the id and field name
    // when it does not.
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMinutes, "field 'tvMinutes'");
    target.tvMinutes = finder.castView(view, R.id.tvMinutes, "field 'tvMinutes'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DataSleepFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the fields drops the fragment's references to views it should no longer use.
      target.tvHour = null;
      target.tvMinutes = null;
    }
  }
}
