/*
 * Base for fragments that declare a layout. onCreateView inflates that layout without attaching it
 * and binds the ButterKnife fields, the framework's onViewCreated then calls the no-argument hook,
 * and onDestroyView releases the bindings.
 */
package com.welvario.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getContentViewResource(), binds it, and calls onViewCreated() once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false: the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getContentViewResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this relies on that having run; unbinding
        // clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    protected abstract int getContentViewResource();

    protected abstract void onViewCreated();
}
