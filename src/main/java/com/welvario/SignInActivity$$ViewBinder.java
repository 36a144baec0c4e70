/*
 * Binds the sign-in screen's views to a SignInActivity. bind looks up four required views by id,
 * casts them and stores them in the activity's fields. It then gives two more views debounced
 * click listeners that call onRegister and onForgot on the activity. The returned InnerUnbinder
 * keeps the target and those two click views; its unbind nulls the fields, removes the listeners,
 * and may run only once per bind.
 */
package com.welvario;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SignInActivity$$ViewBinder<T extends com.welvario.SignInActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each click view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btnSignIn, "field 'btnSignIn'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.tvRegister, "method 'onRegister'");
    unbinder.registerView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so one tap makes one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgot, "method 'onForgot'");
    unbinder.forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgot();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignInActivity> implements Unbinder {
    private T target;

    View registerView;

    View forgotView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.etEmail = null;
      target.etPassword = null;
      target.btnSignIn = null;
      target.tvError = null;

      // The click views are held only by this unbinder, not by the activity, so it clears their
      // listeners itself.
      registerView.setOnClickListener(null);
      forgotView.setOnClickListener(null);
    }
  }
}
