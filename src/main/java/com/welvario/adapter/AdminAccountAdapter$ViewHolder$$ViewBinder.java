/*
 * Binds and clears the tvName TextView of an AdminAccountAdapter holder through ButterKnife's
 * Finder. bind finds the required view in the source, casts it into the holder's field and returns
 * an InnerUnbinder that keeps the holder. That unbinder nulls the field and then drops its own
 * reference, so it can be used once.
 */
package com.welvario.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class AdminAccountAdapter$ViewHolder$$ViewBinder<T extends AdminAccountAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws rather than returning null when the layout lacks this id, so the
        // cast below always receives a view; the label string only names the field in that error.
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AdminAccountAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Because target is set to null after the first unbind, a repeated call throws here
            // instead of writing to a released holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvName = null;
        }
    }
}
