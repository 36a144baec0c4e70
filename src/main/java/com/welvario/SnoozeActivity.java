/*
 * Shows a list of snooze durations and records the tapped row's position in UserDefaults; going
 * back returns RESULT_OK with DATA under EXTRA_SNOOZE. onViewCreated sets the title and then
 * setListSetting fills the list from dataTime.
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

public class SnoozeActivity extends ToolbarActivity {
    public static final String EXTRA_SNOOZE = "EXTRA_SNOOZE";
    public static String DATA;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_snooze;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.snooze);
        setListSetting();
    }

    private void setListSetting() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SnoozeActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList data = dataTime();
        OptionAdapter adapter = new OptionAdapter(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row index is stored rather than the label, so the order in dataTime gives it
                // meaning: position 0 is Disabled and position 3 is 15 min.
                UserDefaults.setPositionSnooze(position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(data);
    }

    /**
     * Adding or reordering entries here shifts the meaning of positions already saved by
     * setPositionSnooze.
     */
    private ArrayList dataTime() {
        ArrayList<AlarmOption> time = new ArrayList<>();
        time.add(new AlarmOption("Disabled"));
        time.add(new AlarmOption("5 min"));
        time.add(new AlarmOption("10 min"));
        time.add(new AlarmOption("15 min"));
        time.add(new AlarmOption("20 min"));
        time.add(new AlarmOption("30 min"));
        return time;
    }

    @Override
    public void onBackPressed() {
        // The result carries the static DATA field, not the tapped position; setResult runs before
        // finish so the caller receives it, and the default back handling is not called.
        String data = SnoozeActivity.DATA;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SNOOZE, data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
