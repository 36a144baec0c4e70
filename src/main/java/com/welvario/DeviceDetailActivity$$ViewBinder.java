/*
 * Binds DeviceDetailActivity's views to its fields and routes unlink-button taps to deleteSensor,
 * after the parent binder has done its own binding. The unbinder keeps the button so that unbind
 * can detach its listener once it has cleared the fields.
 */
package com.welvario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class DeviceDetailActivity$$ViewBinder<T extends DeviceDetailActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent's bind runs first and must return this class's InnerUnbinder, which the
    // createUnbinder override below supplies; otherwise this cast fails.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every view
    // looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvUser, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tvUser, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tvDeviceId, "field 'tvDeviceId'");
    target.tvDeviceId = finder.castView(view, R.id.tvDeviceId, "field 'tvDeviceId'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btnUnlink, "method 'deleteSensor'");
    unbinder.btnUnlink = view;
    // The debouncing listener ignores taps that arrive before the previous click has been
    // dispatched, so a burst of taps does not send overlapping delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteSensor();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceDetailActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View btnUnlink;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.tvUser = null;
      target.tvDeviceId = null;
      target.tvStatus = null;
      target.recyclerView = null;

      // The button view is held only for this step; clearing its listener drops the anonymous
      // listener's reference to the target.
      btnUnlink.setOnClickListener(null);
    }
  }
}
