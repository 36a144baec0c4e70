/*
 * Wires the dashboard screen's view fields and click handlers to views looked up through a Butter
 * Knife Finder, adding to the toolbar bindings made by the parent binder. bind first lets the
 * parent bind its own views, then looks up each required view by id, casts it to the target
 * field's type, and for clickable views installs a debounced listener that calls a method on the
 * target. The views that carry listeners are kept in InnerUnbinder, whose unbind undoes the
 * parent's work first and then clears every field and detaches each listener.
 */
package com.welvario;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

/**
 * The bound on T lets this binder serve DashboardActivity or any subclass of it, so the inherited
 * toolbar bindings and these dashboard bindings both apply to the same target.
 */
public class DashboardActivity$$ViewBinder<T extends DashboardActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The downcast succeeds only if the object returned by super.bind is this class's
    // InnerUnbinder, which createUnbinder below creates; any other unbinder type would throw a
    // ClassCastException here, before any dashboard view is bound.
    DashboardActivity$$ViewBinder.InnerUnbinder unbinder = (DashboardActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    // A single local is reused for every lookup, so each lookup-and-assign pair must stay
    // adjacent; reading view later would see whatever view was looked up last.
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error, so a missing view aborts binding at the first absent id and leaves
    // later fields unset.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView takes its target type from the generic return type, so the cast checks the view
    // against the declared type of title; a layout view of another class fails here rather than at
    // first use.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.drawerView, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.drawerView, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.listPeople, "field 'listPeople'");
    target.listPeople = finder.castView(view, R.id.listPeople, "field 'listPeople'");
    view = finder.findRequiredView(source, R.id.listSetting, "field 'listSetting'");
    target.listSetting = finder.castView(view, R.id.listSetting, "field 'listSetting'");
    view = finder.findRequiredView(source, R.id.listHour, "field 'listHour'");
    target.listHour = finder.castView(view, R.id.listHour, "field 'listHour'");
    view = finder.findRequiredView(source, R.id.listMinutes, "field 'listMinutes'");
    target.listMinutes = finder.castView(view, R.id.listMinutes, "field 'listMinutes'");
    view = finder.findRequiredView(source, R.id.tvTimeLarge, "field 'tvTimeLarge'");
    target.tvTimeLarge = finder.castView(view, R.id.tvTimeLarge, "field 'tvTimeLarge'");
    view = finder.findRequiredView(source, R.id.lnAlarmMenu, "field 'lnAlarmMenu'");
    target.lnAlarmMenu = finder.castView(view, R.id.lnAlarmMenu, "field 'lnAlarmMenu'");
    view = finder.findRequiredView(source, R.id.lnTimeSmall, "field 'lnTimeSmall'");
    target.lnTimeSmall = finder.castView(view, R.id.lnTimeSmall, "field 'lnTimeSmall'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvAsleep, "field 'tvAsleep'");
    target.tvAsleep = finder.castView(view, R.id.tvAsleep, "field 'tvAsleep'");
    view = finder.findRequiredView(source, R.id.tvAwake, "field 'tvAwake'");
    target.tvAwake = finder.castView(view, R.id.tvAwake, "field 'tvAwake'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tvUnit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tvSleepDuration, "field 'tvSleepDuration'");
    target.tvSleepDuration = finder.castView(view, R.id.tvSleepDuration, "field 'tvSleepDuration'");
    // The description names both the field and the handler because this one view serves as the
    // tvAm field and as the click source for onSelectAm.
    view = finder.findRequiredView(source, R.id.tvAm, "field 'tvAm' and method 'onSelectAm'");
    target.tvAm = finder.castView(view, R.id.tvAm, "field 'tvAm'");
    // The view is kept in the unbinder as well as on the target because unbind reads it from here
    // to remove the listener.
    unbinder.amView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on AM calls
    // onSelectAm once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The anonymous class captures the target parameter, so each click calls the exact
        // activity instance that was bound, until unbind clears the listener.
        target.onSelectAm();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPm, "field 'tvPm' and method 'onSelectPm'");
    target.tvPm = finder.castView(view, R.id.tvPm, "field 'tvPm'");
    unbinder.pmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectPm();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLastNight, "field 'tvLastNight'");
    target.tvLastNight = finder.castView(view, R.id.tvLastNight, "field 'tvLastNight'");
    view = finder.findRequiredView(source, R.id.tvNextAlarm, "field 'tvNextAlarm'");
    target.tvNextAlarm = finder.castView(view, R.id.tvNextAlarm, "field 'tvNextAlarm'");
    view = finder.findRequiredView(source, R.id.tvTonight, "field 'tvTonight'");
    target.tvTonight = finder.castView(view, R.id.tvTonight, "field 'tvTonight'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvSleepTarget, "field 'tvSleepTarget'");
    target.tvSleepTarget = finder.castView(view, R.id.tvSleepTarget, "field 'tvSleepTarget'");
    // The recurrence icon is the third view that is both a field and a click source, and so the
    // third listener that unbind must detach.
    view = finder.findRequiredView(source, R.id.iconRecur, "field 'iconRecur' and method 'onRecurAlarm'");
    target.iconRecur = finder.castView(view, R.id.iconRecur, "field 'iconRecur'");
    unbinder.iconRecurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRecurAlarm();
      }
    });
    view = finder.findRequiredView(source, R.id.switchSleep, "field 'switchSleep'");
    target.switchSleep = finder.castView(view, R.id.switchSleep, "field 'switchSleep'");
    view = finder.findRequiredView(source, R.id.lnSleepTarget, "field 'lnSleepTarget'");
    target.lnSleepTarget = finder.castView(view, R.id.lnSleepTarget, "field 'lnSleepTarget'");
    view = finder.findRequiredView(source, R.id.pagerDuration, "field 'pagerDuration'");
    target.pagerDuration = finder.castView(view, R.id.pagerDuration, "field 'pagerDuration'");
    view = finder.findRequiredView(source, R.id.tvStartDay, "field 'tvStartDay'");
    target.tvStartDay = finder.castView(view, R.id.tvStartDay, "field 'tvStartDay'");
    view = finder.findRequiredView(source, R.id.tvEndDay, "field 'tvEndDay'");
    target.tvEndDay = finder.castView(view, R.id.tvEndDay, "field 'tvEndDay'");
    // This and the following bindings are handler-only: no target field is assigned, so the
    // unbinder field is the only reference this class keeps to the view.
    view = finder.findRequiredView(source, R.id.lnCurrentStatus, "method 'openCurrentStatus'");
    unbinder.currentStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCurrentStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSignOut, "method 'onSignOut'");
    unbinder.signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignOut();
      }
    });
    // The button id btnSet is wired to onMinimizeTime and stored as setTimeView, so the handler
    // and unbinder names do not match the id; searching by id alone will not find them.
    view = finder.findRequiredView(source, R.id.btnSet, "method 'onMinimizeTime'");
    unbinder.setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMinimizeTime();
      }
    });
    view = finder.findRequiredView(source, R.id.iconCancelAlarm, "method 'cancelAlarm'");
    unbinder.cancelAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelAlarm();
      }
    });
    view = finder.findRequiredView(source, R.id.imgSleepProgram, "method 'openSleepProgram'");
    unbinder.sleepProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSleepProgram();
      }
    });
    view = finder.findRequiredView(source, R.id.iconSetting, "method 'onOpenAlarmOption'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpenAlarmOption();
      }
    });
    view = finder.findRequiredView(source, R.id.iconSettingExpand, "method 'onOpenAlarmOptionExpand'");
    unbinder.settingExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpenAlarmOptionExpand();
      }
    });
    // The returned unbinder carries both the parent's bindings and these, so one unbind call on it
    // releases the whole screen.
    return unbinder;
  }

  /**
   * Overriding the factory is what makes the parent's bind produce this subclass of unbinder,
   * which the cast at the top of bind depends on.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Each View field holds a view that received a click listener in bind; views bound only to
   * fields need no entry because unbind simply nulls the target field.
   */
  protected static class InnerUnbinder<T extends DashboardActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View amView;
    View pmView;
    View iconRecurView;
    View currentStatusView;
    View signOutView;
    View setTimeView;
    View cancelAlarmView;
    View sleepProgramView;
    View settingView;
    View settingExpandView;

    /**
     * The constructor passes the target up so the parent unbinder keeps the reference it needs for
     * its own unbind.
     */
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's bindings are released first, then this class's, mirroring bind, where the
     * parent bound its views before these.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.title = null;
      target.toolbar = null;
      target.mDrawerLayout = null;
      target.mDrawerList = null;
      target.mainView = null;
      target.listPeople = null;
      target.listSetting = null;
      target.listHour = null;
      target.listMinutes = null;
      target.tvTimeLarge = null;
      target.lnAlarmMenu = null;
      target.lnTimeSmall = null;
      target.tvTime = null;
      target.tvAsleep = null;
      target.tvAwake = null;
      target.seekBar = null;
      target.tvUnit = null;
      target.tvSleepDuration = null;
      // The listener is removed through the stored view rather than through target.tvAm, so the
      // removal does not depend on the target field still holding that view.
      amView.setOnClickListener(null);
      target.tvAm = null;
      pmView.setOnClickListener(null);
      target.tvPm = null;
      target.tvLastNight = null;
      target.tvNextAlarm = null;
      target.tvTonight = null;
      target.tvDate = null;
      target.tvSleepTarget = null;
      iconRecurView.setOnClickListener(null);
      target.iconRecur = null;
      target.switchSleep = null;
      target.lnSleepTarget = null;
      target.pagerDuration = null;
      target.tvStartDay = null;
      target.tvEndDay = null;
      // These seven views were bound only for clicks, so clearing their listeners is the whole
      // cleanup; there are no target fields to null for them.
      currentStatusView.setOnClickListener(null);
      signOutView.setOnClickListener(null);
      setTimeView.setOnClickListener(null);
      cancelAlarmView.setOnClickListener(null);
      sleepProgramView.setOnClickListener(null);
      settingView.setOnClickListener(null);
      settingExpandView.setOnClickListener(null);
    }
  }
}
