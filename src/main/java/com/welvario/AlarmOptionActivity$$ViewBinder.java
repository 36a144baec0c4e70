/*
 * Connects the title text and the option list of AlarmOptionActivity to their views, after the
 * parent binder has bound its own, and clears both fields again on unbind.
 */
package com.welvario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class AlarmOptionActivity$$ViewBinder<T extends AlarmOptionActivity> extends ToolbarActivity$$ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast expects the parent's bind to return the unbinder made by createUnbinder below.
    AlarmOptionActivity$$ViewBinder.InnerUnbinder unbinder = (AlarmOptionActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView ends the bind with an error if the layout has no view with this id, and the
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  protected AlarmOptionActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AlarmOptionActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AlarmOptionActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target) {
      super(target);
    }

    protected void unbind(T target) {
      super.unbind(target);

      // These fields are cleared after the parent's unbind, so the activity holds no references to
      // its views.
      target.title = null;
      target.recyclerView = null;
    }
  }
}
