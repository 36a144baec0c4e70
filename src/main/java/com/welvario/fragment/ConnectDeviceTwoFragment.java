/*
 * A page fragment with two actions: btnPress asks a ConnectDeviceActivity host for the next page,
 * and btnConfigure opens a hard-coded http URL in an external app.
 */
package com.welvario.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import com.welvario.ConnectDeviceActivity;
import com.welvario.R;
import com.welvario.base.BaseFragment;

public class ConnectDeviceTwoFragment extends BaseFragment {
    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getContentViewResource() {
        return R.layout.fragment_connect_device_two;
    }
    @OnClick(R.id.btnPress)
    void onNextPage() {
        Activity act = getActivity();
        // Ignored when the fragment is detached or its host is another activity type.
        if (act instanceof ConnectDeviceActivity) {
            ((ConnectDeviceActivity) act).nextPage();
        }
    }

    @OnClick(R.id.btnConfigure)
    void onConfigure() {
        String url = "http://10.10.100.254";
        // ACTION_VIEW on an http Uri lets the system choose a handling app; startActivity throws
        // ActivityNotFoundException when none is installed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
