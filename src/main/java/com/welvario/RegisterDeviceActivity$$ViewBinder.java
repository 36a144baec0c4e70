/*
 * Connects RegisterDeviceActivity to its layout. bind looks up each required view by id, stores it
 * in the activity's matching field, and attaches debounced click listeners that call the
 * activity's handler methods. The base binder's bind runs first and returns the unbinder made by
 * createUnbinder, so the InnerUnbinder here carries both the base class's state and the views
 * given listeners below. Calling unbind on that object later detaches those listeners and clears
 * the fields, so bind must run before unbind.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class RegisterDeviceActivity$$ViewBinder<T extends RegisterDeviceActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because the base bind builds its unbinder through createUnbinder, which this
    // class overrides to return an InnerUnbinder; base-class views are bound before any of the
    // ones below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every view listed here must exist; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tvNo, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lnTimezone, "field 'lnTimezone' and method 'getTimezone'");
    target.lnTimezone = finder.castView(view, R.id.lnTimezone, "field 'lnTimezone'");
    // lnTimezone is both a field and a click target, so the same view is also kept on the
    // unbinder, which is how unbind later reaches it to remove the listener.
    unbinder.view2131624087 = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap starts one timezone screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTimezone();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTimezone, "field 'tvTimezone'");
    target.tvTimezone = finder.castView(view, R.id.tvTimezone, "field 'tvTimezone'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tvUnit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tvHeight, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tvHeight, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tvDeviceId, "field 'tvDeviceId'");
    target.tvDeviceId = finder.castView(view, R.id.tvDeviceId, "field 'tvDeviceId'");
    // These rows only get click listeners and are not stored on the activity; the unbinder field
    // is the one reference kept for clearing the listener.
    view = finder.findRequiredView(source, R.id.lnBirthday, "method 'openDate'");
    unbinder.view2131624079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDate();
      }
    });
    view = finder.findRequiredView(source, R.id.lnUnits, "method 'openUnit'");
    unbinder.view2131624081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUnit();
      }
    });
    view = finder.findRequiredView(source, R.id.lnWeight, "method 'openWeight'");
    unbinder.view2131624083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWeight();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSkip, "method 'skipSetup'");
    unbinder.view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipSetup();
      }
    });
    view = finder.findRequiredView(source, R.id.lnHeight, "method 'openHeight'");
    unbinder.view2131624085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHeight();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Supplies the subclass unbinder that bind casts to on its first line.
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the views that received click listeners so unbind can detach them; these fields are
   * filled only by bind.
   */
  protected static class InnerUnbinder<T extends RegisterDeviceActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131624087;

    View view2131624079;

    View view2131624081;

    View view2131624083;

    View view2131624188;

    View view2131624085;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    @Override
    protected void unbind(final T target) {
      // Base-class bindings are released first, then this class's fields are nulled and each
      // stored view loses its listener; the view fields must already have been filled by bind.
      super.unbind(target);
      target.title = null;
      target.tvYes = null;
      target.tvNo = null;
      target.tvName = null;
      view2131624087.setOnClickListener(null);
      target.lnTimezone = null;
      target.tvTimezone = null;
      target.tvBirthday = null;
      target.tvUnit = null;
      target.tvWeight = null;
      target.tvHeight = null;
      target.tvDeviceId = null;
      view2131624079.setOnClickListener(null);
      view2131624081.setOnClickListener(null);
      view2131624083.setOnClickListener(null);
      view2131624188.setOnClickListener(null);
      view2131624085.setOnClickListener(null);
    }
  }
}
