/*
 * Shows the stored alarm time and binds to RingtonePlayingService; once connected, the service
 * starts vibration and sound. Snooze and Stop act on the service only if the binding has
 * connected, then close the screen; Stop also opens the Dashboard with the stored recur value.
 * onDestroy releases the binding.
 */
package com.welvario;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.welvario.base.ToolbarActivity;
import com.welvario.utils.UserDefaults;

// The ringing alarm, opened by RingtonePlayingService: starts its vibration and sound, and offers
// Snooze and Stop.
public class AlarmActivity extends ToolbarActivity {

    /**
     * Null until onServiceConnected runs and again after a disconnect, which is why both buttons
     * check it.
     */
    private RingtonePlayingService service;
    /**
     * Holds bindService's answer, so onDestroy unbinds only a connection that was actually
     * registered; unbinding one that is not registered throws.
     */
    private boolean bound;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type is ignored, leaving service null and the alarm silent.
            if (binder instanceof RingtonePlayingService.LocalBinder) {
                service = ((RingtonePlayingService.LocalBinder) binder).getServerInstance();
                service.setVibration();
                service.setAlarmSound();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onViewCreated() {
        ((TextView) findViewById(R.id.title)).setText("Alarm");
        // The time set on the Dashboard, e.g. "07:30 AM".
        ((TextView) findViewById(R.id.tvTime)).setText(UserDefaults.getTime());

        findViewById(R.id.btnSnooze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (service != null) {
                    service.onSnooze();
                }
                finish();
            }
        });
        findViewById(R.id.btnStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (service != null) {
                    service.stopAlarm();
                }
                Intent intent = new Intent(AlarmActivity.this, DashboardActivity.class);
                // Hands the stored recur setting to the Dashboard under EXTRA_RECUR.
                intent.putExtra("EXTRA_RECUR", UserDefaults.getRecur());
                startActivity(intent);
                finish();
            }
        });

        // BIND_AUTO_CREATE creates the service if it is not already running.
        bound = bindService(new Intent(this, RingtonePlayingService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}
