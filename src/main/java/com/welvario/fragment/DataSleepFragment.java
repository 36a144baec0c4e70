/*
 * Shows an hour and minute pair picked from the stored sleep-duration list by the mode argument.
 */
package com.welvario.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.base.BaseFragment;
import com.welvario.utils.UserDefaults;

import java.util.List;

public class DataSleepFragment extends BaseFragment {
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @Override
    protected void onViewCreated() {
        // Requires arguments holding mode, which must be a valid index into the stored list.
        int mode = getArguments().getInt("mode");
        List<String> dataDurationSleep = UserDefaults.getSleepDuration();
        String date = dataDurationSleep.get(mode);
        // Each entry needs at least two space-separated parts; for example, "7 30" gives hour 7
        // and minutes 30.
        String[] arr = date.split(" ");

        tvHour.setText(arr[0]);
        tvMinutes.setText(arr[1]);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.fragment_data_sleep;
    }
}
