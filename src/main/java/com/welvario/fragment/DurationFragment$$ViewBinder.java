/*
 * Binds four TextViews of a DurationFragment to its fields and makes taps on lnDuration call
 * onOpenDataSleep. bind finds each view through the Finder, casting the text views to their field
 * type. The returned unbinder keeps the lnDuration view so it can remove the listener, and it
 * nulls the four fields.
 */
package com.welvario.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class DurationFragment$$ViewBinder<T extends DurationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMinutes, "field 'tvMinutes'");
    target.tvMinutes = finder.castView(view, R.id.tvMinutes, "field 'tvMinutes'");
    view = finder.findRequiredView(source, R.id.tvH, "field 'tvH'");
    target.tvH = finder.castView(view, R.id.tvH, "field 'tvH'");
    view = finder.findRequiredView(source, R.id.tvM, "field 'tvM'");
    target.tvM = finder.castView(view, R.id.tvM, "field 'tvM'");
    // The fragment has no field for lnDuration, so the unbinder holds this view to detach its
    // listener later.
    view = finder.findRequiredView(source, R.id.lnDuration, "method 'onOpenDataSleep'");
    unbinder.lnDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDataSleep();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DurationFragment> implements Unbinder {
    private T target;

    View lnDurationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvHour = null;
      target.tvMinutes = null;
      target.tvH = null;
      target.tvM = null;
      lnDurationView.setOnClickListener(null);
    }
  }
}
