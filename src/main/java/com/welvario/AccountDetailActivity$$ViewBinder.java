/*
 * Binds the views of AccountDetailActivity's layout to its fields and sends their clicks to its
 * handler methods, on top of the bindings the toolbar parent binder makes. bind finds each
 * required view by id in the source, casts it into the matching target field and, for clickable
 * views, installs a debouncing listener that calls the target's method. It also keeps each
 * clickable view on an InnerUnbinder. Unbinding later nulls the same fields and clears those
 * listeners, so unbind depends on bind having finished.
 */
package com.welvario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class AccountDetailActivity$$ViewBinder<T extends AccountDetailActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent's bind builds its unbinder through createUnbinder, which this class overrides to
    // return InnerUnbinder, so this cast holds. findRequiredView fails with the quoted description
    // when the id is missing from the layout.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // tvYes is both a field and a click target, so this one lookup serves the cast, the unbinder
    // slot and the listener.
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes' and method 'onYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    unbinder.yesView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled on the main thread, so a double tap calls onYes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onYes();
      }
    });
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'onNo'");
    target.tvNo = finder.castView(view, R.id.tvNo, "field 'tvNo'");
    unbinder.noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNo();
      }
    });
    view = finder.findRequiredView(source, R.id.theftFocus, "field 'theftFocus'");
    target.theftFocus = finder.castView(view, R.id.theftFocus, "field 'theftFocus'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tvUnit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tvHeight, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tvHeight, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.listViewAccounts, "field 'listViewAccounts'");
    target.listViewAccounts = finder.castView(view, R.id.listViewAccounts, "field 'listViewAccounts'");
    view = finder.findRequiredView(source, R.id.tvTimezone, "field 'tvTimezone'");
    target.tvTimezone = finder.castView(view, R.id.tvTimezone, "field 'tvTimezone'");
    // btnDelete has no field on the activity, only a method, so the view is kept only on the
    // unbinder so that its listener can be removed later.
    view = finder.findRequiredView(source, R.id.btnDelete, "method 'deleteTarget'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteTarget();
      }
    });
    // The ln* rows are click areas only; like btnDelete, each is saved on the unbinder and gets no
    // target field.
    view = finder.findRequiredView(source, R.id.lnBirthday, "method 'openDate'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openDate();
      }
    });
    view = finder.findRequiredView(source, R.id.lnUnits, "method 'openUnit'");
    unbinder.unitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openUnit();
      }
    });
    view = finder.findRequiredView(source, R.id.lnWeight, "method 'openWeight'");
    unbinder.weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openWeight();
      }
    });
    view = finder.findRequiredView(source, R.id.lnHeight, "method 'openHeight'");
    unbinder.heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openHeight();
      }
    });
    view = finder.findRequiredView(source, R.id.lnTimezone, "method 'getTimezone'");
    unbinder.timezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.getTimezone();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSave, "method 'updateTarget'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updateTarget();
      }
    });

    return unbinder;
  }

  /**
   * Called from the parent's bind, so the unbinder carries the extra slots that this bind fills.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds every view that got a click listener in bind, including the row views that have no field
   * on the activity, so unbind can still reach them.
   */
  protected static class InnerUnbinder<T extends AccountDetailActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View yesView;
    View noView;
    View deleteView;
    View birthdayView;
    View unitsView;
    View weightView;
    View heightView;
    View timezoneView;
    View saveView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's bindings are cleared first. Nulling the fields and removing the listeners drops
     * the view references and the anonymous listeners that capture target.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      yesView.setOnClickListener(null);
      target.tvYes = null;
      noView.setOnClickListener(null);
      target.tvNo = null;
      target.theftFocus = null;
      target.tvName = null;
      target.tvBirthday = null;
      target.tvUnit = null;
      target.tvHeight = null;
      target.tvWeight = null;
      target.listViewAccounts = null;
      target.tvTimezone = null;

      deleteView.setOnClickListener(null);
      birthdayView.setOnClickListener(null);
      unitsView.setOnClickListener(null);
      weightView.setOnClickListener(null);
      heightView.setOnClickListener(null);
      timezoneView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
