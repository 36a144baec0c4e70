/*
 * Binds ForgotPasswordActivity's title and email field and routes send-button taps to sendEmail,
 * after the parent binder's own binding. The unbinder keeps the button so that unbind can remove
 * its listener after clearing the fields.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Relies on the parent's bind returning the InnerUnbinder that the createUnbinder override
    // below creates.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'sendEmail'");
    unbinder.btnSend = view;
    // Ignores taps that arrive before the previous click has been dispatched, which cuts down
    // duplicate reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendEmail();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForgotPasswordActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View btnSend;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.etEmail = null;

      // The button field exists only so that this listener can be removed.
      btnSend.setOnClickListener(null);
    }
  }
}
