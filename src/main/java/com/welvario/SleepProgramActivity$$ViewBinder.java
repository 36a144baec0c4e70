/*
 * Binds the sleep-program screen on top of the toolbar binder. bind first runs the superclass bind
 * with the same finder, target and source. It then stores nine required views in the activity's
 * fields and gives eight image views debounced click listeners that call the matching open method
 * on the activity. createUnbinder is overridden so the unbinder is this class's InnerUnbinder,
 * which also holds the eight click views. Its unbind lets the superclass release its own bindings
 * first, then nulls the nine fields and removes the eight listeners.
 */
package com.welvario;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class SleepProgramActivity$$ViewBinder<T extends com.welvario.SleepProgramActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if the superclass bind returns the object built by createUnbinder, which
    // this class overrides to produce its own InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // Each findRequiredView throws when the id is absent from the source, and the quoted text
    // names the member in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.switchSleep, "field 'switchSleep'");
    target.switchSleep = finder.castView(view, R.id.switchSleep, "field 'switchSleep'");
    view = finder.findRequiredView(source, R.id.switchIfttSleep1, "field 'switchIfttSleep1'");
    target.switchIfttSleep1 = finder.castView(view, R.id.switchIfttSleep1, "field 'switchIfttSleep1'");
    view = finder.findRequiredView(source, R.id.switchIfttSleep2, "field 'switchIfttSleep2'");
    target.switchIfttSleep2 = finder.castView(view, R.id.switchIfttSleep2, "field 'switchIfttSleep2'");
    view = finder.findRequiredView(source, R.id.switchIfttWake1, "field 'switchIfttWake1'");
    target.switchIfttWake1 = finder.castView(view, R.id.switchIfttWake1, "field 'switchIfttWake1'");
    view = finder.findRequiredView(source, R.id.switchIfttWake2, "field 'switchIfttWake2'");
    target.switchIfttWake2 = finder.castView(view, R.id.switchIfttWake2, "field 'switchIfttWake2'");
    view = finder.findRequiredView(source, R.id.switchSmartLightSunrise, "field 'switchSmartLightSunrise'");
    target.switchSmartLightSunrise = finder.castView(view, R.id.switchSmartLightSunrise, "field 'switchSmartLightSunrise'");
    view = finder.findRequiredView(source, R.id.switchSmartLightSunset, "field 'switchSmartLightSunset'");
    target.switchSmartLightSunset = finder.castView(view, R.id.switchSmartLightSunset, "field 'switchSmartLightSunset'");
    view = finder.findRequiredView(source, R.id.switchAutoNightLight, "field 'switchAutoNightLight'");
    target.switchAutoNightLight = finder.castView(view, R.id.switchAutoNightLight, "field 'switchAutoNightLight'");
    // This view is kept only on the unbinder so unbind can later detach its listener; the same
    // holds for the seven click views below.
    view = finder.findRequiredView(source, R.id.imgSleepSound, "method 'onOpenSoundSetting'");
    unbinder.soundSettingView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so one tap makes one
    // call on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSoundSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.imgSmartlightSunset, "method 'onOpenSmartlightSunset'");
    unbinder.smartlightSunsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSmartlightSunset();
      }
    });
    view = finder.findRequiredView(source, R.id.imgAutoNightLight, "method 'onOpenAutoNightLight'");
    unbinder.autoNightLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAutoNightLight();
      }
    });
    view = finder.findRequiredView(source, R.id.imgSmartlightSunrise, "method 'onOpenSmartlightSunrise'");
    unbinder.smartlightSunriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSmartlightSunrise();
      }
    });
    view = finder.findRequiredView(source, R.id.imgIftttSleepAction1, "method 'onOpenIftttSleepAction1'");
    unbinder.iftttSleepAction1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenIftttSleepAction1();
      }
    });
    view = finder.findRequiredView(source, R.id.imgIftttSleepAction2, "method 'onOpenIftttSleepAction2'");
    unbinder.iftttSleepAction2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenIftttSleepAction2();
      }
    });
    view = finder.findRequiredView(source, R.id.imgIftttWakeAction1, "method 'onOpenIftttWakeAction1'");
    unbinder.iftttWakeAction1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenIftttWakeAction1();
      }
    });
    view = finder.findRequiredView(source, R.id.imgIftttWakeAction2, "method 'onOpenIftttWakeAction2'");
    unbinder.iftttWakeAction2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenIftttWakeAction2();
      }
    });
    // Returns the same unbinder the superclass bind produced, now also holding the eight click
    // views.
    return unbinder;
  }

  /**
   * Overrides the superclass factory so bindings from both levels share one unbinder of this type.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Adds this screen's eight click views to the state of the toolbar unbinder.
   */
  protected static class InnerUnbinder<T extends SleepProgramActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View soundSettingView;

    View smartlightSunsetView;

    View autoNightLightView;

    View smartlightSunriseView;

    View iftttSleepAction1View;

    View iftttSleepAction2View;

    View iftttWakeAction1View;

    View iftttWakeAction2View;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Releases the toolbar-level bindings before this screen's own.
      super.unbind(target);

      // Nulling the fields drops the activity's references to the bound views.
      target.title = null;
      target.switchSleep = null;
      target.switchIfttSleep1 = null;
      target.switchIfttSleep2 = null;
      target.switchIfttWake1 = null;
      target.switchIfttWake2 = null;
      target.switchSmartLightSunrise = null;
      target.switchSmartLightSunset = null;
      target.switchAutoNightLight = null;

      // Removing the listeners stops a later tap from calling methods on a target that has been
      // unbound.
      soundSettingView.setOnClickListener(null);
      smartlightSunsetView.setOnClickListener(null);
      autoNightLightView.setOnClickListener(null);
      smartlightSunriseView.setOnClickListener(null);
      iftttSleepAction1View.setOnClickListener(null);
      iftttSleepAction2View.setOnClickListener(null);
      iftttWakeAction1View.setOnClickListener(null);
      iftttWakeAction2View.setOnClickListener(null);
    }
  }
}
