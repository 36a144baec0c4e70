/*
 * Binds the linked-account screen's title field and sends unlink button taps to unlinkTarget, on
 * top of the base ToolbarActivity binding. The button is bound only for its method, so no activity
 * field holds it. The unbinder keeps its own reference to remove the listener.
 */
package com.welvario;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class LinkedAccountActivity$$ViewBinder<T extends com.welvario.LinkedAccountActivity>
  extends ToolbarActivity$$ViewBinder<T> {

  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Method-only binding: the view is found but neither cast nor stored on the target.
    view = finder.findRequiredView(source, R.id.btnUnlink, "method 'unlinkTarget'");
    unbinder.btnUnlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlinkTarget();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvario.LinkedAccountActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View btnUnlinkView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * After the base unbind, only title is nulled because the button has no field on the target.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      btnUnlinkView.setOnClickListener(null);
    }
  }
}
