/*
 * Shows a five-row list of smart wake options, from Disabled to 60 min, and saves the tapped row's
 * position through UserDefaults. Nothing else is stored on a tap. The back button ends the
 * activity with an OK result whose EXTRA_SMART extra carries SnoozeActivity.DATA.
 */
package com.welvario;

import android.app.Activity;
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

public class SmartWakeActivity extends ToolbarActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    static final String EXTRA_SMART = "EXTRA_SMART";

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_smart_wake;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.smart_wake);
        setDataSmartWakeUp();
    }

    private void setDataSmartWakeUp() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList options = dataSmartWakeUp();
        OptionAdapter adapter = new OptionAdapter(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                UserDefaults.setPositionSmartWake(position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(options);
    }

    private ArrayList dataSmartWakeUp() {
        ArrayList items = new ArrayList();
        items.add(new AlarmOption("Disabled"));
        // The saved value is the row position, not minutes: tapping this row stores 1, and the 60
        // min row stores 4.
        items.add(new AlarmOption("15 min"));
        items.add(new AlarmOption("30 min"));
        items.add(new AlarmOption("45 min"));
        items.add(new AlarmOption("60 min"));
        return items;
    }

    @Override
    public void onBackPressed() {
        String data = SnoozeActivity.DATA;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SMART, data);
        // super.onBackPressed is not called. The result has to be set before finish so that it is
        // delivered along with the finished activity.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
