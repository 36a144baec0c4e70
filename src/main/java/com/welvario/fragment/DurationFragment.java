/*
 * Shows a sleep duration as hours and minutes, or a loading text when none is given, and opens
 * DataSleepActivity on a tap. newInstance packs the time, date and mode into arguments.
 * onViewCreated reads them, fills the views and loads targetId, which onOpenDataSleep requires to
 * be non-zero.
 */
package com.welvario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.DataSleepActivity;
import com.welvario.R;
import com.welvario.base.BaseFragment;
import com.welvario.utils.UserDefaults;

public class DurationFragment extends BaseFragment {
    /**
     * Argument keys; the date and mode keys are also reused as extra names on the
     * DataSleepActivity intent.
     */
    public static final String EXTRA_SELECTEDTIME = "EXTRA_SELECTEDTIME";
    public static final String EXTRA_SELECTEDDATE = "EXTRA_SELECTEDDATE";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    @BindView(R.id.tvH)
    TextView tvH;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @BindView(R.id.tvM)
    TextView tvM;
    private int targetId = 0;
    public static DurationFragment newInstance(String time, String date, int mode) {
        DurationFragment fragment = new DurationFragment();
        // With a null time the fragment gets no arguments at all, so the date and mode are dropped
        // too and the loading state is shown.
        if (time != null) {
            Bundle b = new Bundle();
            b.putString(EXTRA_SELECTEDTIME, time);
            b.putString(EXTRA_SELECTEDDATE, date);
            b.putInt(EXTRA_MODE,mode);
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.fragment_duration;
    }

    @Override
    protected void onViewCreated() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String data = arguments.getString(EXTRA_SELECTEDTIME, "");
            // An empty time, which is also the default when the key is absent, shows the smaller
            // loading text and hides the other three views.
            if(data.isEmpty()){
                tvHour.setTextSize(40f);
                tvHour.setText(R.string.loading);
                tvHour.setVisibility(View.VISIBLE);
                tvH.setVisibility(View.GONE);
                tvM.setVisibility(View.GONE);
                tvMinutes.setVisibility(View.GONE);
            }else{
                tvHour.setTextSize(60f);

                // Expects hours and minutes separated by a space; for example, "7 45" shows 7 and
                // 45, while text with no space makes arr[1] throw.
                String[] arr = data.split(" ");

                tvH.setVisibility(View.VISIBLE);
                tvM.setVisibility(View.VISIBLE);
                tvHour.setVisibility(View.VISIBLE);
                tvMinutes.setVisibility(View.VISIBLE);
                tvHour.setText(arr[0]);
                tvMinutes.setText(arr[1]);
            }
            // Only reached when arguments exist, so otherwise targetId stays 0 and a tap only
            // shows the toast.
            setTargetId();
        }else{
            tvHour.setTextSize(40f);
            tvHour.setText(R.string.loading);
            tvHour.setVisibility(View.VISIBLE);
            tvH.setVisibility(View.GONE);
            tvM.setVisibility(View.GONE);
            tvMinutes.setVisibility(View.GONE);

        }
    }
    public void setTargetId() {
        // Uses 0 as the fallback, the value onOpenDataSleep treats as no target.
        targetId = UserDefaults.getTargetId(0);
    }

    @OnClick(R.id.lnDuration)
    void onOpenDataSleep() {
        if(targetId==0){
            Toast.makeText(getActivity(), "No target selected", Toast.LENGTH_SHORT).show();
        }else{
            Bundle arguments = getArguments();
            // Without arguments no intent is started, even though a target exists.
            if (arguments != null) {
                String date = arguments.getString(EXTRA_SELECTEDDATE, "");
                int mode = arguments.getInt(EXTRA_MODE);
                Intent intent = new Intent(getActivity(), DataSleepActivity.class);
                intent.putExtra("EXTRA_TARGET", targetId);
                intent.putExtra(EXTRA_SELECTEDDATE, date);
                intent.putExtra(EXTRA_MODE, mode);
                startActivity(intent);
            }

        }


    }
}
