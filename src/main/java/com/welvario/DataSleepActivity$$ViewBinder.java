/*
 * Binds the sleep activity's views from its layout and wires its click handlers, after first
 * letting the toolbar base binder do its own binding. Each view is looked up by id and cast to its
 * field type. Each of the three clickable views gets a debounced listener that calls the activity
 * method of the matching name. The unbinder keeps those three views so that unbind can detach
 * their listeners and null every field set in bind.
 */
package com.welvario;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

import me.relex.circleindicator.CircleIndicator;

public class DataSleepActivity$$ViewBinder<T extends DataSleepActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder, and
    // super.bind runs first so the toolbar base fields are bound before these.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvSleepQuality, "field 'tvSleepQuality'");
    target.tvSleepQuality = finder.castView(view, R.id.tvSleepQuality, "field 'tvSleepQuality'");
    view = finder.findRequiredView(source, R.id.tvWeeklyAverage, "field 'tvWeeklyAverage'");
    target.tvWeeklyAverage = finder.castView(view, R.id.tvWeeklyAverage, "field 'tvWeeklyAverage'");
    view = finder.findRequiredView(source, R.id.tvQualityAverage, "field 'tvQualityAverage'");
    target.tvQualityAverage = finder.castView(view, R.id.tvQualityAverage, "field 'tvQualityAverage'");
    view = finder.findRequiredView(source, R.id.tvBestSession, "field 'tvBestSession'");
    target.tvBestSession = finder.castView(view, R.id.tvBestSession, "field 'tvBestSession'");
    view = finder.findRequiredView(source, R.id.tvWorstSession, "field 'tvWorstSession'");
    target.tvWorstSession = finder.castView(view, R.id.tvWorstSession, "field 'tvWorstSession'");
    view = finder.findRequiredView(source, R.id.tvTotalSession, "field 'tvTotalSession'");
    target.tvTotalSession = finder.castView(view, R.id.tvTotalSession, "field 'tvTotalSession'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.pager2, "field 'pager2'");
    target.pager2 = finder.castView(view, R.id.pager2, "field 'pager2'");
    view = finder.findRequiredView(source, R.id.btnPrevious, "field 'btnPrevious' and method 'onPreviousDate'");
    target.btnPrevious = finder.castView(view, R.id.btnPrevious, "field 'btnPrevious'");
    // The view is stored in the unbinder so unbind can remove the listener attached next.
    unbinder.btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreviousDate();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextDate'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // imgDailyEvents has no field on the activity and is looked up only to attach the click
    // handler, so unbind clears its listener but nulls no field.
    view = finder.findRequiredView(source, R.id.imgDailyEvents, "method 'openDailyEvent'");
    unbinder.imgDailyEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDailyEvent();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Adds the three clickable views to the base unbinder's state; they are assigned during bind and
   * read in unbind, so unbind depends on bind having run.
   */
  protected static class InnerUnbinder<T extends DataSleepActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    View btnPreviousView;
    View btnNextView;
    View imgDailyEventsView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base fields are released first, then each field set in bind is nulled and each stored
      // click listener removed, so the activity keeps no reference to these views.
      super.unbind(target);

      target.title = null;
      target.tvSleepQuality = null;
      target.tvWeeklyAverage = null;
      target.tvQualityAverage = null;
      target.tvBestSession = null;
      target.tvWorstSession = null;
      target.tvTotalSession = null;
      target.pager = null;
      target.pager2 = null;
      btnPreviousView.setOnClickListener(null);
      target.btnPrevious = null;
      btnNextView.setOnClickListener(null);
      target.btnNext = null;
      target.tvDate = null;
      target.indicator = null;
      imgDailyEventsView.setOnClickListener(null);
    }
  }
}
