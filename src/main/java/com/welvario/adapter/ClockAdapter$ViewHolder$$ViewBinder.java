/*
 * Connects the tvTime TextView of a ClockAdapter holder to its view in the layout and releases it
 * later. bind finds the required view, casts it into the field and returns an InnerUnbinder over
 * the holder. That unbinder nulls tvTime and forgets the holder, and it throws if asked to unbind
 * a second time.
 */
package com.welvario.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class ClockAdapter$ViewHolder$$ViewBinder<T extends ClockAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The label string appears only in the error ButterKnife raises when this id is missing or
        // is not a TextView.
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ClockAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvTime = null;
        }
    }
}
