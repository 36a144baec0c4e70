/*
 * Forwards an alarm broadcast to RingtonePlayingService by copying the EXTRA_ALARM string from the
 * broadcast into the service intent under the key EXTRA.
 */
package com.welvario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String EXTRA = "EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getExtras().getString("EXTRA_ALARM");
        Intent serviceIntent = new Intent(context, RingtonePlayingService.class);
        serviceIntent.putExtra(EXTRA, state);
        context.startService(serviceIntent);
    }
}
