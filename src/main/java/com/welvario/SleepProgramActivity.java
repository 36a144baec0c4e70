/*
 * Shows the sleep-program settings. Each of the eight switches mirrors one boolean kept in
 * UserDefaults: onViewCreated loads the stored value into the switch, then installs a listener
 * that writes every toggle back. Turning the sleep-sound switch off also stops the media player.
 * On the first run a dialog is shown once and the first-run flag is cleared. Eight image taps open
 * the matching setting screens, and only the sound screen is opened for a result.
 */
package com.welvario;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.base.ToolbarActivity;
import com.welvario.utils.UserDefaults;

public class SleepProgramActivity extends ToolbarActivity {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.switchSleep) SwitchCompat switchSleep;
    @BindView(R.id.switchIfttSleep1) SwitchCompat switchIfttSleep1;
    @BindView(R.id.switchIfttSleep2) SwitchCompat switchIfttSleep2;
    @BindView(R.id.switchIfttWake1) SwitchCompat switchIfttWake1;
    @BindView(R.id.switchIfttWake2) SwitchCompat switchIfttWake2;
    @BindView(R.id.switchSmartLightSunrise) SwitchCompat switchSmartLightSunrise;
    @BindView(R.id.switchSmartLightSunset) SwitchCompat switchSmartLightSunset;
    @BindView(R.id.switchAutoNightLight) SwitchCompat switchAutoNightLight;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_sleep_program;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.sleep_programs);

        // The flag is cleared right after the dialog is shown, so it appears at most once even if
        // the user never closes it.
        boolean isFirstRun = UserDefaults.getFirstRun();
        if (isFirstRun) {

            final AlertDialog diag = new AlertDialog.Builder(this).setView(R.layout.dialog_foreground).create();
            diag.show();

            // Looked up only after show, because the dialog's content is set up when it is shown;
            // before that the lookup yields null.
            final ImageView imgClose = (ImageView) diag.findViewById(R.id.imgClose);
            // Skips the close handler when the layout has no such view; the dialog can then still
            // be cancelled in the usual way.
            if (imgClose != null) {
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diag.dismiss();
                    }
                });
            }

            UserDefaults.setFirstRun(false);
        }

        // The stored value is set before the listener is attached, so restoring it neither writes
        // back nor stops the player.
        switchSleep.setChecked(UserDefaults.isSleepSoundEnabled());
        switchSleep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setSleepSoundEnabled(isChecked);
                // Only switching off acts on playback; switching on just saves the setting.
                if (!isChecked) {
                    MediaPlayerControl.stopPlayer();
                }
            }
        });

        // Same load-then-listen order for the remaining switches, each of which writes only its
        // own setting.
        switchIfttSleep1.setChecked(UserDefaults.getIftttAsleep1Enabled());
        switchIfttSleep1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setIftttAsleep1Enabled(isChecked);
            }
        });

        switchIfttSleep2.setChecked(UserDefaults.getIftttAsleep2Enabled());
        switchIfttSleep2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setIftttAsleep2Enabled(isChecked);
            }
        });

        switchIfttWake1.setChecked(UserDefaults.getIftttAwake1Enabled());
        switchIfttWake1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setIftttAwake1Enabled(isChecked);
            }
        });

        switchIfttWake2.setChecked(UserDefaults.getIftttAwake2Enabled());
        switchIfttWake2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setIftttAwake2Enabled(isChecked);
            }
        });

        switchSmartLightSunrise.setChecked(UserDefaults.getSmartLightSunriseEnabled());
        switchSmartLightSunrise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setSmartLightSunriseEnabled(isChecked);
            }
        });

        switchSmartLightSunset.setChecked(UserDefaults.getSmartLightSunsetEnabled());
        switchSmartLightSunset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setSmartLightSunsetEnabled(isChecked);
            }
        });

        switchAutoNightLight.setChecked(UserDefaults.getAutoNightlightEnabled());
        switchAutoNightLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDefaults.setAutoNightlightEnabled(isChecked);
            }
        });
    }

    @OnClick(R.id.imgSleepSound) void onOpenSoundSetting() {
        // Request code 2 identifies this launch when a result comes back.
        startActivityForResult(new Intent(this, SleepSoundActivity.class), 2);
        // Runs after startActivityForResult returns; the new screen is created only later, so the
        // value is already stored by then.
        UserDefaults.setPositionOption(4);
    }

    /**
     * Opened with startActivity, so no result comes back, unlike the sound screen.
     */
    @OnClick(R.id.imgSmartlightSunset) void onOpenSmartlightSunset() {
        Intent intent = new Intent(this, SmartlightSunsetActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.imgAutoNightLight) void onOpenAutoNightLight() {
        startActivity(new Intent(this, AutoNightlightActivity.class));
    }

    @OnClick(R.id.imgSmartlightSunrise) void onOpenSmartlightSunrise() {
        Intent intent = new Intent(this, SmartlightSunriseActivity.class);
        startActivity(intent);
    }

    /**
     * Each IFTTT action image opens its own screen, while the matching switch above only toggles
     * the stored enabled flag.
     */
    @OnClick(R.id.imgIftttSleepAction1) void onOpenIftttSleepAction1() {
        startActivity(new Intent(this, IFTTTSleepAction1Activity.class));
    }

    @OnClick(R.id.imgIftttSleepAction2) void onOpenIftttSleepAction2() {
        startActivity(new Intent(this, IFTTTSleepAction2Activity.class));
    }

    @OnClick(R.id.imgIftttWakeAction1) void onOpenIftttWakeAction1() {
        startActivity(new Intent(this, IFTTTWakeAction1Activity.class));
    }

    @OnClick(R.id.imgIftttWakeAction2) void onOpenIftttWakeAction2() {
        startActivity(new Intent(this, IFTTTWakeAction2Activity.class));
    }

}
