package com.welvario.base;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.welvario.R;

/**
 * An activity whose layout includes @layout/toolbar. The toolbar is the action bar, its own title
 * is hidden (each screen writes its title TextView), and the up arrow calls onBackPressed(), where
 * several screens return their results.
 */
public abstract class ToolbarActivity extends BaseActivity {

    // Bound by the hand-written ToolbarActivity$$ViewBinder.
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onViewBound() {
        // Set before onViewCreated(), where the Dashboard builds its drawer toggle on the toolbar.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
