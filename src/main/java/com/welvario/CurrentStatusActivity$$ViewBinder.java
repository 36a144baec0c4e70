/*
 * Binds the status screen's widgets to the activity's fields and clears them again later. bind
 * first lets the toolbar parent bind its own views, then looks up each required view by id and
 * stores it in the matching field. The unbinder it hands back clears the parent's fields and then
 * these. The two steps must stay in step, since bind fills each field that unbind clears.
 */
package com.welvario;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CurrentStatusActivity$$ViewBinder<T extends CurrentStatusActivity> extends com.welvario.base.ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only because createUnbinder below is overridden, so the parent's bind builds
    // this class's InnerUnbinder and not the parent's own type.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks the id, so a
    // missing view shows up at bind time, not as a later null.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tvLight, "field 'tvLight'");
    target.tvLight = finder.castView(view, R.id.tvLight, "field 'tvLight'");
    view = finder.findRequiredView(source, R.id.tvNoise, "field 'tvNoise'");
    target.tvNoise = finder.castView(view, R.id.tvNoise, "field 'tvNoise'");
    view = finder.findRequiredView(source, R.id.viewNoise, "field 'viewNoise'");
    // Plain View fields need no castView; the found view is stored as it is.
    target.viewNoise = view;
    view = finder.findRequiredView(source, R.id.viewLight, "field 'viewLight'");
    target.viewLight = view;
    view = finder.findRequiredView(source, R.id.viewTemperature, "field 'viewTemperature'");
    target.viewTemperature = view;
    view = finder.findRequiredView(source, R.id.tvCurrentStatus, "field 'tvCurrentStatus'");
    target.tvCurrentStatus = finder.castView(view, R.id.tvCurrentStatus, "field 'tvCurrentStatus'");
    view = finder.findRequiredView(source, R.id.lnHeart, "field 'lnHeart'");
    target.lnHeart = finder.castView(view, R.id.lnHeart, "field 'lnHeart'");
    view = finder.findRequiredView(source, R.id.lnBreath, "field 'lnBreath'");
    target.lnBreath = finder.castView(view, R.id.lnBreath, "field 'lnBreath'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CurrentStatusActivity> extends com.welvario.base.ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Parent fields are cleared first, then each field bound above, so the activity holds no
      // views after unbinding.
      super.unbind(target);

      target.title = null;
      target.tvTemperature = null;
      target.tvLight = null;
      target.tvNoise = null;
      target.viewNoise = null;
      target.viewLight = null;
      target.viewTemperature = null;
      target.tvCurrentStatus = null;
      target.lnHeart = null;
      target.lnBreath = null;
    }
  }
}
