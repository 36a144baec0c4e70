/*
 * Connects a TimezoneActivity to its layout: after the parent binder's bind, it finds the title,
 * the etSearch field, the tvAlphabet letter label and the listTimeZone list by id and stores them
 * in the activity's fields. With Butter Knife's Finder, findRequiredView fails if any of the four
 * ids is missing, and castView checks each view's type, so the layout and these fields must change
 * together.
 */
package com.welvario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class TimezoneActivity$$ViewBinder<T extends TimezoneActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvAlphabet, "field 'tvAlphabet'");
    target.tvAlphabet = finder.castView(view, R.id.tvAlphabet, "field 'tvAlphabet'");
    view = finder.findRequiredView(source, R.id.listTimeZone, "field 'listTimeZone'");
    target.listTimeZone = finder.castView(view, R.id.listTimeZone, "field 'listTimeZone'");
    return unbinder;
  }

  /**
   * Returns this class's InnerUnbinder, so the unbinder that bind casts and returns is the one
   * that also clears these four fields.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TimezoneActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's fields are released first, then the four bound here are nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.title = null;
      target.etSearch = null;
      target.tvAlphabet = null;
      target.listTimeZone = null;
    }
  }
}
