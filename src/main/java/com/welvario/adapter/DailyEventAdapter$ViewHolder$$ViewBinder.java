/*
 * Binds the tvTime, tvView and tvEvent TextViews of a DailyEventAdapter holder by id and clears
 * them afterwards. bind looks up each required view in turn, casts it into its field and returns
 * an InnerUnbinder. The unbinder nulls all three fields and then its holder reference, so calling
 * unbind again throws IllegalStateException.
 */
package com.welvario.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class DailyEventAdapter$ViewHolder$$ViewBinder<T extends DailyEventAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        // tvView is assigned to a TextView field, so the view with this id must be a TextView or a
        // subclass, not a plain View.
        view = finder.findRequiredView(source, R.id.tvView, "field 'tvView'");
        target.tvView = finder.castView(view, R.id.tvView, "field 'tvView'");
        view = finder.findRequiredView(source, R.id.tvEvent, "field 'tvEvent'");
        target.tvEvent = finder.castView(view, R.id.tvEvent, "field 'tvEvent'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DailyEventAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the same three fields that bind set, so the holder no longer references views from
         * a discarded layout.
         */
        protected void unbind(T target) {
            target.tvTime = null;
            target.tvView = null;
            target.tvEvent = null;
        }
    }
}
