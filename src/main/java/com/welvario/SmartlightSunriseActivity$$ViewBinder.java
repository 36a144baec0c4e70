/*
 * Connects the activity to its layout. The superclass bind runs first, and then each required view
 * is looked up by id and cast into its field on the target. Three of the views also get click
 * handlers that call the activity's search methods. Each clickable view is kept in the
 * InnerUnbinder so that unbind can remove its listener and then clear every field it set.
 */
package com.welvario;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvario.base.ToolbarActivity$$ViewBinder;

public class SmartlightSunriseActivity$$ViewBinder<T extends SmartlightSunriseActivity> extends ToolbarActivity$$ViewBinder<T> {
    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast relies on the superclass bind returning the unbinder built by createUnbinder
        // above, which is why that method is overridden.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so each of these views must exist.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tvBridge, "field 'tvBridge' and method 'onSearchBridge'");
        target.tvBridge = finder.castView(view, R.id.tvBridge, "field 'tvBridge'");
        // The view itself is kept here, not the target field, so unbind can still reach it to
        // clear the listener after the field is nulled.
        unbinder.view2131624112 = view;
        // A debouncing listener drops a second click that comes in right after the first, so two
        // taps can't start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSearchBridge();
            }
        });
        view = finder.findRequiredView(source, R.id.tvLight, "field 'tvLight' and method 'onSearchLights'");
        target.tvLight = finder.castView(view, R.id.tvLight, "field 'tvLight'");
        unbinder.view2131624113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSearchLights();
            }
        });
        view = finder.findRequiredView(source, R.id.etToken, "field 'etToken'");
        target.etToken = finder.castView(view, R.id.etToken, "field 'etToken'");
        view = finder.findRequiredView(source, R.id.tvLifxLight, "field 'tvLifxLight' and method 'onSearchLifxLights'");
        target.tvLifxLight = finder.castView(view, R.id.tvLifxLight, "field 'tvLifxLight'");
        unbinder.view2131624111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSearchLifxLights();
            }
        });
        return unbinder;
    }

    protected static class InnerUnbinder<T extends SmartlightSunriseActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
        View view2131624112;
        View view2131624113;
        View view2131624111;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            // The superclass fields are released first, and then the ones bound here.
            super.unbind(target);

            target.title = null;
            view2131624112.setOnClickListener(null);
            target.tvBridge = null;
            view2131624113.setOnClickListener(null);
            target.tvLight = null;
            target.etToken = null;
            view2131624111.setOnClickListener(null);
            target.tvLifxLight = null;
        }
    }
}
