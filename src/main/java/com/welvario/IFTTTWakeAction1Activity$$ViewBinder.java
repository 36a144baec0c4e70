/*
 * Binds the wake action 1 screen's views after the base ToolbarActivity binding. bind looks up
 * each required view, casts it into the activity's fields and routes taps on the trigger text to
 * openDialog. The InnerUnbinder from createUnbinder keeps the trigger view so unbind can remove
 * that listener and null the fields. The cast of super.bind's result to this InnerUnbinder relies
 * on the base binder returning the unbinder made by createUnbinder.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class IFTTTWakeAction1Activity$$ViewBinder<T extends com.welvario.IFTTTWakeAction1Activity>
  extends ToolbarActivity$$ViewBinder<T> {

  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // If the view is missing, the description string is what names the field in the error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvTrigger, "field 'tvTrigger' and method 'openDialog'");
    target.tvTrigger = finder.castView(view, R.id.tvTrigger, "field 'tvTrigger'");
    // Kept on the unbinder because unbind nulls target.tvTrigger but still needs this view to
    // clear its click listener.
    unbinder.tvTriggerView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens one dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.etSecret, "field 'etSecret'");
    target.etSecret = finder.castView(view, R.id.etSecret, "field 'etSecret'");
    view = finder.findRequiredView(source, R.id.etEvent, "field 'etEvent'");
    target.etEvent = finder.castView(view, R.id.etEvent, "field 'etEvent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvario.IFTTTWakeAction1Activity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View tvTriggerView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are cleared first. tvTriggerView is set only in bind, so calling unbind on
     * an unbinder that never went through bind would dereference null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      tvTriggerView.setOnClickListener(null);
      target.tvTrigger = null;
      target.etSecret = null;
      target.etEvent = null;
    }
  }
}
