/*
 * Robolectric tests for the light actions, driving the sunrise and sunset setup screens and the
 * dashboard's sleep switch against the local Hue bridge and LIFX cloud servers that Bedroom
 * provides. Most tests store bridge address, paired user, chosen lights and tokens straight into
 * UserDefaults, open the dashboard, then toggle the switch or send sensor states. Because the
 * app's requests are answered asynchronously, each check first uses waitUntil until the servers
 * have recorded the expected number of commands. Only then does it compare those commands, or the
 * lights' final state.
 */
package com.welvario;

import static com.welvario.Bedroom.HUE_USER;
import static com.welvario.Bedroom.dashboard;
import static com.welvario.Bedroom.dialogWith;
import static com.welvario.Bedroom.hue;
import static com.welvario.Bedroom.hueLight;
import static com.welvario.Bedroom.lifx;
import static com.welvario.Bedroom.lifxLight;
import static com.welvario.Bedroom.listening;
import static com.welvario.Bedroom.program;
import static com.welvario.Bedroom.row;
import static com.welvario.Bedroom.sensor;
import static com.welvario.Bedroom.unique;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.type;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvario.adapter.PhilipsLightAdapter;
import com.welvario.api.LIFX;
import com.welvario.api.response.LIFXLight;
import com.welvario.model.PhilipsLights;
import com.welvario.stubs.HueBridge;
import com.welvario.stubs.LifxCloud;
import com.welvario.utils.UserDefaults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The light actions: setting up a Hue or LIFX light, sunset, auto nightlight and sunrise (jobs E3, E4, E5, E8). */
@RunWith(RobolectricTestRunner.class)
public class LightActionsTest {

    // Started before the app first builds its services, which read the base URLs once.
    @Before
    public void standIns() {
        hue();
        lifx();
        Bedroom.ifttt();
    }

    @After
    public void stopSensor() {
        Bedroom.stopSensor();
    }

    /**
     * The parser is lenient, so expected bodies can use bare keys and single quotes; JsonObject
     * equality compares members, so the order of keys in the app's request does not matter.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Reads one view's text in a list row; for example, cell(bridges, 0, R.id.tvName) is the first
     * bridge's name.
     */
    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Opens the bridge picker, checks that the first listed bridge is the Hue server, and picks
     * it. It returns the dialog that holds the confirm button, leaving the confirm tap to the
     * caller so a test can press the link button first.
     */
    private static Dialog pickBridge(Activity screen) {
        tap(screen, R.id.tvBridge);
        RecyclerView bridges = dialogWith(R.id.listBridge).findViewById(R.id.listBridge);
        assertEquals(hue().address(), cell(bridges, 0, R.id.tvName));
        tap(row(bridges, 0));
        return dialogWith(R.id.btnConfirm);
    }

    // The only run that presses the bridge's button: the others use a user paired before.
    @Test
    public void sunriseSetupPairsTheBridgeOnceItsButtonIsPressedAndChoosesLights() {
        HueBridge hue = hue();
        String hueId = unique("");
        hue.addLight(hueId, "Window");
        String token = unique("token");
        lifx().addLight(token, unique("d073d5"), "Lamp");
        tap(program(dashboard()), R.id.imgSmartlightSunrise);
        SmartlightSunriseActivity screen = Host.next();

        // Confirming before the link button is pressed must fail, and neither a username nor an
        // address may be stored.
        tap(pickBridge(screen).findViewById(R.id.btnConfirm));
        waitUntil(() -> "Button in bridge not pressed or error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserDefaults.getBridgeSmartLightSunriseUsername());
        assertEquals("", UserDefaults.getBridgeSmartLightSunriseIp());
        // The same on the sunset's setup: the bridge paired before stays, with its username
        UserDefaults.setBridgeSmartLightSunsetIp("192.0.2.10");
        SmartlightSunsetActivity sunset = Host.start(SmartlightSunsetActivity.class);
        // Clears the earlier failure toast, so the wait below matches the sunset screen's own
        // toast and not the one already shown.
        ShadowToast.reset();
        tap(pickBridge(sunset).findViewById(R.id.btnConfirm));
        waitUntil(() -> "Button in bridge not pressed or error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("192.0.2.10", "192.0.2.10"),
            Arrays.asList(UserDefaults.getBridgeSmartLightSunsetIp(), text(sunset, R.id.tvBridge)));
        // The link button is pressed while the dialog is open and before confirming, so this
        // confirm is the request that pairs.
        Dialog press = pickBridge(screen);
        hue.pressLinkButton();
        tap(press.findViewById(R.id.btnConfirm));
        waitUntil(() -> "Connection to bridge successful".equals(ShadowToast.getTextOfLatestToast()));
        // Pairing succeeded only if the bridge now knows the username that the app saved.
        assertTrue(hue.users().contains(UserDefaults.getBridgeSmartLightSunriseUsername()));
        assertEquals(hue.address(), text(screen, R.id.tvBridge));

        tap(screen, R.id.tvLight);
        RecyclerView lights = dialogWith(R.id.listBridge).findViewById(R.id.listBridge);
        // Row 0 is a header ("Lights", "Reachable"), so the search below starts at row 1.
        assertEquals(Arrays.asList("Lights", "Reachable"),
            Arrays.asList(cell(lights, 0, R.id.tvName), cell(lights, 0, R.id.tvState)));
        List<PhilipsLights> rows = ((PhilipsLightAdapter) lights.getAdapter()).getItems();
        int window = 1;
        // The light is found by id rather than by a fixed position; if the id is absent, rows.get
        // throws IndexOutOfBoundsException instead of looping forever.
        while (!hueId.equals(rows.get(window).getId())) {
            window++;
        }
        tap(row(lights, window));
        assertEquals(hueId, UserDefaults.getSmartLightSunrise().getId());

        // The token is typed before the list is opened, so the list is fetched with it; row 1 is
        // the lamp, shown as "off".
        type(screen, R.id.etToken, token);
        tap(screen, R.id.tvLifxLight);
        RecyclerView lifxLights = dialogWith(R.id.listBridge).findViewById(R.id.listBridge);
        assertEquals(Arrays.asList("Lights", "Power", "Lamp", "off"), Arrays.asList(cell(lifxLights, 0, R.id.tvName),
            cell(lifxLights, 0, R.id.tvState), cell(lifxLights, 1, R.id.tvName), cell(lifxLights, 1, R.id.tvState)));
        tap(row(lifxLights, 1));
        screen.onBackPressed();

        // A fresh screen proves the choices were stored: it shows them read back, not carried over
        // from the old instance.
        SmartlightSunriseActivity again = Host.start(SmartlightSunriseActivity.class);
        assertEquals(Arrays.asList(hue.address(), "Window", "Lamp", token),
            Arrays.asList(text(again, R.id.tvBridge), text(again, R.id.tvLight), text(again, R.id.tvLifxLight),
                text(again, R.id.etToken)));
    }

    @Test
    public void refusedLifxTokenListsNoLights() {
        SmartlightSunsetActivity screen = Host.start(SmartlightSunsetActivity.class);
        type(screen, R.id.etToken, unique("unknown"));
        tap(screen, R.id.tvLifxLight);
        // An unknown token produces a toast, no open dialog and no stored light.
        waitUntil(() -> "Token not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(UserDefaults.getLifxSmartlightSunset());
    }

    @Test
    public void sunsetLightsFadeWithTheBedtimeSwitchAndGoOffWithIt() {
        HueBridge hue = hue();
        LifxCloud lifx = lifx();
        PhilipsLights ceiling = hueLight("Ceiling");
        UserDefaults.setBridgeSmartLightSunsetIp(hue.address());
        UserDefaults.setBridgeSmartLightSunsetUsername(HUE_USER);
        UserDefaults.setSmartLightSunset(ceiling);
        String token = unique("token");
        LIFXLight strip = lifxLight(token, "Strip");
        UserDefaults.setTokenLifxSmartLightSunset(token);
        UserDefaults.setLifxSmartlightSunset(strip);
        UserDefaults.setSmartLightSunsetEnabled(true);
        DashboardActivity dashboard = dashboard();
        // As after a restart: no LIFX token is set in the process; the light's own stored token is used.
        LIFX.logOut();

        // Switching bedtime on sends each light two commands: first set it to half brightness,
        // then fade to zero. Hue's transitiontime counts tenths of a second, so 18000 matches
        // LIFX's 1800-second duration: a 30-minute fade.
        tap(dashboard, R.id.switchSleep);
        waitUntil(() -> hue.changes(ceiling.getId()).size() == 2 && lifx.history(strip.getId()).size() == 2);
        assertEquals(Arrays.asList(json("{on:true,bri:128,hue:0,sat:128}"),
            json("{on:true,bri:0,hue:0,sat:128,transitiontime:18000}")), hue.changes(ceiling.getId()));
        assertEquals(Arrays.asList(json("{power:'on',brightness:0.5,color:'red saturation:0.5',duration:0}"),
            json("{power:'on',brightness:0,color:'red saturation:0.5',duration:1800}")), lifx.history(strip.getId()));

        // Switching off adds exactly one more command per light, the one that turns it off.
        tap(dashboard, R.id.switchSleep);
        waitUntil(() -> hue.changes(ceiling.getId()).size() == 3 && lifx.history(strip.getId()).size() == 3);
        assertFalse(hue.state(ceiling.getId()).get("on").getAsBoolean());
        assertEquals("off", lifx.state(strip.getId()).get("power").getAsString());
    }

    @Test
    public void nightlightComesOnWhenTheBedIsLeftAndGoesOffInBedOrAsleep() {
        HueBridge hue = hue();
        LifxCloud lifx = lifx();
        PhilipsLights hall = hueLight("Hall");
        UserDefaults.setBridgeAutoNightlightIp(hue.address());
        UserDefaults.setBridgeAutoNightlightUsername(HUE_USER);
        UserDefaults.setAutoNightlight(hall);
        String token = unique("token");
        LIFXLight plug = lifxLight(token, "Plug");
        UserDefaults.setTokenLifxAutoNightlight(token);
        UserDefaults.setLifxAutoNightlight(plug);
        UserDefaults.setAutoNightlightEnabled(true);
        DashboardActivity dashboard = dashboard();
        LIFX.logOut();
        tap(dashboard, R.id.switchSleep);
        waitUntil(() -> listening(dashboard, "clientAutoNightLight"));

        // Even positions mean the bed was left, so the light goes on at Hue bri 10; odd ones mean
        // in bed or asleep, so it goes off. Each word adds one command per light; for example, i =
        // 2 expects the third command, with bri 10 and power "on".
        String[] words = {"nodetection", "inbed", "nodetection", "asleep"};
        for (int i = 0; i < words.length; i++) {
            int sent = i + 1;
            boolean on = i % 2 == 0;
            sensor.status(words[i]);
            waitUntil(() -> hue.changes(hall.getId()).size() == sent && lifx.history(plug.getId()).size() == sent);
            assertEquals(words[i], on ? 10 : 0, hue.state(hall.getId()).get("bri").getAsInt());
            assertEquals(words[i], on ? "on" : "off", lifx.state(plug.getId()).get("power").getAsString());
        }
        // The first LIFX command comes on at brightness 0.1 over 3 seconds.
        assertEquals(json("{power:'on',brightness:0.1,color:'red saturation:0.5',duration:3}"),
            lifx.history(plug.getId()).get(0));
    }

    @Test
    public void sunriseLightsBrightenThirtyMinutesBeforeTheAlarm() {
        HueBridge hue = hue();
        LifxCloud lifx = lifx();
        PhilipsLights window = hueLight("Window");
        UserDefaults.setBridgeSmartLightSunriseIp(hue.address());
        UserDefaults.setBridgeSmartLightSunriseUsername(HUE_USER);
        UserDefaults.setSmartLightSunrise(window);
        String token = unique("token");
        LIFXLight lamp = lifxLight(token, "Lamp");
        UserDefaults.setTokenLifxSmartLightSunrise(token);
        UserDefaults.setLifxSmartlightSunrise(lamp);
        UserDefaults.setSmartLightSunriseEnabled(true);
        DashboardActivity dashboard = dashboard();
        // The switch must be on, with the alarm set, before the alarms are fired below.
        tap(dashboard, R.id.btnSet);
        tap(dashboard, R.id.switchSleep);
        // As after a restart, which the alarm's broadcast usually brings: no LIFX token is set in the process.
        LIFX.logOut();

        Bedroom.wake(Bedroom.wakeAlarms());
        waitUntil(() -> hue.changes(window.getId()).size() == 2 && lifx.history(lamp.getId()).size() == 2);
        // Sunrise mirrors sunset: it starts at brightness 0 and brightens to 128 (LIFX 0.5) over
        // the same 30 minutes. Hue 46920 goes with LIFX "blue", as hue 0 goes with "red" at
        // sunset.
        assertEquals(Arrays.asList(json("{on:true,bri:0,hue:46920,sat:128}"),
            json("{on:true,bri:128,hue:46920,sat:128,transitiontime:18000}")), hue.changes(window.getId()));
        assertEquals(Arrays.asList(json("{power:'on',brightness:0,color:'blue saturation:0.5',duration:0}"),
            json("{power:'on',brightness:0.5,color:'blue saturation:0.5',duration:1800}")), lifx.history(lamp.getId()));
    }
}
