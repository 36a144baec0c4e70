/*
 * Binds the tvEmail TextView of a DeviceInsightAdapter holder to its view and later unbinds it.
 * bind finds the required view, casts it into the field and returns an InnerUnbinder over the
 * holder. Its unbind clears tvEmail and the held reference, so any later unbind throws.
 */
package com.welvario.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class DeviceInsightAdapter$ViewHolder$$ViewBinder<T extends DeviceInsightAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the layout has no view with this id, so tvEmail is never left
        // null after a successful bind.
        view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DeviceInsightAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind fails here because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvEmail = null;
        }
    }
}
