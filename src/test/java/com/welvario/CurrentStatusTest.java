/*
 * Drives the current-status screen against a bed sensor that talks to the app over MQTT. The first
 * test binds the real MqttService into the application, signs in, seeds a person with a sensor,
 * and starts that sensor before any screen opens. It then goes through the Dashboard, so the
 * sensor's MAC is stored, and checks how readings, status messages and an alert appear as text and
 * coloured circles. Last, it recreates the activity and checks that only the new client stays
 * bound. The second test checks what the screen shows for an account without a sensor.
 */
package com.welvario;

import static com.welvario.DashboardTest.newEmail;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welvario.stubs.BackendServer;
import com.welvario.stubs.BedSensor;
import com.welvario.utils.UserDefaults;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Current status from the bed sensor over MQTT (job B10). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurrentStatusTest {

    /**
     * Returns the drawable resource the view's background was created from, so colours are
     * compared by resource id rather than by pixels.
     */
    private static int circle(CurrentStatusActivity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheSensorsStatusAndReadings() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no service on its own: without mapping the MqttService component to
        // this binder, every MqttAndroidClient bind would get nothing and never reach the broker.
        // The mapping has to be in place before any screen creates a client.
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
        String email = Host.signIn(newEmail());
        String device = DashboardTest.person(email, "Ann");
        // The sensor is addressed by the MAC the backend derives from the device id, the same
        // value the app later stores.
        BedSensor sensor = new BedSensor(BackendServer.macOf(device)).start();
        try {
            // Readings the sensor took before the screen opened come as the answer to "realtime"
            sensor.env(2, 21.5, 12);
            // The Dashboard saves the selected person's MAC to UserDefaults asynchronously; the
            // status screen needs it, so the next wait holds back the tap until it is there.
            DashboardActivity dashboard = DashboardTest.launch();
            waitUntil(() -> BackendServer.macOf(device).equals(UserDefaults.getMacAddress()));
            tap(dashboard, R.id.lnCurrentStatus);
            // Building through a controller from the intent the tap started keeps a handle for the
            // recreate below.
            ActivityController<CurrentStatusActivity> opened =
                Robolectric.buildActivity(CurrentStatusActivity.class, Host.nextIntent()).setup();
            CurrentStatusActivity screen = opened.get();
            // The readings 2, 21.5 and 12 sent earlier are expected as "dark" (green), "21.5 ° C"
            // (green) and "noisy" (red).
            waitUntil(() -> "21.5 \u00B0 C".equals(text(screen, R.id.tvTemperature)));
            assertEquals(screen.getString(R.string.dark), text(screen, R.id.tvLight));
            assertEquals(screen.getString(R.string.noisy), text(screen, R.id.tvNoise));
            assertEquals(R.drawable.circle_green, circle(screen, R.id.viewTemperature));
            assertEquals(R.drawable.circle_green, circle(screen, R.id.viewLight));
            assertEquals(R.drawable.circle_red, circle(screen, R.id.viewNoise));
            assertEquals(View.GONE, screen.findViewById(R.id.lnHeart).getVisibility());

            // Each status message replaces the last: "inbed" shows as "In Bed", "asleep" as the
            // sleep string.
            sensor.status("inbed");
            waitUntil(() -> "In Bed".equals(text(screen, R.id.tvCurrentStatus)));
            sensor.status("asleep");
            waitUntil(() -> screen.getString(R.string.sleep).equals(text(screen, R.id.tvCurrentStatus)));
            // The new readings 10, 38.0 and 5 are expected to turn into "bright" (red), "38.0 ° C"
            // (red) and "moderate" (yellow).
            sensor.env(10, 38.0, 5);
            waitUntil(() -> "38.0 \u00B0 C".equals(text(screen, R.id.tvTemperature)));
            assertEquals(screen.getString(R.string.bright), text(screen, R.id.tvLight));
            assertEquals(screen.getString(R.string.moderate), text(screen, R.id.tvNoise));
            assertEquals(R.drawable.circle_red, circle(screen, R.id.viewTemperature));
            assertEquals(R.drawable.circle_red, circle(screen, R.id.viewLight));
            assertEquals(R.drawable.circle_yellow, circle(screen, R.id.viewNoise));
            Host.screenshot(screen, "current-status");
            // A "disconnected" alert overrides the shown status with the not-connected text.
            sensor.alert("disconnected");
            waitUntil(() -> screen.getString(R.string.not_connected).equals(text(screen, R.id.tvCurrentStatus)));
            assertTrue(sensor.realtimeRequests() >= 1);

            // Recreated for a new configuration, the screen's earlier client leaves the broker and the service
            MqttAndroidClient before = (MqttAndroidClient) Bedroom.field(screen, "client");
            // After recreate, the old client must have disconnected and the new activity's client
            // must have its callback set. mqttClients counts the bindings owned by
            // MqttAndroidClient, so 1 means the destroyed screen unbound its client.
            opened.recreate();
            waitUntil(() -> !before.isConnected() && Bedroom.listening(opened.get(), "client"));
            assertEquals(1, Bedroom.mqttClients());
        } finally {
            // Stopped in finally so a failed assertion does not leave the sensor connected during
            // later tests.
            sensor.stop();
        }
    }

    @Test
    public void withoutSensorItSaysSoAndConnectsNowhere() {
        // No MqttService is registered here. The account has no person with a sensor, so the
        // screen only toasts and keeps "-" as its status.
        Host.signIn(newEmail());
        CurrentStatusActivity screen = Host.start(CurrentStatusActivity.class);
        assertEquals("No sensor found", ShadowToast.getTextOfLatestToast());
        assertEquals("-", text(screen, R.id.tvCurrentStatus));
    }
}
