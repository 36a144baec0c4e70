/*
 * A page fragment that shows fragment_connect_device_one and, on a btnPress click, asks its host
 * activity for the next page.
 */
package com.welvario.fragment;

import android.app.Activity;

import butterknife.OnClick;

import com.welvario.ConnectDeviceActivity;
import com.welvario.R;
import com.welvario.base.BaseFragment;

public class ConnectDeviceOneFragment extends BaseFragment {
    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getContentViewResource() {
        return R.layout.fragment_connect_device_one;
    }

    @OnClick(R.id.btnPress)
    void onNextPage() {
        Activity act = getActivity();
        // Does nothing when the fragment is detached or hosted by any activity other than
        // ConnectDeviceActivity.
        if (act instanceof ConnectDeviceActivity) {
            ((ConnectDeviceActivity) act).nextPage();
        }
    }
}
