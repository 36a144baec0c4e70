package com.welvario;

import static com.welvario.Host.backend;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvario.api.response.LIFXLight;
import com.welvario.model.PhilipsLights;
import com.welvario.stubs.BackendServer;
import com.welvario.stubs.BedSensor;
import com.welvario.stubs.HueBridge;
import com.welvario.stubs.IftttWebhooks;
import com.welvario.stubs.LifxCloud;
import com.welvario.utils.UserDefaults;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The bedroom of the sleep-program runs: the Hue bridge, LIFX cloud and IFTTT stand-ins (one each in this JVM, the
 * app pointed at them), the bed sensor on the broker and the Dashboard of a person with that sensor.
 */
final class Bedroom {

    private static HueBridge hue;
    private static LifxCloud lifx;
    private static IftttWebhooks ifttt;

    // A user the Hue bridge knows, as if paired before (only one run presses the bridge's button).
    static final String HUE_USER = "paired-before";

    /** The bed sensor of the person on the Dashboard that dashboard() opened last. */
    static BedSensor sensor;

    private Bedroom() {
    }

    static synchronized HueBridge hue() {
        if (hue == null) {
            hue = HueBridge.start();
            System.setProperty("welvario.philips.url", hue.url());
        }
        return hue;
    }

    static synchronized LifxCloud lifx() {
        if (lifx == null) {
            lifx = LifxCloud.start();
            System.setProperty("welvario.lifx.url", lifx.url());
        }
        return lifx;
    }

    static synchronized IftttWebhooks ifttt() {
        if (ifttt == null) {
            ifttt = IftttWebhooks.start();
            System.setProperty("welvario.ifttt.url", ifttt.url());
        }
        return ifttt;
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** A new light on the Hue bridge, as the light screens store it once chosen; HUE_USER may use it. */
    static PhilipsLights hueLight(String name) {
        PhilipsLights light = new PhilipsLights();
        light.setId(unique(""));
        light.setName(name);
        hue().addUser(HUE_USER);
        hue().addLight(light.getId(), name);
        return light;
    }

    /** A new light of the token's LIFX account, as the light screens store it once chosen. */
    static LIFXLight lifxLight(String token, String label) {
        String id = unique("d073d5");
        lifx().addLight(token, id, label);
        JsonObject light = lifx().state(id);
        light.addProperty("id", id);
        light.addProperty("label", label);
        return new Gson().fromJson(light, LIFXLight.class);
    }

    /**
     * Registers the real MQTT service, signs in an account whose person has a sensor (then the named people without
     * one), starts that bed sensor and opens the Dashboard, once it knows the sensor's MAC.
     */
    static DashboardActivity dashboard(String... withoutSensor) {
        Application app = RuntimeEnvironment.getApplication();
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqtt.onBind(new Intent(app, MqttService.class)));
        String email = Host.signIn(unique("sleeper-") + "@example.com");
        String device = unique("DEV");
        backend().addSensor(backend().addTarget(email, "Ann", "1980-01-01"), device, "UTC");
        for (String name : withoutSensor) {
            backend().addTarget(email, name, "1990-01-01");
        }
        DashboardActivity screen = Host.start(DashboardActivity.class);
        String mac = BackendServer.macOf(device);
        waitUntil(() -> mac.equals(UserDefaults.getMacAddress()));
        sensor = new BedSensor(mac).start();
        return screen;
    }

    static SleepProgramActivity program(DashboardActivity dashboard) {
        Host.tap(dashboard, R.id.imgSleepProgram);
        return Host.next();
    }

    static void stopSensor() {
        if (sensor != null) {
            sensor.stop();
            sensor = null;
        }
    }

    /** A private field of the app's object, read as the run cannot see it on screen. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True once the MQTT client in the owner's field has subscribed: the app sets its message callback then. */
    static boolean listening(Object owner, String clientField) {
        Object client = field(owner, clientField);
        return client != null && field(client, "callback") != null;
    }

    /** How many of the app's MQTT clients hold the MQTT service bound. */
    static long mqttClients() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
            .filter(connection -> connection.getClass().getName().startsWith(MqttAndroidClient.class.getName()))
            .count();
    }

    /** Waits for the next dialog that holds the given view and is showing. */
    static Dialog dialogWith(int id) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The triggers IFTTT received with this key, oldest first, each as "<key>/<event>". */
    static List<String> triggered(String key) {
        List<String> out = new ArrayList<>();
        for (String trigger : ifttt().triggered()) {
            if (trigger.startsWith(key + "/")) {
                out.add(trigger);
            }
        }
        return out;
    }

    /** Lets the app handle what is under way for a second (to see that nothing more happens). */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Host.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The alarms set for WakeActionReceiver, each checked to be 30 minutes before the wake alarm. */
    static List<ShadowAlarmManager.ScheduledAlarm> wakeAlarms() {
        long ring = 0;
        List<ShadowAlarmManager.ScheduledAlarm> wakes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (receiver.equals(AlarmReceiver.class.getName())) {
                ring = alarm.triggerAtTime;
            } else if (receiver.equals(WakeActionReceiver.class.getName())) {
                wakes.add(alarm);
            }
        }
        long day = 24 * 60 * 60 * 1000;
        for (ShadowAlarmManager.ScheduledAlarm alarm : wakes) {
            assertEquals(30 * 60 * 1000, (ring - alarm.triggerAtTime + day) % day);
        }
        return wakes;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the wake alarms and runs the services they start. */
    static List<WakeActionService> wake(List<ShadowAlarmManager.ScheduledAlarm> wakeAlarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : wakeAlarms) {
            alarms().fireAlarm(alarm);
        }
        Host.idle();
        List<WakeActionService> services = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The MQTT clients start their service too.
            if (started.getComponent().getClassName().equals(WakeActionService.class.getName())) {
                services.add(Robolectric.buildService(WakeActionService.class, started).create().startCommand(0, 1)
                        .get());
            }
        }
        return services;
    }

    /** A row of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
