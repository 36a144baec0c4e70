/*
 * Binds the registration screen's views to the activity's fields and releases them again. bind
 * first lets the toolbar parent bind its own views, then looks up each id in the source and casts
 * it into the matching field. The nested unbinder later runs the parent's unbind and nulls the
 * same eight fields, so a view added to one step must also be added to the other.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class RegisterAccountActivity$$ViewBinder<T extends RegisterAccountActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent's bind to return the object made by createUnbinder below;
    // calling super first also binds the toolbar views before these.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each lookup is required: a missing id fails bind, with the quoted text naming the field,
    // instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.etFirstName, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.etLastName, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.etLastName, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etRePassword, "field 'etRePassword'");
    target.etRePassword = finder.castView(view, R.id.etRePassword, "field 'etRePassword'");
    view = finder.findRequiredView(source, R.id.theftFocus, "field 'theftFocus'");
    target.theftFocus = finder.castView(view, R.id.theftFocus, "field 'theftFocus'");

    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Returning this subclass lets unbind also clear the fields of this screen.
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterAccountActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent fields are released first, then this screen's eight fields are nulled so the
      // activity holds no views after unbinding.
      super.unbind(target);

      target.title = null;
      target.rootLayout = null;
      target.etFirstName = null;
      target.etLastName = null;
      target.etEmail = null;
      target.etPassword = null;
      target.etRePassword = null;
      target.theftFocus = null;
    }
  }
}
