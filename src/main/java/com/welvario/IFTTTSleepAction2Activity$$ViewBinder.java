/*
 * Binds the second sleep-action screen's title, trigger label, event and secret inputs, and makes
 * taps on the trigger label call openDialog. The parent binder runs first. The unbinder keeps the
 * label's view so that unbind can detach its listener once the fields are cleared.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class IFTTTSleepAction2Activity$$ViewBinder<T extends IFTTTSleepAction2Activity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Relies on the parent's bind returning the InnerUnbinder that the createUnbinder override
    // below creates.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // One lookup binds the label as a field and also as the click target, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.tvTrigger, "field 'tvTrigger' and method 'openDialog'");
    target.tvTrigger = finder.castView(view, R.id.tvTrigger, "field 'tvTrigger'");
    // Kept apart from target.tvTrigger because unbind nulls that field but still needs the view
    // afterwards to remove the listener.
    unbinder.tvTriggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.etEvent, "field 'etEvent'");
    target.etEvent = finder.castView(view, R.id.etEvent, "field 'etEvent'");
    view = finder.findRequiredView(source, R.id.etSecret, "field 'etSecret'");
    target.etSecret = finder.castView(view, R.id.etSecret, "field 'etSecret'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IFTTTSleepAction2Activity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View tvTriggerView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.tvTrigger = null;
      target.etEvent = null;
      target.etSecret = null;

      // Runs after the fields are cleared and reaches the label through the unbinder's own
      // reference.
      tvTriggerView.setOnClickListener(null);
    }
  }
}
