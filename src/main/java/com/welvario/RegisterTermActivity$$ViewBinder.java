/*
 * Binds RegisterTermActivity's views: after the toolbar binder's own bindings, it looks up the
 * title and first term text views, stores them in the activity's fields, and wires the next button
 * to onRegisterAccount. The returned InnerUnbinder keeps the button so that unbind can clear the
 * fields and detach its listener.
 */
package com.welvario;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class RegisterTermActivity$$ViewBinder<T extends RegisterTermActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvTerm1, "field 'tvTerm1'");
    target.tvTerm1 = finder.castView(view, R.id.tvTerm1, "field 'tvTerm1'");
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onRegisterAccount'");
    unbinder.btnNext = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRegisterAccount();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterTermActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View btnNext;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.tvTerm1 = null;

      btnNext.setOnClickListener(null);
    }
  }
}
