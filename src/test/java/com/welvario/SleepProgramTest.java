package com.welvario;

import static com.welvario.Bedroom.dashboard;
import static com.welvario.Bedroom.ifttt;
import static com.welvario.Bedroom.listening;
import static com.welvario.Bedroom.program;
import static com.welvario.Bedroom.row;
import static com.welvario.Bedroom.sensor;
import static com.welvario.Bedroom.settle;
import static com.welvario.Bedroom.triggered;
import static com.welvario.Bedroom.unique;
import static com.welvario.Host.nextIntent;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.type;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.welvario.model.PhilipsLights;
import com.welvario.stubs.HueBridge;
import com.welvario.utils.UserDefaults;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

/** The sleep program, its sound and its IFTTT actions (jobs E1, E2, E6, E7). */
@RunWith(RobolectricTestRunner.class)
public class SleepProgramTest {

    // Started before the app first builds its services, which read the base URLs once.
    @Before
    public void standIns() {
        Bedroom.hue();
        Bedroom.lifx();
        ifttt();
    }

    @After
    public void stopSensor() {
        Bedroom.stopSensor();
    }

    @Test
    public void programSwitchesAreKeptAndEachPictureOpensItsScreen() {
        // Opening the program screen from a fresh Dashboard shows the intro dialog, which the
        // close picture dismisses.
        SleepProgramActivity screen = program(dashboard());
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        tap(intro.findViewById(R.id.imgClose));
        assertFalse(intro.isShowing());
        int[] switches = {R.id.switchSleep, R.id.switchIfttSleep1, R.id.switchIfttSleep2, R.id.switchIfttWake1,
            R.id.switchIfttWake2, R.id.switchSmartLightSunrise, R.id.switchSmartLightSunset, R.id.switchAutoNightLight};
        // Each switch is tapped once, and the check after the restart expects all of them on, so
        // every switch must start off.
        for (int id : switches) {
            tap(screen, id);
        }

        // As after a restart: the stored values are read again, and the intro does not come back.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        SleepProgramActivity again = Host.start(SleepProgramActivity.class);
        // The latest dialog is still the dismissed intro, which proves the second screen opened no
        // new intro.
        assertSame(intro, ShadowDialog.getLatestDialog());
        for (int id : switches) {
            assertTrue(((SwitchCompat) again.findViewById(id)).isChecked());
        }
        // The tap switches the second wake action off, and the assertion shows the new value is
        // stored right away.
        tap(again, R.id.switchIfttWake2);
        assertFalse(UserDefaults.getIftttAwake2Enabled());

        // The two lists are paired by index, so their order must match; for example, index 3 pairs
        // imgSmartlightSunrise with SmartlightSunriseActivity.
        int[] pictures = {R.id.imgSleepSound, R.id.imgSmartlightSunset, R.id.imgAutoNightLight,
            R.id.imgSmartlightSunrise, R.id.imgIftttSleepAction1, R.id.imgIftttSleepAction2, R.id.imgIftttWakeAction1,
            R.id.imgIftttWakeAction2};
        List<Class<?>> screens = Arrays.asList(SleepSoundActivity.class, SmartlightSunsetActivity.class,
            AutoNightlightActivity.class, SmartlightSunriseActivity.class, IFTTTSleepAction1Activity.class,
            IFTTTSleepAction2Activity.class, IFTTTWakeAction1Activity.class, IFTTTWakeAction2Activity.class);
        for (int i = 0; i < pictures.length; i++) {
            tap(again, pictures[i]);
            // Only the class name of the started intent's component is compared, so extras on the
            // intent are not checked.
            assertEquals(screens.get(i).getName(), nextIntent().getComponent().getClassName());
        }
    }

    /**
     * Builds the android.resource URI of a raw sound, package name then resource id, so it can be
     * compared with the player's data source.
     */
    private static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
            + "/" + raw);
    }

    @Test
    public void chosenSleepSoundPlaysWhileTheBedtimeSwitchIsOn() {
        // Every source reports a 1000 ms duration and no preparation delay, so players prepare at
        // once and the timers drive the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DashboardActivity dashboard = dashboard();
        SleepProgramActivity program = program(dashboard);
        tap(program, R.id.switchSleep);
        tap(program, R.id.imgSleepSound);
        SleepSoundActivity sounds = Host.next();
        RecyclerView list = sounds.findViewById(R.id.recyclerView);
        // Ocean's preview lets its player go when Rain is tapped.
        tap(row(list, 0));
        MediaPlayer ocean = (MediaPlayer) Bedroom.field(sounds, "mediaPlayer");
        // One tick with 9000 ms left leaves Ocean's preview running, so the Rain tap must release
        // a player that is still playing, leaving it in END.
        shadowOf((CountDownTimer) Bedroom.field(sounds, "timer")).invokeTick(9000);
        tap(row(list, 2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ocean).getState());
        // The preview: Rain plays for ten seconds; back stops it.
        MediaPlayer preview = (MediaPlayer) Bedroom.field(sounds, "mediaPlayer");
        assertEquals(sound(R.raw.rain), shadowOf(preview).getDataSource());
        // With 9000 ms still left, Rain is still playing, so the stop seen after back comes from
        // onBackPressed and not from the timer running out.
        shadowOf((CountDownTimer) Bedroom.field(sounds, "timer")).invokeTick(9000);
        assertTrue(preview.isPlaying());
        sounds.onBackPressed();
        assertFalse(preview.isPlaying());

        // A new picker shows the check mark on Rain only, so the choice outlives the screen.
        RecyclerView kept = Host.start(SleepSoundActivity.class).findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, row(kept, 2).findViewById(R.id.tvCheck).getVisibility());
        assertEquals(View.INVISIBLE, row(kept, 0).findViewById(R.id.tvCheck).getVisibility());

        // With bedtime on, the chosen sound (Rain) plays through MediaPlayerControl's shared
        // player.
        tap(dashboard, R.id.switchSleep);
        MediaPlayer player = MediaPlayerControl.player;
        assertEquals(sound(R.raw.rain), shadowOf(player).getDataSource());
        // A tick with 1,799,000 ms left keeps the sound playing, and the next tap both stops it
        // and cancels its timer.
        shadowOf(MediaPlayerControl.timerSound).invokeTick(1799000);
        assertTrue(player.isPlaying());
        tap(dashboard, R.id.switchSleep);
        assertFalse(player.isPlaying());
        assertTrue(shadowOf(MediaPlayerControl.timerSound).isCancelled());

        // On again, then on a second Dashboard that still shows it off: the first sound is let go.
        DashboardActivity second = Host.start(DashboardActivity.class);
        tap(dashboard, R.id.switchSleep);
        // The first player and timer are captured here because the tap on the second Dashboard
        // replaces the static fields.
        MediaPlayer first = MediaPlayerControl.player;
        CountDownTimer firstTimer = MediaPlayerControl.timerSound;
        // The second Dashboard still shows bedtime off, so this tap starts a new sound; the old
        // timer must be cancelled and the old player released.
        tap(second, R.id.switchSleep);
        assertTrue(shadowOf(firstTimer).isCancelled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /**
     * Stores one action on its screen, then closes it. The dialog button sets the trigger word: in
     * the sleep test, positive gives "In Bed" and negative gives "Asleep", as the kept screens
     * show.
     */
    private static void iftttAction(SleepProgramActivity program, int picture, String key, String event, int button) {
        tap(program, picture);
        Activity screen = Host.next();
        type(screen, R.id.etSecret, key);
        type(screen, R.id.etEvent, event);
        tap(screen, R.id.tvTrigger);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        screen.onBackPressed();
    }

    // The Dashboard shows IFTTT's answer to the event's trigger.
    private static boolean answered(String event) {
        // For "in_bed" the expected toast is "Congratulations! You've fired the in_bed event".
        return ("Congratulations! You've fired the " + event + " event").equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepWebhooksFireOnceOnTheirStatusWords() {
        String key = unique("key");
        ifttt().addKey(key);
        DashboardActivity dashboard = dashboard();
        SleepProgramActivity program = program(dashboard);
        iftttAction(program, R.id.imgIftttSleepAction1, key, "in_bed", DialogInterface.BUTTON_POSITIVE);
        iftttAction(program, R.id.imgIftttSleepAction2, key, "fell_asleep", DialogInterface.BUTTON_NEGATIVE);
        IFTTTSleepAction1Activity kept = Host.start(IFTTTSleepAction1Activity.class);
        assertEquals(Arrays.asList(key, "in_bed", "In Bed"),
            Arrays.asList(text(kept, R.id.etSecret), text(kept, R.id.etEvent), text(kept, R.id.tvTrigger)));
        assertEquals("Asleep", text(Host.start(IFTTTSleepAction2Activity.class), R.id.tvTrigger));
        tap(program, R.id.switchIfttSleep1);
        tap(program, R.id.switchIfttSleep2);
        tap(dashboard, R.id.btnSet);
        tap(dashboard, R.id.switchSleep);
        // Status words are sent only once the Dashboard's "client" field is listening.
        waitUntil(() -> listening(dashboard, "client"));
        // One client checks both actions
        assertEquals(1, Bedroom.mqttClients());

        // Each waits for the app to show the answer, after which the action counts as called.
        sensor.status("inbed");
        waitUntil(() -> answered("in_bed"));
        assertEquals(Arrays.asList(key + "/in_bed"), triggered(key));
        // A repeated "inbed" must not call in_bed again; "asleep" then calls fell_asleep.
        sensor.status("inbed");
        sensor.status("asleep");
        waitUntil(() -> answered("fell_asleep"));
        sensor.status("asleep");
        sensor.status("inbed");
        // After the repeats, settle lets any late calls arrive before the list is checked, so
        // exactly two calls proves each action fired once.
        settle();
        assertEquals(Arrays.asList(key + "/in_bed", key + "/fell_asleep"), triggered(key));
    }

    @Test
    public void refusedKeyShowsTheErrorAndTheActionStaysDue() {
        UserDefaults.setSecretAsleep1(unique("unknown"));
        UserDefaults.setEventAsleep1("fell_asleep");
        UserDefaults.setTriggerAsleep1("Asleep");
        UserDefaults.setIftttAsleep1Enabled(true);
        DashboardActivity dashboard = dashboard();
        tap(dashboard, R.id.btnSet);
        tap(dashboard, R.id.switchSleep);
        waitUntil(() -> listening(dashboard, "client"));
        sensor.status("asleep");
        waitUntil(() -> "Incorrect key or event name".equals(ShadowToast.getTextOfLatestToast()));
        // A refused call leaves the called flag unset, so the action can still fire on a later
        // status.
        assertFalse(UserDefaults.getHasCalledIftttAsleep1());
    }

    @Test
    public void wakeWebhooksFireOnceOnTheirStatusWordsThirtyMinutesBeforeTheAlarm() {
        String key = unique("key");
        ifttt().addKey(key);
        // The sunrise light wakes too, from the same alarm time.
        HueBridge hue = Bedroom.hue();
        PhilipsLights light = Bedroom.hueLight("Window");
        UserDefaults.setBridgeSmartLightSunriseIp(hue.address());
        UserDefaults.setBridgeSmartLightSunriseUsername(Bedroom.HUE_USER);
        UserDefaults.setSmartLightSunrise(light);
        DashboardActivity dashboard = dashboard();
        SleepProgramActivity program = program(dashboard);
        // In the wake screens, positive stores "got_up" and negative stores "woke_up", which the
        // status checks below rely on.
        iftttAction(program, R.id.imgIftttWakeAction1, key, "got_up", DialogInterface.BUTTON_POSITIVE);
        iftttAction(program, R.id.imgIftttWakeAction2, key, "woke_up", DialogInterface.BUTTON_NEGATIVE);
        tap(program, R.id.switchIfttWake1);
        tap(program, R.id.switchIfttWake2);
        tap(program, R.id.switchSmartLightSunrise);
        tap(dashboard, R.id.btnSet);
        tap(dashboard, R.id.switchSleep);

        List<ShadowAlarmManager.ScheduledAlarm> alarms = Bedroom.wakeAlarms();
        // One alarm per wake action: on a device, asking again for the same PendingIntent replaces its extra.
        assertEquals(2, alarms.size());
        // Delivers each alarm so that a WakeActionService starts for it.
        List<WakeActionService> services = Bedroom.wake(alarms);
        waitUntil(() -> services.stream().anyMatch(service -> listening(service, "client")));
        // "Off Bed" waits for "nodetection"; "Awake" takes "awake" or "nodetection"; each fires once.
        // Each waits for the app to have its answer, which marks the action as called.
        sensor.status("awake");
        // "awake" fires only woke_up; "nodetection" then fires got_up, and the later repeats add
        // nothing.
        waitUntil(UserDefaults::getHasCalledIftttAwake2);
        assertEquals(Arrays.asList(key + "/woke_up"), triggered(key));
        sensor.status("nodetection");
        waitUntil(UserDefaults::getHasCalledIftttAwake1);
        sensor.status("awake");
        sensor.status("nodetection");
        settle();
        assertEquals(Arrays.asList(key + "/woke_up", key + "/got_up"), triggered(key));
        waitUntil(() -> hue.changes(light.getId()).size() == 2);

        // Started again while it runs, the service lets its earlier client go
        WakeActionService service = services.stream().filter(s -> listening(s, "client")).findFirst().get();
        MqttAndroidClient first = (MqttAndroidClient) Bedroom.field(service, "client");
        // A second start of the same service, with start id 2 and the IFTTT extra, must replace
        // its client rather than add one.
        service.onStartCommand(new Intent(service, WakeActionService.class)
            .putExtra(WakeActionReceiver.EXTRA_DATA_IFTTT, DashboardActivity.EXTRA_IFTTT), 0, 2);
        waitUntil(() -> listening(service, "client") && !first.isConnected());
        // Only one client remains, so the earlier one was disconnected, not left alongside the new
        // one.
        assertEquals(1, Bedroom.mqttClients());
    }

    @Test
    public void aPersonWithoutSensorIsNotWatchedThroughTheSensorShownBefore() {
        String key = unique("key");
        ifttt().addKey(key);
        UserDefaults.setSecretAsleep1(key);
        UserDefaults.setEventAsleep1("in_bed");
        UserDefaults.setTriggerAsleep1("In Bed");
        UserDefaults.setIftttAsleep1Enabled(true);
        // The action is configured through UserDefaults before the Dashboard opens with a named
        // person.
        DashboardActivity dashboard = dashboard("Bo");
        DashboardTest.openDrawer(dashboard);
        // Choosing the person in row 1, who has no sensor, clears the stored MAC address, which is
        // awaited next.
        tap(DashboardTest.row(dashboard.findViewById(R.id.listPeople), 1));
        waitUntil(() -> "".equals(UserDefaults.getMacAddress()));
        tap(dashboard, R.id.btnSet);
        tap(dashboard, R.id.switchSleep);
        waitUntil(() -> listening(dashboard, "client"));
        sensor.status("inbed");
        settle();
        // The "inbed" status comes from the sensor shown before, so nothing is triggered for the
        // chosen person.
        assertTrue(triggered(key).isEmpty());
    }
}
