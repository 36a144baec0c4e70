/*
 * Connects a SleepSoundActivity to its layout. bind first lets the parent binder attach its own
 * views and produce the unbinder. It then looks up the title and recyclerView views by id, casts
 * them to the field types and stores them in the activity. unbind clears both fields after the
 * parent's own cleanup.
 */
package com.welvario;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class SleepSoundActivity$$ViewBinder<T extends com.welvario.SleepSoundActivity> extends com.welvario.base.ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given field description when the layout has no view with
    // this id, so both views must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvario.SleepSoundActivity> extends com.welvario.base.ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);


      // Nulling these after the parent's cleanup leaves the unbound activity holding no view
      // references.
      target.title = null;
      target.recyclerView = null;
    }
  }
}
