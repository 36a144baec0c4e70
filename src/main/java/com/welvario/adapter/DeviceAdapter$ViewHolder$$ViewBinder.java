/*
 * Binds the imageDevice ImageView and the tvName and tvDeviceId TextViews of a DeviceAdapter
 * holder, and releases them later. bind finds each required view by id, casts it to the field's
 * type and returns an InnerUnbinder that keeps the holder. Its unbind nulls all three fields and
 * then its own reference, so it may run only once.
 */
package com.welvario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvario.R;

public class DeviceAdapter$ViewHolder$$ViewBinder<T extends DeviceAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The layout must contain an ImageView with this id; otherwise binding the holder throws
        // before either text field is set.
        view = finder.findRequiredView(source, R.id.imageDevice, "field 'imageDevice'");
        target.imageDevice = finder.castView(view, R.id.imageDevice, "field 'imageDevice'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvDeviceId, "field 'tvDeviceId'");
        target.tvDeviceId = finder.castView(view, R.id.tvDeviceId, "field 'tvDeviceId'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DeviceAdapter.ViewHolder> implements Unbinder {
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
         * Clears the same three fields that bind set, so the holder stops pointing at views of a
         * layout that is being discarded.
         */
        protected void unbind(T target) {
            target.imageDevice = null;
            target.tvName = null;
            target.tvDeviceId = null;
        }
    }
}
