package com.welvario.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getContentViewResource(), binds it, then calls onViewCreated() inside
 * onCreate. Layout 0 sets no content and binds nothing, but onViewCreated() still runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getContentViewResource();
        if (layout != 0) {
            setContentView(layout);
            unbinder = ButterKnife.bind(this);
            onViewBound();
        }
        onViewCreated();
    }

    // Runs after binding and before onViewCreated(); ToolbarActivity sets up its toolbar here.
    protected void onViewBound() {
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getContentViewResource();

    protected abstract void onViewCreated();
}
