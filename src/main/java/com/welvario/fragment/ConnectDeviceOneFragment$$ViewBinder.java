/*
 * Makes clicks on a ConnectDeviceOneFragment's btnPress view call its onNextPage. bind looks the
 * view up through the Finder, stores it in the returned unbinder and attaches a debouncing
 * listener; unbind later detaches that listener.
 */
package com.welvario.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class ConnectDeviceOneFragment$$ViewBinder<T extends ConnectDeviceOneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout has no btnPress; the text names the bound method for
    // that error.
    view = finder.findRequiredView(source, R.id.btnPress, "method 'onNextPage'");
    unbinder.btnPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPage();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConnectDeviceOneFragment> implements Unbinder {
    private T target;

    View btnPressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btnPressView.setOnClickListener(null);
    }
  }
}
