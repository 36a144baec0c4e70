/*
 * Binds the four views of DailyEventActivity by id into its fields and clears them again on
 * unbind. bind first lets the ToolbarActivity binder bind its own views and create the unbinder,
 * then looks up and casts each required view. createUnbinder supplies the subclass defined here.
 * Its unbind calls the parent first, then nulls the four fields.
 */
package com.welvario;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class DailyEventActivity$$ViewBinder<T extends com.welvario.DailyEventActivity> extends com.welvario.base.ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because the parent's bind returns the object made by createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.dragScrollBar, "field 'dragScrollBar'");
    target.dragScrollBar = finder.castView(view, R.id.dragScrollBar, "field 'dragScrollBar'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvario.DailyEventActivity> extends com.welvario.base.ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.tvDate = null;
      target.recyclerView = null;
      target.dragScrollBar = null;
    }
  }
}
