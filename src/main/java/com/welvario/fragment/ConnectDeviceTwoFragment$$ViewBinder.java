/*
 * Connects two buttons of a ConnectDeviceTwoFragment: btnPress calls onNextPage and btnConfigure
 * calls onConfigure. bind finds each view through the Finder in turn, stores it in the returned
 * unbinder and attaches a debouncing listener. The unbinder keeps both views so that unbind can
 * detach both listeners, and it can run only once.
 */
package com.welvario.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class ConnectDeviceTwoFragment$$ViewBinder<T extends ConnectDeviceTwoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btnPress, "method 'onNextPage'");
    unbinder.btnPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPage();
      }
    });
    // The same view variable is reused, so the btnPress view must already be stored in the
    // unbinder before this lookup replaces it.
    view = finder.findRequiredView(source, R.id.btnConfigure, "method 'onConfigure'");
    unbinder.btnConfigureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigure();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConnectDeviceTwoFragment> implements Unbinder {
    private T target;

    View btnPressView;
    View btnConfigureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both listeners are cleared, so neither button can call back into the fragment after
     * unbinding.
     */
    protected void unbind(T target) {
      btnPressView.setOnClickListener(null);
      btnConfigureView.setOnClickListener(null);
    }
  }
}
