/*
 * Exercises the Dashboard against backend data that each test seeds through Host.backend():
 * people, sensors, sleep records and links. Each test signs in a fresh account, launches the app
 * through its launcher intent, and waits for the asynchronous loads before it checks the night
 * pages, the people list, the wake-alarm wheels, the AlarmManager entries and the drawer's links.
 * Robolectric's main looper only moves when idleFor is called, so the helpers advance it by fixed
 * amounts: for layout, the drawer animation and wheel scrolls. Other test classes reuse newEmail,
 * person, launch and row.
 */
package com.welvario;

import static com.welvario.Host.backend;
import static com.welvario.Host.nextIntent;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvario.api.API;
import com.welvario.api.request.CreateTarget;
import com.welvario.stubs.BackendServer;
import com.welvario.utils.UserDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

/** The Dashboard: people, nights, last night, the wake alarm and the drawer (jobs B1-B3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

    // The morning the Dashboard shows: today, or tomorrow after 18:59
    private static final LocalDate MORNING = LocalTime.now().getHour() > 18
            ? LocalDate.now().plusDays(1) : LocalDate.now();

    /**
     * Counts the emails made in this JVM; together with nanoTime in the address, it keeps the
     * accounts of different tests apart on the shared backend.
     */
    private static int accounts;

    static String newEmail() {
        return "dash" + (++accounts) + "-" + System.nanoTime() + "@example.com";
    }

    // A night of the device from 23:00 on its evening: light, then deep minutes
    static void night(String device, LocalDate evening, int light, int deep) {
        // For light 180 and deep 270, this stores Light from 23:00 to 02:00 and Deep from 02:00 to
        // 06:30 the next morning. That adds up to 450 minutes, which a night page shows as "7 30".
        // The times are sent as LocalDateTime ISO text, without a zone.
        LocalDateTime start = evening.atTime(23, 0);
        backend().addSleepRecord(device, start.toString(), start.plusMinutes(light).toString(), "Light");
        backend().addSleepRecord(device, start.plusMinutes(light).toString(),
                start.plusMinutes(light + deep).toString(), "Deep");
    }

    // A person of the account with a sensor; returns the device id
    static String person(String email, String name) {
        // nanoTime keeps device ids distinct across tests that share the backend. The returned id
        // is also what BackendServer.macOf maps to the MAC the app stores.
        String device = "DEV" + System.nanoTime();
        backend().addSensor(backend().addTarget(email, name, "1980-05-17"), device, "Europe/Berlin");
        return device;
    }

    static DashboardActivity launch() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Starts the activity the launcher intent names; Host.next hands back the activity opened
        // after it, which callers use as the Dashboard.
        Host.start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        return Host.next();
    }

    static ViewPager pager(Activity screen) {
        return screen.findViewById(R.id.pagerDuration);
    }

    // The hours and minutes that the night page at this position shows
    private static String page(DashboardActivity screen, int position) {
        ViewPager pager = pager(screen);
        // Asks the pager's adapter for the fragment at that position and reads its hour and minute
        // views. A 365-minute night therefore reads "6 5", not "06 05".
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        return ((TextView) view.findViewById(R.id.tvHour)).getText() + " "
                + ((TextView) view.findViewById(R.id.tvMinutes)).getText();
    }

    // A row of the list once the next frame has laid it out (the looper's clock stands still otherwise)
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void openDrawer(Activity screen) {
        ((DrawerLayout) screen.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        // The drawer slides open over time; one second of looper time lets it finish, so taps on
        // its rows land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void showsPeopleAndTheirNightsAndReloadsForAnotherPerson() {
        String email = Host.signIn(newEmail());
        String token = UserDefaults.getUser().getData().getAccessToken();
        String ann = person(email, "Ann");
        String bo = person(email, "Bo");
        night(ann, MORNING.minusDays(1), 180, 270);
        night(ann, MORNING.minusDays(2), 200, 165);
        night(bo, MORNING.minusDays(1), 100, 210);

        DashboardActivity screen = launch();
        // Waiting for both the asleep time and the 8 pages makes sure the first person's nights
        // have loaded, not just the screen.
        waitUntil(() -> "23:00".equals(text(screen, R.id.tvAsleep)) && pager(screen).getAdapter().getCount() == 8);
        // The launch is expected to replace the access token that the sign-in stored.
        assertNotEquals(token, UserDefaults.getUser().getData().getAccessToken());
        RecyclerView people = screen.findViewById(R.id.listPeople);
        assertEquals(2, people.getAdapter().getItemCount());
        // The first person, Ann, is selected at first, so her device's MAC is the one stored.
        waitUntil(() -> BackendServer.macOf(ann).equals(UserDefaults.getMacAddress()));
        // The pager starts on its last page, 7, which holds last night: 180+270=450 minutes is "7
        // 30", and the night before, 200+165=365, is "6 5". The wake time is 23:00 plus 450
        // minutes, 06:30.
        assertEquals(7, pager(screen).getCurrentItem());
        assertEquals("7 30", page(screen, 7));
        assertEquals("6 5", page(screen, 6));
        assertEquals("06:30", text(screen, R.id.tvAwake));
        openDrawer(screen);
        Host.screenshot(screen, "dashboard-drawer");
        assertEquals("Bo", ((TextView) row(people, 1).findViewById(R.id.tvName)).getText().toString());

        // Selecting Bo reloads everything: 100+210=310 minutes gives "5 10" and a wake time of
        // 04:10. Page 6 shows "0 0" because Bo has no record for that night.
        tap(row(people, 1));
        waitUntil(() -> "04:10".equals(text(screen, R.id.tvAwake)) && pager(screen).getAdapter().getCount() == 8);
        assertEquals("5 10", page(screen, 7));
        assertEquals("0 0", page(screen, 6));
        waitUntil(() -> BackendServer.macOf(bo).equals(UserDefaults.getMacAddress()));
        Host.screenshot(screen, "dashboard");
    }

    @Test
    public void aPersonWithoutSensorIsToldAndHasNoMac() throws Exception {
        String email = Host.signIn(newEmail());
        // The account's own person, still without a sensor
        CreateTarget me = new CreateTarget();
        me.setName("Ann");
        me.setBirthday("1980-05-17");
        me.setAccountOwner(true);
        // The target is made the account owner through the app's own API, so the Dashboard finds
        // the owner but no sensor for it.
        API.service().updateTarget(backend().addTarget(email, "Ann", "1980-05-17"), me).execute();
        DashboardActivity screen = launch();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No sensor found", ShadowToast.getTextOfLatestToast());
        // No MAC is stored for a person without a sensor; the night pages still load.
        assertEquals("", UserDefaults.getMacAddress());
        waitUntil(() -> pager(screen).getAdapter().getCount() == 8);
    }

    // Turns a clock wheel by this many rows, as a fling does, and lets it settle
    private static void turn(RecyclerView wheel, int rows) {
        // A negative row count scrolls back. The three seconds of looper time let the smooth
        // scroll run and settle before the next step.
        int first = ((LinearLayoutManager) wheel.getLayoutManager()).findFirstVisibleItemPosition();
        wheel.smoothScrollToPosition(first + rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void setsCollapsesRepeatsAndCancelsTheWakeAlarm() {
        Host.signIn(newEmail());
        // With a 30-minute smart-wake window, the alarm is set 30 minutes before the chosen wake
        // time, as the trigger check below shows.
        UserDefaults.setSmartWakeDuration("30 min");
        DashboardActivity screen = launch();
        // From 01:00 down to 07:30
        turn(screen.findViewById(R.id.listHour), -6);
        turn(screen.findViewById(R.id.listMinutes), -30);
        tap(screen, R.id.tvAm);
        ((View) screen.findViewById(R.id.tvTimeLarge).getParent().getParent()).scrollTo(0, 300);
        // Lets the scroll above be drawn before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Host.screenshot(screen, "dashboard-wheels");
        tap(screen, R.id.btnSet);

        // The wheels' rows carry the id tvTime too
        assertEquals("07:30", ((TextView) screen.findViewById(R.id.lnAlarmMenu).findViewById(R.id.tvTime)).getText());
        assertEquals("AM", text(screen, R.id.tvUnit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnAlarmMenu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvTimeLarge).getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // If 07:30 has already passed today, for example at 08:00, the wake time moves to
        // tomorrow. The expected trigger is then 07:00 tomorrow, local time.
        LocalDateTime wake = LocalDate.now().atTime(7, 30);
        if (wake.isBefore(LocalDateTime.now())) {
            wake = wake.plusDays(1);
        }
        assertEquals(wake.minusMinutes(30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The alarm's intent targets AlarmReceiver and carries "yes" under EXTRA_ALARM.
        assertEquals("yes", fired.getStringExtra(DashboardActivity.EXTRA_ALARM));
        Host.screenshot(screen, "dashboard-alarm");

        // The recur icon toggles the stored value between 1 and 0 on each tap.
        tap(screen, R.id.iconRecur);
        assertEquals(1, UserDefaults.getRecur());
        tap(screen, R.id.iconRecur);
        assertEquals(0, UserDefaults.getRecur());

        // Tapping the small time brings the wheels back, and Set schedules again, so there is an
        // alarm to cancel.
        tap(screen, R.id.lnTimeSmall);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvTimeLarge).getVisibility());
        tap(screen, R.id.btnSet);
        tap(screen, R.id.iconCancelAlarm);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvTimeLarge).getVisibility());
        // Cancelling is expected to be the app's first broadcast in this test, and it carries "no"
        // under EXTRA_ALARM.
        Intent no = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("no", no.getStringExtra(DashboardActivity.EXTRA_ALARM));
    }

    @Test
    public void aReopenedDashboardCancelsTheAlarmSetBefore() {
        Host.signIn(newEmail());
        DashboardActivity first = launch();
        tap(first, R.id.btnSet);
        // Set with the untouched wheels schedules exactly one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // A second launch must show the alarm set by the first Dashboard, and its cancel must
        // remove that earlier entry from AlarmManager.
        DashboardActivity again = launch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lnAlarmMenu).getVisibility());
        tap(again, R.id.iconCancelAlarm);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvTimeLarge).getVisibility());
    }

    @Test
    public void drawerOpensSettingsAndDevicesAndRefreshesOnceOnReturn() {
        String email = Host.signIn(newEmail());
        String ann = person(email, "Ann");
        night(ann, MORNING.minusDays(1), 180, 270);
        DashboardActivity screen = launch();
        waitUntil(() -> "23:00".equals(text(screen, R.id.tvAsleep)) && pager(screen).getAdapter().getCount() == 8);
        openDrawer(screen);
        RecyclerView settings = screen.findViewById(R.id.listSetting);

        tap(row(settings, 0));
        // The first settings row opens account settings and the second opens the device list.
        assertEquals(AccountSettingActivity.class.getName(), nextIntent().getComponent().getClassName());

        tap(row(settings, 1));
        // The request intent is kept so the list's result can be paired with it later.
        Intent request = nextIntent();
        AddDeviceActivity devices = Host.start(request);
        // A night arrives while the device list is open
        night(ann, MORNING.minusDays(2), 200, 165);
        devices.onBackPressed();
        // Robolectric does not pass the finished activity's result back by itself, so it is handed
        // to the Dashboard here.
        shadowOf(screen).receiveResult(request, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        waitUntil(() -> "6 5".equals(page(screen, 6)));
        // The count stays 8 and page 7 is unchanged. The refresh therefore replaced the pages
        // rather than adding to them, while page 6 picked up the new night.
        assertEquals(8, pager(screen).getAdapter().getCount());
        assertEquals("7 30", page(screen, 7));
    }

    @Test
    public void signOutClearsTheUserCancelsTheAlarmAndReturnsToSignIn() {
        Host.signIn(newEmail());
        DashboardActivity screen = launch();
        tap(screen, R.id.btnSet);
        openDrawer(screen);
        tap(screen, R.id.tvSignOut);
        Intent next = nextIntent();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // With CLEAR_TASK, back cannot return to the signed-out Dashboard.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserDefaults.getUser());
        // Signing out also removes the alarm that Set scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
