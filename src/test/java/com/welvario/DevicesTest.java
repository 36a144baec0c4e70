/*
 * Checks the device list and a device's detail screen against seeded backend data. A helper starts
 * the list and waits for its adapter to reach an expected row count, since the rows load
 * asynchronously. Tests tap rows, check the intent each tap started, and unwrap the
 * Parceler-wrapped Sensors extra. The second test signs in two accounts so the first can be linked
 * as a viewer of the second's person. It then removes the device and hands the detail screen's
 * result back to the list, which reloads to no rows.
 */
package com.welvario;

import static com.welvario.DashboardTest.newEmail;
import static com.welvario.DashboardTest.row;
import static com.welvario.Host.backend;
import static com.welvario.Host.nextIntent;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welvario.api.response.Sensors;

import org.junit.Test;
import org.parceler.Parcels;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The device list and a device's details (jobs B8-B9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicesTest {

    private static AddDeviceActivity devices(int count) {
        AddDeviceActivity screen = Host.start(AddDeviceActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for an exact count, so the same helper also serves for zero rows.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return screen;
    }

    @Test
    public void listsTheSensorsOpensOneAndAddsAnother() {
        String email = Host.signIn(newEmail());
        String device = "DEV" + System.nanoTime();
        int sensor = backend().addSensor(backend().addTarget(email, "Ann", "1980-05-17"), device, "UTC");
        AddDeviceActivity screen = devices(1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Ann", ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Device ID number: " + device,
                ((TextView) row(list, 0).findViewById(R.id.tvDeviceId)).getText().toString());
        Host.screenshot(screen, "devices");

        tap(row(list, 0));
        Intent detail = nextIntent();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's sensor travels under "EXTRA_SENSOR", and its id must equal the id
        // addSensor returned.
        assertEquals(sensor, ((Sensors) Parcels.unwrap(detail.getParcelableExtra("EXTRA_SENSOR"))).getSensorId());
        tap(screen, R.id.btnAdd);
        assertEquals(RegisterDeviceActivity.class.getName(), nextIntent().getComponent().getClassName());
        screen.onBackPressed();
        // Leaving the list reports RESULT_OK, the result the Dashboard reacts to.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void detailShowsOwnerAndViewersAndRemovesTheDevice() {
        String viewer = Host.signIn(newEmail());
        // The later sign-in is the account whose devices the screens show; the first one only
        // supplies the viewer's email.
        String email = Host.signIn(newEmail());
        String device = "DEV" + System.nanoTime();
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        int sensor = backend().addSensor(ann, device, "UTC");
        backend().link(ann, viewer);
        AddDeviceActivity devices = devices(1);
        tap(row(devices.findViewById(R.id.recyclerView), 0));
        Intent request = nextIntent();
        DeviceDetailActivity screen = Host.start(request);
        RecyclerView viewers = screen.findViewById(R.id.recyclerView);
        // The viewers list may have no adapter until its data arrives, so both are checked.
        waitUntil(() -> viewers.getAdapter() != null && viewers.getAdapter().getItemCount() == 1);
        assertEquals(device, text(screen, R.id.tvDeviceId));
        assertEquals("Ann", text(screen, R.id.tvUser));
        assertEquals(viewer, ((TextView) row(viewers, 0).findViewById(R.id.tvEmail)).getText().toString());
        Host.screenshot(screen, "device-detail");

        tap(screen, R.id.btnUnlink);
        // Unlinking finishes the screen, and by then the backend no longer has the sensor.
        waitUntil(screen::isFinishing);
        assertNull(backend().sensor(sensor));
        // The result is handed back by hand, and the list is expected to reload empty.
        shadowOf(devices).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}
