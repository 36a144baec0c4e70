/*
 * Robolectric tests cover the alarm options, scheduling from the Dashboard, the ringing service
 * and screen, snooze, stop and smart wake. setUp signs in a new user with one person and one
 * sensor, and hooks ShadowMediaPlayer so that every player is recorded and sound sources decode by
 * default. Scheduling is checked through ShadowAlarmManager. Firing an alarm lets AlarmReceiver
 * start RingtonePlayingService, which the test builds by hand and registers for binding, so
 * AlarmActivity opened from the next intent binds to that same instance. The service's
 * CountDownTimers are driven with invokeTick and invokeFinish instead of real time, and its
 * timerPlay, timerSnooze, timer and mediaPlayer fields are read directly.
 */
package com.welvario;

import static com.welvario.Host.backend;
import static com.welvario.Host.nextIntent;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.welvario.utils.UserDefaults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Alarm options, the ringing alarm, snooze, stop and smart wake (jobs D1-D6). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in setUp in creation order, so players.get(0) is the first
     * player made during a test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The sensor id set up for this test; sleepRecord files its records under it.
     */
    private String device;

    @Before
    public void setUp() {
        // Every sound "decodes" as one second of audio; each new player is kept for the checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Cleared so each test starts with nothing held in this static field.
        SnoozeActivity.DATA = null;
        // Each test gets its own user, kept unique by nanoTime, with one person born 1980-01-01
        // who has a sensor in UTC.
        String email = Host.signIn("alarm" + System.nanoTime() + "@example.com");
        device = "DEV" + System.nanoTime();
        backend().addSensor(backend().addTarget(email, "Ann", "1980-01-01"), device, "UTC");
    }

    /**
     * Lays the list out in a 480 by 1600 area so that holders exist, then returns the row at the
     * given position. A row beyond that area has no holder, and the call fails with a
     * NullPointerException.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the value label of an options row, e.g. "Chime" for row 0 before any change.
     */
    private static String value(AlarmOptionActivity options, int position) {
        return ((TextView) row(options, position).findViewById(R.id.tvType)).getText().toString();
    }

    /**
     * Reaches the options screen the way a user does, through the Dashboard's settings icon.
     */
    private static AlarmOptionActivity openOptions() {
        tap(Host.start(DashboardActivity.class), R.id.iconSetting);
        return Host.next();
    }

    /** Opens the option screen of the row, taps the choice (none when -1) and presses back. */
    private static void choose(AlarmOptionActivity options, int option, int choice) {
        tap(row(options, option));
        Intent request = nextIntent();
        // Starts the option screen from the recorded intent so its result can be handed back by
        // hand.
        Activity screen = Host.start(request);
        if (choice >= 0) {
            tap(row(screen, choice));
        }
        // Back is what produces the result; its code and intent are delivered to the options
        // screen whatever they are, which covers the case of no tap.
        screen.onBackPressed();
        shadowOf(options).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The Dashboard with its wheels where they were left at the time, e.g. 7 10. */
    private DashboardActivity dashboard(Intent intent, int hour, int minute) {
        return dashboard(intent, String.format("%02d:%02d AM", hour, minute));
    }

    /** The same at a time such as "07:10 PM". */
    private DashboardActivity dashboard(Intent intent, String time) {
        UserDefaults.setTime(time);
        // The wheels are stored inverted and read from the "hh:mm" text, so 07:10 is kept as hour
        // 12 - 7 = 5 and minute 59 - 10 = 49.
        Hawk.put(DashboardActivity.EXTRA_HOUR, 12 - Integer.parseInt(time.substring(0, 2)));
        Hawk.put(DashboardActivity.EXTRA_MINUTE, 59 - Integer.parseInt(time.substring(3, 5)));
        DashboardActivity screen = Host.start(intent);
        // Its answers all in: the person, then the seven nights' pages after the placeholder
        ViewPager nights = screen.findViewById(R.id.pagerDuration);
        Host.waitUntil(() -> UserDefaults.getTargetId(0) != 0 && nights.getAdapter().getCount() == 8);
        return screen;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the scheduled alarm: AlarmReceiver starts RingtonePlayingService with its intent. */
    private RingtonePlayingService fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        // Lets the receiver run so that the service start is recorded before it is read.
        Host.idle();
        return startService(shadowOf(app).getNextStartedService());
    }

    /**
     * Checks that the intent targets RingtonePlayingService, then builds the service with it, runs
     * onCreate and one onStartCommand with start id 1, and registers its binder so a later bind
     * connects to this instance.
     */
    private RingtonePlayingService startService(Intent intent) {
        assertEquals(RingtonePlayingService.class.getName(), intent.getComponent().getClassName());
        RingtonePlayingService service = Robolectric.buildService(RingtonePlayingService.class, intent)
                .create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RingtonePlayingService.class), service.onBind(intent));
        return service;
    }

    /** Opens the alarm screen the service asked for; it binds the service, which starts ringing. */
    private AlarmActivity open() {
        // The alarm screen's intent is the next started activity, the one the service asked for.
        Intent intent = nextIntent();
        assertNotNull("the alarm screen was not opened", intent);
        AlarmActivity screen = Host.start(intent);
        Host.idle();
        return screen;
    }

    /**
     * True while the shadow Vibrator reports an active vibration.
     */
    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /**
     * The data source a player records for a raw resource of this app, used to compare against
     * what the players were given.
     */
    private static DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://com.welvario/" + id);
    }

    /**
     * The defaults read Chime, On, Disabled, Disabled. Choosing entries in rows 1 to 3 gives Off,
     * 10 min and 30 min, and both a new options screen and the snooze screen's tick still show
     * these choices.
     */
    @Test
    public void optionScreensReturnTheTappedChoiceWhichIsShownAndKept() {
        AlarmOptionActivity options = openOptions();
        assertEquals(Arrays.asList("Chime", "On", "Disabled", "Disabled"),
                Arrays.asList(value(options, 0), value(options, 1), value(options, 2), value(options, 3)));
        choose(options, 1, 1);
        choose(options, 2, 2);
        choose(options, 3, 2);
        assertEquals("Off", value(options, 1));
        assertEquals("10 min", value(options, 2));
        assertEquals("30 min", value(options, 3));

        // After a restart the list and each screen's tick show the kept choices.
        AlarmOptionActivity again = Host.start(AlarmOptionActivity.class);
        assertEquals(Arrays.asList("Off", "10 min", "30 min"),
                Arrays.asList(value(again, 1), value(again, 2), value(again, 3)));
        tap(row(again, 2));
        SnoozeActivity snooze = Host.next();
        // Only the stored choice's row, position 2 here, shows its tick; row 0 is checked as one
        // that does not.
        assertEquals(View.VISIBLE, row(snooze, 2).findViewById(R.id.tvCheck).getVisibility());
        assertEquals(View.INVISIBLE, row(snooze, 0).findViewById(R.id.tvCheck).getVisibility());
    }

    /**
     * Picking row 1 on the sound screen previews the fire alarm sound, and "Fire Alarm" is both
     * shown and stored.
     */
    @Test
    public void soundChoiceIsPreviewedAndKept() {
        AlarmOptionActivity options = openOptions();
        choose(options, 0, 1);
        // players.get(0) is the preview's player, the first one created in this test.
        assertEquals(raw(R.raw.fire_alarm), players.get(0).getDataSource());
        assertEquals("Fire Alarm", value(options, 0));
        assertEquals("Fire Alarm", UserDefaults.getAlarmSound());
    }

    @Test
    public void pickedSoundFileShowsItsTitleAndPlaysAtRingTime() {
        // A song in the device's media store; the content picker hands its uri over as text.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Morning Song");
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "morning.mp3");
        Uri song = Uri.parse(app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                .toString());

        AlarmOptionActivity options = openOptions();
        tap(row(options, 0));
        Intent request = nextIntent();
        SoundSettingActivity screen = Host.start(request);
        // Row 4 opens the system content picker for any audio type instead of a built-in sound.
        tap(row(screen, 4));
        Intent picker = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        // The picked uri comes back as the result data, and the row then shows the media store
        // title instead of the file name.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(song));
        assertEquals("Morning Song", ((TextView) row(screen, 4).findViewById(R.id.tvName)).getText().toString());
        screen.onBackPressed();
        shadowOf(options).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Morning Song", value(options, 0));

        // Kept across a restart: the title on the screen, the uri with its scheme for the player.
        assertEquals("Morning Song", ((TextView) row(Host.start(SoundSettingActivity.class), 4)
                .findViewById(R.id.tvName)).getText().toString());
        // The uri is kept with its content scheme, so it can be given to the player as it is.
        assertEquals("content", UserDefaults.getUriSound().getScheme());
        // The service is started with EXTRA "yes", as AlarmReceiver would start it, so no alarm
        // needs to be scheduled.
        RingtonePlayingService service = startService(new Intent(app, RingtonePlayingService.class)
                .putExtra(AlarmReceiver.EXTRA, "yes"));
        open();
        // After one timerPlay tick with 29000 ms left, the player holds the picked uri and plays
        // it.
        shadowOf(service.timerPlay).invokeTick(29000);
        assertEquals(DataSource.toDataSource(song.toString()), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void pickedFileThatCannotBePlayedKeepsItsNameAndTheAlarmRingsTheChime() {
        Uri gone = Uri.parse("file:///sdcard/Music/gone.mp3");
        // Gives no media info for this one uri and one second of audio for every other source, so
        // only the picked file cannot be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(gone.toString()))
                ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        AlarmOptionActivity options = openOptions();
        tap(row(options, 0));
        Intent request = nextIntent();
        SoundSettingActivity screen = Host.start(request);
        tap(row(screen, 4));
        shadowOf(screen).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(gone));
        // No preview runs, as its ticks would have no player
        assertFalse(shadowOf((CountDownTimer) Bedroom.field(screen, "timer")).hasStarted());
        screen.onBackPressed();
        shadowOf(options).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // With no media store entry for it, the label is the file name taken from the uri.
        assertEquals("gone.mp3", value(options, 0));

        RingtonePlayingService service = startService(new Intent(app, RingtonePlayingService.class)
                .putExtra(AlarmReceiver.EXTRA, "yes"));
        open();
        shadowOf(service.timerPlay).invokeTick(29000);
        // At ring time, the chime resource is played in place of the unplayable choice.
        assertEquals(raw(R.raw.chime), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    /**
     * Sets a recurring 07:10 alarm on the Dashboard with a 10 min snooze, then rings it, snoozes
     * it, rings it again and stops it.
     */
    @Test
    public void alarmSetOnTheDashboardRingsSnoozesAndStops() {
        UserDefaults.setSnoozeDuration("10 min");
        DashboardActivity dashboard = dashboard(new Intent(app, DashboardActivity.class), 7, 10);
        tap(dashboard, R.id.iconRecur);
        tap(dashboard, R.id.btnSet);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compares minutes of the day, 7 * 60 + 10 = 430, so the date of the trigger does not
        // matter.
        assertEquals(7 * 60 + 10, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));

        RingtonePlayingService service = fire(alarm);
        AlarmActivity screen = open();
        assertEquals("07:10 AM", text(screen, R.id.tvTime));
        shadowOf(service.timerPlay).invokeTick(29000);
        assertEquals(raw(R.raw.chime), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(vibrating());

        tap(screen, R.id.btnSnooze);
        assertTrue(screen.isFinishing());
        // The 10 min snooze runs for 10 * 60 * 1000 = 600000 ms. A tick with 599000 ms left shows
        // the sound and vibration are off, and finishing the timer opens the alarm screen again.
        assertEquals(10 * 60 * 1000, shadowOf(service.timerSnooze).getMillisInFuture());
        shadowOf(service.timerSnooze).invokeTick(599000);
        assertFalse(service.mediaPlayer.isPlaying());
        assertFalse(vibrating());
        shadowOf(service.timerSnooze).invokeFinish();
        screen = open();
        shadowOf(service.timerPlay).invokeTick(29000);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(vibrating());

        tap(screen, R.id.btnStop);
        assertFalse(service.mediaPlayer.isPlaying());
        assertFalse(vibrating());
        Intent back = nextIntent();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        // Stop returns to the Dashboard with EXTRA_RECUR 1, the recurrence switched on by the
        // iconRecur tap.
        assertEquals(1, back.getIntExtra("EXTRA_RECUR", -1));
    }

    @Test
    public void stopWithRepeatArmsTheAlarmAgainAtTheSameTimeNextDay() {
        // With recurrence on, Stop leads to a Dashboard that schedules the alarm again.
        UserDefaults.setRecur(1);
        // Stop within the alarm's minute, then a minute after it
        for (int late = 0; late <= 1; late++) {
            Calendar rang = Calendar.getInstance();
            rang.set(Calendar.SECOND, 0);
            rang.set(Calendar.MILLISECOND, 0);
            // With late 0 the stop falls within the alarm's minute, and with late 1 a minute after
            // it; both must land on the stored time tomorrow, e.g. 07:10 today becomes 07:10
            // tomorrow, not 07:11.
            rang.add(Calendar.MINUTE, -late);
            // Stored as 12-hour text such as "07:10 AM"; Locale.US fixes the AM/PM marker.
            UserDefaults.setTime(new SimpleDateFormat("hh:mm a", Locale.US).format(rang.getTime()));
            tap(Host.start(AlarmActivity.class), R.id.btnStop);
            // Opens the Dashboard from the intent that Stop started, at the same stored time.
            dashboard(nextIntent(), UserDefaults.getTime());
            ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
            rang.add(Calendar.DATE, 1);
            assertEquals(rang.getTimeInMillis(), alarm.getTriggerAtMs());
            // The scheduled pending intent targets AlarmReceiver with EXTRA_ALARM set to "yes".
            Intent ring = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), ring.getComponent().getClassName());
            assertEquals("yes", ring.getStringExtra(DashboardActivity.EXTRA_ALARM));
        }
    }

    @Test
    public void optionScreenLeftWithoutATapKeepsItsStoredChoice() {
        AlarmOptionActivity options = openOptions();
        // A choice of -1 presses back without a tap, so the stored "Disabled" must survive; the
        // change to row 1 in between still takes effect as "Off".
        choose(options, 2, -1);
        choose(options, 1, 1);
        choose(options, 3, -1);
        assertEquals(Arrays.asList("Off", "Disabled", "Disabled"),
                Arrays.asList(value(options, 1), value(options, 2), value(options, 3)));
        // The next Set reads the smart-wake length as a number of minutes
        tap(dashboard(new Intent(app, DashboardActivity.class), 7, 10), R.id.btnSet);
        // With smart wake left disabled, the trigger is the alarm time itself, 430 minutes into
        // the day, with nothing subtracted.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7 * 60 + 10, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
    }

    @Test
    public void ringUsesTheStoredVibrationSoundAndSnoozeLabels() {
        UserDefaults.setVibration("Off");
        UserDefaults.setAlarmSound("None");
        RingtonePlayingService service = startService(new Intent(app, RingtonePlayingService.class)
                .putExtra(AlarmReceiver.EXTRA, "yes"));
        open();
        shadowOf(service.timerPlay).invokeTick(29000);
        assertFalse(vibrating());
        // With the sound set to "None" the service creates no player, so mediaPlayer stays null
        // after the tick.
        assertNull(service.mediaPlayer);

        String[] labels = {"Disabled", "5 min", "10 min", "15 min", "20 min", "30 min"};
        int[] minutes = {0, 5, 10, 15, 20, 30};
        // Each label maps to its minutes times 60000 ms, e.g. "15 min" gives 900000 and "Disabled"
        // gives 0. A new service is built for each label so that each one reads the stored value
        // afresh.
        for (int i = 0; i < labels.length; i++) {
            UserDefaults.setSnoozeDuration(labels[i]);
            service = startService(new Intent(app, RingtonePlayingService.class).putExtra(AlarmReceiver.EXTRA, "yes"));
            service.onSnooze();
            assertEquals(labels[i], minutes[i] * 60 * 1000, shadowOf(service.timerSnooze).getMillisInFuture());
        }
    }

    /** Smart wake 15 min, alarm 07:10: the Dashboard sets it for 06:55 and the service starts polling. */
    private RingtonePlayingService smartWakeStarted(DashboardActivity dashboard) {
        UserDefaults.setSmartWakeDuration("15 min");
        tap(dashboard, R.id.btnSet);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // 15 minutes before 07:10 is 06:55, which is 6 * 60 + 55 = 415 minutes into the day.
        assertEquals(6 * 60 + 55, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        RingtonePlayingService service = fire(alarm);
        // No alarm screen opens at the trigger; the polling timer runs instead.
        assertNull(nextIntent());
        assertTrue(shadowOf(service.timer).hasStarted());
        return service;
    }

    /**
     * Files a "light" sleep record for today under the test's sensor, between the given times,
     * e.g. 07:05:00 to 07:20:00.
     */
    private void sleepRecord(String from, String to) {
        backend().addSleepRecord(device, LocalDate.now() + "T" + from, LocalDate.now() + "T" + to, "light");
    }

    /**
     * A light record starting at 07:05, between the 06:55 trigger and the 07:10 alarm, is found on
     * the tick, and the service then opens AlarmActivity.
     */
    @Test
    public void smartWakeRingsAtThePollThatFindsSleepInTheWindow() {
        RingtonePlayingService service = smartWakeStarted(dashboard(new Intent(app, DashboardActivity.class), 7, 10));
        sleepRecord("07:05:00", "07:20:00");
        shadowOf(service.timer).invokeTick(15 * 60 * 1000);
        // The poll's request is answered asynchronously, so the test waits for the started
        // activity.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AlarmActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void smartWakeIgnoresSleepOutsideTheWindowAndRingsAtItsEnd() throws Exception {
        RingtonePlayingService service = smartWakeStarted(dashboard(new Intent(app, DashboardActivity.class), 7, 10));
        // The window's minutes in other hours, and the hours of the window at other minutes.
        sleepRecord("03:30:00", "03:50:00");
        sleepRecord("08:05:00", "08:20:00");
        sleepRecord("06:30:00", "06:50:00");
        sleepRecord("07:30:00", "07:50:00");
        shadowOf(service.timer).invokeTick(15 * 60 * 1000);
        // Gives the poll's replies about 100 * 10 = 1000 ms of real time, with idling, to arrive,
        // so the missing alarm screen is a real result.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        assertNull(nextIntent());
        // Only the timer's finish opens the alarm screen here.
        shadowOf(service.timer).invokeFinish();
        assertEquals(AlarmActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * Starting the service again replaces the running poll timer, and cancelling from the
     * Dashboard stops the poll.
     */
    @Test
    public void alarmStartedAgainOrCancelledInTheSmartWakeWindowStopsTheRunningPoll() {
        DashboardActivity dashboard = dashboard(new Intent(app, DashboardActivity.class), 7, 10);
        RingtonePlayingService service = smartWakeStarted(dashboard);
        CountDownTimer first = service.timer;
        // A second start with EXTRA "yes" stops the first poll timer and starts a new one.
        service.onStartCommand(new Intent(app, RingtonePlayingService.class).putExtra(AlarmReceiver.EXTRA, "yes"), 0, 2);
        assertFalse(shadowOf(first).hasStarted());
        assertTrue(shadowOf(service.timer).hasStarted());
        // Cancelling on the Dashboard starts the service with EXTRA "no"; delivering that intent
        // stops the running poll.
        tap(dashboard, R.id.iconCancelAlarm);
        Intent no = shadowOf(app).getNextStartedService();
        assertEquals("no", no.getStringExtra(AlarmReceiver.EXTRA));
        service.onStartCommand(no, 0, 3);
        assertFalse(shadowOf(service.timer).hasStarted());
    }
}
