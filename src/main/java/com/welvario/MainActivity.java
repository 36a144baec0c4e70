/*
 * Shows the activity_main layout inside the toolbar base activity and does nothing once its views
 * exist.
 */
package com.welvario;

import com.welvario.base.ToolbarActivity;

public class MainActivity extends ToolbarActivity {

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onViewCreated() {
    }
}
