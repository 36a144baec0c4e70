/*
 * Binds the views of SmartlightSunsetActivity to its fields and wires click handlers on tvBridge,
 * tvLight and tvLifxLight, on top of what ToolbarActivity$$ViewBinder binds. bind looks up each
 * view by id, casts it into the target's field and keeps the clickable views in the InnerUnbinder
 * that createUnbinder supplies. InnerUnbinder.unbind later clears those listeners and nulls every
 * field, so it depends on bind having run first.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class SmartlightSunsetActivity$$ViewBinder<T extends SmartlightSunsetActivity>
        extends ToolbarActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast holds because createUnbinder below is overridden to return this subclass's
        // InnerUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // findRequiredView fails with the given description when the layout lacks the id, so each
        // of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.tvBridge, "field 'tvBridge' and method 'onSearchBridge'");
        target.tvBridge = finder.castView(view, R.id.tvBridge, "field 'tvBridge'");
        // Kept so unbind can detach the click listener from this exact view.
        unbinder.view2131624112 = view;
        // A debouncing listener is used so quick repeated taps do not start several overlapping
        // searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBridge();
            }
        });
        view = finder.findRequiredView(source, R.id.tvLight, "field 'tvLight' and method 'onSearchLights'");
        target.tvLight = finder.castView(view, R.id.tvLight, "field 'tvLight'");
        unbinder.view2131624113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchLights();
            }
        });
        view = finder.findRequiredView(source, R.id.tvLifxLight, "field 'tvLifxLight' and method 'onSearchLifxLights'");
        target.tvLifxLight = finder.castView(view, R.id.tvLifxLight, "field 'tvLifxLight'");
        unbinder.view2131624111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchLifxLights();
            }
        });
        view = finder.findRequiredView(source, R.id.etToken, "field 'etToken'");
        target.etToken = finder.castView(view, R.id.etToken, "field 'etToken'");
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SmartlightSunsetActivity>
            extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
        View view2131624111;
        View view2131624112;
        View view2131624113;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);

            target.title = null;
            // The stored views are non-null only after bind has run, and listeners are removed
            // before the fields are dropped.
            view2131624112.setOnClickListener(null);
            target.tvBridge = null;
            view2131624113.setOnClickListener(null);
            target.tvLight = null;
            view2131624111.setOnClickListener(null);
            target.tvLifxLight = null;
            target.etToken = null;
        }
    }
}
