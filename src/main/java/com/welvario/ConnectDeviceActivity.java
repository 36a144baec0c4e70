/*
 * Runs a three-step connect wizard in a ViewPager, with one fragment per step built by the pager's
 * adapter. The step fragments move it forward by calling nextPage. After the last step, the
 * Dashboard becomes the only screen in a new task.
 */
package com.welvario;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welvario.base.ToolbarActivity;
import com.welvario.fragment.ConnectDeviceOneFragment;
import com.welvario.fragment.ConnectDeviceThreeFragment;
import com.welvario.fragment.ConnectDeviceTwoFragment;

// Three-page wizard for connecting the device; its pages call nextPage().
public class ConnectDeviceActivity extends ToolbarActivity {

    private ViewPager pager;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_connect_device;
    }

    @Override
    protected void onViewCreated() {
        ((TextView) findViewById(R.id.title)).setText("Connect Device");
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ConnectDeviceOneFragment();
                    case 1:
                        return new ConnectDeviceTwoFragment();
                    // Any position past 1 gets the third page; getCount keeps positions to 0, 1
                    // and 2.
                    default:
                        return new ConnectDeviceThreeFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }

    // Moves to the next page; on the last page the wizard is done and the Dashboard opens.
    public void nextPage() {
        // For example, on page 2 next is 3, which equals getCount(), so the else branch ends the
        // wizard.
        int next = pager.getCurrentItem() + 1;
        if (next < pager.getAdapter().getCount()) {
            pager.setCurrentItem(next);
        } else {
            Intent intent = new Intent(this, DashboardActivity.class);
            // NEW_TASK with CLEAR_TASK drops every screen below, so going back from the Dashboard
            // does not return to the wizard.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
