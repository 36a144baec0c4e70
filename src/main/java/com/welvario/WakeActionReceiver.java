/*
 * Passes a broadcast on to WakeActionService: it copies two string extras from the incoming intent
 * into a new service intent under its own EXTRA_DATA_ keys and starts the service.
 */
package com.welvario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeActionReceiver extends BroadcastReceiver {

  public static final String EXTRA_DATA_IFTTT = "EXTRA_DATA_IFTTT";
  public static final String EXTRA_DATA_SMARTLIGHT_SUNRISE = "EXTRA_DATA_SMARTLIGHT_SUNRISE";

  @Override
  public void onReceive(Context context, Intent intent) {
    // The incoming keys differ from the outgoing constants, and a key missing from the bundle is
    // forwarded as null.
    String dataIfttt = intent.getExtras().getString("EXTRA_IFTTT");
    String dataSmartLightSunrise = intent.getExtras().getString("EXTRA_SMARTLIGHT_SUNRISE");
    Intent intentService = new Intent(context, WakeActionService.class);
    intentService.putExtra(EXTRA_DATA_IFTTT, dataIfttt);
    intentService.putExtra(EXTRA_DATA_SMARTLIGHT_SUNRISE, dataSmartLightSunrise);
    context.startService(intentService);
  }
}
