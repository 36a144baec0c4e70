/*
 * Fills the tvName and tvType TextViews of an AlarmOptionAdapter holder and clears them again.
 * bind looks up each id as a required view and casts it into the matching field, then returns an
 * InnerUnbinder that holds the holder. Its unbind nulls both fields and forgets the holder, so a
 * second unbind throws.
 */
package com.welvario.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class AlarmOptionAdapter$ViewHolder$$ViewBinder<T extends AlarmOptionAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // Fields are found and cast one after another; a missing id throws at that field, so
        // tvType is never reached if tvName fails.
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AlarmOptionAdapter.ViewHolder> implements Unbinder {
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
         * Clears exactly the fields set in bind; when a view is added to bind it must be nulled
         * here too, or the holder keeps pointing at an old layout.
         */
        protected void unbind(T target) {
            target.tvName = null;
            target.tvType = null;
        }
    }
}
