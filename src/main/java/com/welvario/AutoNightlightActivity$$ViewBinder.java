/*
 * Binds AutoNightlightActivity's title, bridge, light, LIFX-light and token views, and hooks the
 * three text views to the activity's search methods. The unbinder keeps the three clickable views
 * so that unbind can remove their listeners before it clears the fields. Binding runs after the
 * parent binder's bind, and unbinding after the parent's unbind.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class AutoNightlightActivity$$ViewBinder<T extends AutoNightlightActivity> extends ToolbarActivity$$ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder returned by the parent is where the clickable views are kept for unbind.
    AutoNightlightActivity$$ViewBinder.InnerUnbinder unbinder = (AutoNightlightActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvBridge, "field 'tvBridge' and method 'onSearchBridge'");
    target.tvBridge = finder.castView(view, R.id.tvBridge, "field 'tvBridge'");
    unbinder.bridgeView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double tap
    // starts one search rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSearchBridge();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLight, "field 'tvLight' and method 'onSearchLights'");
    target.tvLight = finder.castView(view, R.id.tvLight, "field 'tvLight'");
    unbinder.lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSearchLights();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLifxLight, "field 'tvLifxLight' and method 'onSearchLifxLights'");
    target.tvLifxLight = finder.castView(view, R.id.tvLifxLight, "field 'tvLifxLight'");
    unbinder.lifxLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSearchLifxLights();
      }
    });
    // The token field gets no listener, so the unbinder needs no stored view for it.
    view = finder.findRequiredView(source, R.id.etToken, "field 'etToken'");
    target.etToken = finder.castView(view, R.id.etToken, "field 'etToken'");
    return unbinder;
  }

  protected AutoNightlightActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AutoNightlightActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AutoNightlightActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {

    /**
     * These are the views whose click listeners unbind must clear. They are set only during bind,
     * so unbind relies on bind having run first.
     */
    View bridgeView;

    View lightView;

    View lifxLightView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      // Removing each listener drops the anonymous class that holds the target, so the views no
      // longer keep the activity reachable.
      bridgeView.setOnClickListener(null);
      target.tvBridge = null;
      lightView.setOnClickListener(null);
      target.tvLight = null;
      lifxLightView.setOnClickListener(null);
      target.tvLifxLight = null;
      target.etToken = null;
    }
  }
}
