/*
 * Shows four alarm settings as a list: sound, vibration, snooze and smart wakeup. Tapping a row
 * opens that setting's screen. onViewCreated loads the four values from UserDefaults into fields
 * and builds the list. A row click starts a screen for a result, using the row position as the
 * request code. onActivityResult maps that code back to the matching extra, stores the returned
 * value in the field and in UserDefaults, and rebuilds the list so the row shows the new value.
 * The row order in dataOptions, the click positions and the request codes must stay in step.
 */
package com.welvario;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.adapter.AlarmOptionAdapter;
import com.welvario.base.ToolbarActivity;
import com.welvario.model.Option;
import com.welvario.utils.UserDefaults;

import java.util.ArrayList;

public class AlarmOptionActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * These are the values shown in the rows. Each is read from UserDefaults when the view is
     * created and replaced by a setting screen's result.
     */
    private String sound;
    private String vibration;
    private String snooze;
    private String smartwake;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result leaves every value as it was. The request code is the clicked row
        // position, so 0 to 3 stand for Sound, Phone vibration, Snooze and Smart Wakeup, and any
        // other code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // If the returned intent carries no EXTRA_SOUND, getStringExtra gives null,
                    // and that null is both stored and shown.
                    sound = data.getStringExtra("EXTRA_SOUND");
                    UserDefaults.setAlarmSound(sound);
                    setListSetting();
                    break;
                case 1:
                    vibration = data.getStringExtra("EXTRA_VIBRATION");
                    UserDefaults.setVibration(vibration);
                    setListSetting();
                    break;
                case 2:
                    snooze = data.getStringExtra("EXTRA_SNOOZE");
                    UserDefaults.setSnoozeDuration(snooze);
                    setListSetting();
                    break;
                case 3:
                    smartwake = data.getStringExtra("EXTRA_SMART");
                    UserDefaults.setSmartWakeDuration(smartwake);
                    setListSetting();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_alarm_option;
    }

    @Override
    protected void onViewCreated() {
        sound = UserDefaults.getAlarmSound() ;
        vibration = UserDefaults.getVibration();
        snooze = UserDefaults.getSnoozeDuration();
        smartwake = UserDefaults.getSmartwakeDuration();

        UserDefaults.setAlarmSound(sound);
        UserDefaults.setVibration(vibration);
        UserDefaults.setSnoozeDuration(snooze);
        UserDefaults.setSmartWakeDuration(smartwake);

        title.setText(R.string.alarm_option);
        setListSetting();

    }

    /**
     * Rebuilds the whole list on each call, with a new layout manager and a new adapter holding
     * the current four fields. That is why every result handler calls it again after changing a
     * field.
     */
    private void setListSetting() {
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        final ArrayList dataOptions = dataOptions();
        final AlarmOptionAdapter adapter = new AlarmOptionAdapter(
                new AlarmOptionAdapter.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Each position opens its screen with the position as the request code, which
                // onActivityResult reads back, and also saves the position in UserDefaults. A
                // position outside 0 to 3 does nothing.
                switch (position) {
                    case 0:
                        startActivityForResult(new Intent(AlarmOptionActivity.this,
                                SoundSettingActivity.class), position);
                        UserDefaults.setPositionOption(position);
                        break;

                    case 1:
                        startActivityForResult(new Intent(AlarmOptionActivity.this,
                                PhoneVibrationActivity.class), position);
                        UserDefaults.setPositionOption(position);
                        break;

                    case 2:
                        startActivityForResult(new Intent(AlarmOptionActivity.this,
                                SnoozeActivity.class), position);
                        UserDefaults.setPositionOption(position);
                        break;

                    case 3:
                        startActivityForResult(new Intent(AlarmOptionActivity.this,
                                SmartWakeActivity.class), position);
                        UserDefaults.setPositionOption(position);
                        break;

                    default:
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setItems(dataOptions);
    }

    /**
     * Builds the rows in the fixed order that the click positions and request codes rely on. Each
     * Option pairs a label with the current field value, so row 2, for example, is Snooze with the
     * snooze field.
     */
    private ArrayList dataOptions() {
        ArrayList item = new ArrayList();

        item.add(new Option("Sound", sound));
        item.add(new Option("Phone vibration", vibration));
        item.add(new Option("Snooze", snooze));
        item.add(new Option("Smart Wakeup", smartwake));

        return item;
    }
}
