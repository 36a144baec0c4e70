/*
 * Connects a SoundSettingActivity to its layout: after the parent binder's bind, it looks up the
 * title and recyclerView views by id and stores them in the activity's fields, and its
 * InnerUnbinder clears them again. With Butter Knife's Finder, findRequiredView fails on a layout
 * that lacks either id, and castView checks the view's type.
 */
package com.welvario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class SoundSettingActivity$$ViewBinder<T extends SoundSettingActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  /**
   * Returns this class's InnerUnbinder, so the unbinder that bind casts and returns also clears
   * the two fields bound here.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SoundSettingActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's unbind runs first, then the two view fields are nulled so the activity no
     * longer holds its views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.title = null;
      target.recyclerView = null;
    }
  }
}
