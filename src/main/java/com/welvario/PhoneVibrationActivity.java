/*
 * Offers an On/Off vibration choice. onViewCreated sets the title and fills a vertical list with
 * the two options, and each tap stores the tapped position in UserDefaults immediately. Back
 * returns RESULT_OK with SnoozeActivity.DATA under EXTRA_VIBRATION, while the choice itself
 * travels through UserDefaults.
 */
package com.welvario;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.adapter.OptionAdapter;
import com.welvario.base.ToolbarActivity;
import com.welvario.model.AlarmOption;
import com.welvario.utils.UserDefaults;

import java.util.ArrayList;

public class PhoneVibrationActivity extends ToolbarActivity {
    public static final String EXTRA_VIBRATION = "EXTRA_VIBRATION";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_phone_vibration;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.phone_vibration);
        setDataVibration();
    }

    private void setDataVibration() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<AlarmOption> vibrationAlarmOption = dataVibration();
        OptionAdapter adapter = new OptionAdapter(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The stored value is the list index, so 0 means On and 1 means Off, following the
                // order in dataVibration. Reordering that list changes what stored values mean.
                UserDefaults.setPositionVibration(position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(vibrationAlarmOption);
    }

    private ArrayList<AlarmOption> dataVibration() {
        ArrayList<AlarmOption> data = new ArrayList<>();
        data.add(new AlarmOption("On"));
        data.add(new AlarmOption("Off"));
        return data;
    }

    /**
     * Super is not called, so this method sets the result and then finishes the activity itself.
     */
    @Override
    public void onBackPressed() {
        // Reads the static DATA field of SnoozeActivity; this screen never modifies it.
        String backData = SnoozeActivity.DATA;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VIBRATION, backData);
        setResult(RESULT_OK, intent);
        finish();
    }
}
