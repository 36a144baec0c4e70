/*
 * Binds the vibration screen's title and recycler view after the base ToolbarActivity binding, and
 * nulls both fields on unbind after the base unbind. No click handlers are set, so the unbinder
 * keeps no views of its own.
 */
package com.welvario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class PhoneVibrationActivity$$ViewBinder<T extends com.welvario.PhoneVibrationActivity>
  extends ToolbarActivity$$ViewBinder<T> {

  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Required lookup: a missing view fails the bind instead of leaving recyclerView null for
    // setDataVibration.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvario.PhoneVibrationActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.recyclerView = null;
    }
  }
}
