/*
 * Runs the main dashboard screen: a 12-hour alarm picker built from two scrolling number lists, a
 * pager of past nights' sleep durations, last night's sleep and wake times, a drawer of people and
 * settings, and a master sleep switch. Startup refreshes the account token; that success loads the
 * people list, which picks a target, looks up its sensor's MAC address, and loads a week of sleep
 * summaries and the last night. Shared fields connect the steps: hour, minute and unit feed
 * setTime, which fills calSet for onMinimizeTime to schedule, while dates, times, currentDate and
 * currentPosition keep the pager and the date label in step. Turning the switch on subscribes to
 * the sensor's MQTT status topic for IFTTT and nightlight triggers and starts Philips Hue and LIFX
 * light scenes; turning it off disconnects and switches those lights off.
 */
package com.welvario;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.adapter.ClockAdapter;
import com.welvario.adapter.PeopleNavAdapter;
import com.welvario.adapter.ScreenSlidePagerAdapter;
import com.welvario.adapter.SettingsNavAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.IFTTT;
import com.welvario.api.LIFX;
import com.welvario.api.Philips;
import com.welvario.api.request.LIFXRequest;
import com.welvario.api.request.PhilipsRequest;
import com.welvario.api.request.RefreshRequest;
import com.welvario.api.request.SleepRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.LIFXLight;
import com.welvario.api.response.ResponseLIFX;
import com.welvario.api.response.ResponseSensorById;
import com.welvario.api.response.ResponseSleepSummary;
import com.welvario.api.response.ResponseSleepTime;
import com.welvario.api.response.ResponseTarget;
import com.welvario.api.response.ResponseTargetById;
import com.welvario.api.response.ResponseUser;
import com.welvario.api.response.SleepSummaries;
import com.welvario.api.response.Target;
import com.welvario.api.response.Targets;
import com.welvario.base.ToolbarActivity;
import com.welvario.model.NavDrawerItem;
import com.welvario.model.PhilipsLights;
import com.welvario.utils.UserDefaults;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.orhanobut.hawk.Hawk;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class DashboardActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listHour)
    RecyclerView listHour;
    @BindView(R.id.listMinutes)
    RecyclerView listMinutes;
    @BindView(R.id.listSetting)
    RecyclerView listSetting;
    @BindView(R.id.listPeople)
    RecyclerView listPeople;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawerView)
    LinearLayout mDrawerList;
    @BindView(R.id.tvNextAlarm)
    TextView tvNextAlarm;
    @BindView(R.id.tvLastNight)
    TextView tvLastNight;
    /**
     * Pager of nightly sleep durations, one page per day, which addDurationSleep fills a week at a
     * time around an initial empty page.
     */
    @BindView(R.id.pagerDuration)
    ViewPager pagerDuration;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.iconRecur)
    ImageView iconRecur;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    /**
     * Display only: it is disabled in onViewCreated and setTime moves its progress to the rounded
     * hours left until the alarm.
     */
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tvSleepTarget)
    TextView tvSleepTarget;
    @BindView(R.id.tvSleepDuration)
    TextView tvSleepDuration;
    @BindView(R.id.tvPm)
    TextView tvPm;
    @BindView(R.id.tvAm)
    TextView tvAm;
    /**
     * Master switch; its listener starts or stops all MQTT listening, wake actions and light
     * scenes at once.
     */
    @BindView(R.id.switchSleep)
    SwitchCompat switchSleep;
    @BindView(R.id.tvStartDay)
    TextView tvStartDay;
    @BindView(R.id.tvAsleep)
    TextView tvAsleep;
    @BindView(R.id.tvAwake)
    TextView tvAwake;
    @BindView(R.id.tvEndDay)
    TextView tvEndDay;
    @BindView(R.id.tvTonight)
    TextView tvTonight;
    /**
     * lnAlarmMenu is shown when an alarm is set, and tvTimeLarge with lnSleepTarget when none is.
     * Every place that switches between these two states sets all three views together, so a new
     * one should too.
     */
    @BindView(R.id.lnAlarmMenu)
    LinearLayout lnAlarmMenu;
    @BindView(R.id.lnTimeSmall)
    LinearLayout lnTimeSmall;
    @BindView(R.id.tvTimeLarge)
    FrameLayout tvTimeLarge;
    @BindView(R.id.lnSleepTarget)
    LinearLayout lnSleepTarget;
    @BindView(R.id.mainView)
    LinearLayout mainView;

    /**
     * Created in setupDrawerToggle and kept in a field because onPostCreate and
     * onConfigurationChanged forward to it.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Picker state as text: hour is two digits from 01 to 12, minute two digits from 00 to 59, and
     * unit the AM or PM label. Only hourBefore gets an initial value; it remembers the last hour
     * seen while scrolling so that a crossing between 11 and 12 can flip AM and PM.
     */
    private String hour, minute, unit, hourBefore = "01";

    /**
     * Drawer adapter for people, replaced each time setListPeople succeeds; its own click listener
     * reads the tapped target back from it.
     */
    private PeopleNavAdapter navDrawerListAdapter;
    /**
     * Header date in the device locale: full weekday name, short month name and two-digit day.
     */
    private SimpleDateFormat todayDateFormat = new SimpleDateFormat("EEEE MMM dd", Locale.getDefault());

    /**
     * recurId is 1 when the alarm repeats and 0 otherwise. targetId is the person whose data every
     * sleep request asks for, and 0 when the account has no targets.
     */
    private int recurId, targetId;
    /**
     * isAm mirrors which of the AM and PM labels is highlighted. isAddingPage is true while
     * addDurationSleep inserts pages, so the page-change listener ignores the selection changes
     * this causes.
     */
    private boolean isAm, hasStartSleep, isAddingPage;
    /**
     * Alarm moment computed by setTime and read by onMinimizeTime, which shifts it earlier by the
     * smart wake window before scheduling.
     */
    private Calendar calSet = Calendar.getInstance();
    /**
     * Written by setAlarm and by cancelAlarm; cancelAlarm rebuilds all three itself instead of
     * relying on what setAlarm left.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Intent receiverIntent;
    private ScreenSlidePagerAdapter pagerAdapter;
    /**
     * totalDates collects every day loaded into the pager, kept in calendar order; dates holds
     * only the days of the latest load, which addDurationSleep walks to build pages.
     */
    private List<Date> totalDates = new ArrayList<>();
    private List<Date> dates = new ArrayList<>();
    /**
     * MAC address of the current target's first sensor, used as the prefix of the MQTT status
     * topic; it is set to empty when the target has no sensor.
     */
    private String macAddress;
    /**
     * Day shown in the header; each page change moves it one day and setTextTime resets it.
     */
    private Date currentDate;
    /**
     * Pager position that currentDate belongs to. A newly prepended week puts the latest day at
     * position 7, and onPageSelected compares the new position with this one to tell forward from
     * back.
     */
    private int currentPosition = 7;
    /**
     * client listens for the IFTTT sleep triggers and clientAutoNightLight for the nightlight;
     * each connect call replaces the field with a new client.
     */
    private MqttAndroidClient client, clientAutoNightLight;
    /**
     * Sleep duration text, hours and minutes separated by a space, one entry per loaded day in
     * date order; the whole list is saved to UserDefaults after each page is added.
     */
    private List<String> times = new ArrayList<>();
    /**
     * Lights chosen for each feature, reread from UserDefaults before use. A light counts as
     * configured only when it is non-null and has a non-empty id.
     */
    private PhilipsLights autoNightlightPhilip, smartlightSunrisePhilip, smartlightSunsetPhilip;
    private LIFXLight autoNightlightLifx, smartlightSunriseLifx, smartlightSunsetLifx;

    // Debug tag, for logging
    final static String TAG = "zxc";

    // Name of actions
    public static final String EXTRA_HOUR = "EXTRA_HOUR";
    /**
     * EXTRA_HOUR and EXTRA_MINUTE are also the Hawk keys under which the picker scroll positions
     * are saved.
     */
    public static final String EXTRA_MINUTE = "EXTRA_MINUTE";
    /**
     * Value passed to setWakeAction for both IFTTT wake actions; its hash code is their
     * PendingIntent request code.
     */
    public static final String EXTRA_IFTTT = "EXTRA_IFTTT";
    public static final String EXTRA_ALARM = "EXTRA_ALARM";
    public static final String EXTRA_TARGET = "EXTRA_TARGET";
    /**
     * Value passed to setWakeAction for the sunrise lights, giving them a request code apart from
     * the IFTTT one.
     */
    public static final String EXTRA_SMARTLIGHT_SUNRISE = "EXTRA_SMARTLIGHT_SUNRISE";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // See which child activity is calling us back.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one setListSetting uses when it opens the Devices screen.
            if (requestCode == 1) {
                // The refresh loads the nights again: start from an empty pager, as choosing a person does
                pagerAdapter.clearPages();
                times = new ArrayList<>();
                // refreshToken only sends a request; setTextTime right after it rebuilds dates,
                // which the setListPeople call on its success path reads.
                refreshToken();
                setTextTime();
            }
            // Request 2 only redraws the header date and the tonight labels, leaving the pager as
            // it is.
            if (requestCode == 2) {
                setTextTime();
            }
        }
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void onViewCreated() {
        refreshToken();
        setTextTime();
        title.setText(R.string.dashboard);
        mDrawerToggle = setupDrawerToggle();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // A scrim colour of 0 is fully transparent, so the content is not dimmed while the drawer
        // is open; the drawer's content shift in setupDrawerToggle takes its place.
        mDrawerLayout.setScrimColor(0);
        mDrawerLayout.setDrawerShadow(R.drawable.shadow_drawer, Gravity.END);

        // The stored time has the form onMinimizeTime writes, hour:minute unit; for example 07:30
        // PM splits into hour 07, minute 30 and unit PM. The value must hold both a colon and a
        // space, or the index lookups throw.
        String[] time = UserDefaults.getTime().split(":");
        hour = time[0];
        String[] minutes = time[1].split(" ");
        minute = minutes[0];
        unit = minutes[1];
        // Any unit other than the exact text AM is treated as PM here.
        if (unit.equals("AM")) {
            isAm = true;
            tvPm.setBackgroundResource(0);
            tvAm.setBackgroundResource(R.drawable.bg_round_stroke);
        } else {
            isAm = false;
            tvAm.setBackgroundResource(0);
            tvPm.setBackgroundResource(R.drawable.bg_round_stroke);
        }


        recurId = UserDefaults.getRecur();
        if (recurId == 1) {
            iconRecur.setImageResource(R.drawable.recur_selected);
        } else {
            iconRecur.setImageResource(R.drawable.icon_refresh);
        }

        // The user cannot drag the bar; it only shows the hours left until the alarm.
        seekBar.setEnabled(false);

        UserDefaults.setRecur(recurId);

        tvTime.setText(hour + ":" + minute);
        tvUnit.setText(unit);
        // Tapping the compact time shows the large picker again; the alarm stays scheduled and the
        // stored alarm flag is left unchanged.
        lnTimeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTimeLarge.setVisibility(View.VISIBLE);
                lnAlarmMenu.setVisibility(View.GONE);
                lnSleepTarget.setVisibility(View.VISIBLE);
            }
        });
        // EXTRA_RECUR decides what this launch does to the alarm. Bundle.getInt returns 0 when the
        // key is absent, so a launch that carries any extras but no EXTRA_RECUR takes case 0,
        // clearing the alarm flag and the stored set time.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int recurValue = bundle.getInt("EXTRA_RECUR");
            switch (recurValue) {
                case 0:
                    UserDefaults.hasSetAlarm(false);
                    // 0 0 follows the hour-and-minute form that setTime writes and setWakeAction
                    // splits on a space.
                    UserDefaults.setTimeSet("0 0");
                    break;
                case 1:
                    // Repeat is on: arm the next alarm at the stored time, as Set does
                    onMinimizeTime();
                    break;
                default:
                    break;
            }
        }

        // Chooses which panel to show from the stored flag, read after the recur handling above
        // may have changed it.
        boolean hasSetAlarm = UserDefaults.getSetAlarm();
        if (hasSetAlarm) {
            lnAlarmMenu.setVisibility(View.VISIBLE);
            tvTimeLarge.setVisibility(View.GONE);
            lnSleepTarget.setVisibility(View.GONE);
        } else {
            tvTimeLarge.setVisibility(View.VISIBLE);
            lnAlarmMenu.setVisibility(View.GONE);
            lnSleepTarget.setVisibility(View.VISIBLE);
        }
        // The stored state is restored before the listener is attached, so restoring it starts or
        // stops nothing.
        switchSleep.setChecked(UserDefaults.getSwitchMaster());
        switchSleep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The new state is stored first, so it is kept even if a later step throws.
                UserDefaults.setSwitchMaster(isChecked);

                if (isChecked) {

                    // Play selected sound, if sleep sound is enabled
                    if (UserDefaults.isSleepSoundEnabled()) {
                        MediaPlayerControl.SoundPlayer(DashboardActivity.this,UserDefaults.getSleepSound());
                    }

                    // Connect mqtt for checking trigger "In Bed" and "Asleep" for IFTTT action 1
                    if (UserDefaults.getIftttAsleep1Enabled() && UserDefaults.getSetAlarm()) {
                        connectToBroker();
                    }
                    // Connect mqtt for checking trigger "In Bed" and "Asleep" for IFTTT action 2, unless
                    // action 1 did: one client checks both actions
                    else if (UserDefaults.getIftttAsleep2Enabled() && UserDefaults.getSetAlarm()) {
                        connectToBroker();
                    }

                    // Alarm for Wake Action 1
                    if (UserDefaults.getIftttAwake1Enabled() && UserDefaults.getSetAlarm()) {
                        setWakeAction(EXTRA_IFTTT);
                    }

                    // Alarm for Wake Action 2
                    if (UserDefaults.getIftttAwake2Enabled() && UserDefaults.getSetAlarm()) {
                        // Awake 1 and Awake 2 both pass EXTRA_IFTTT, so they share one
                        // PendingIntent and one scheduled alarm between them.
                        setWakeAction(EXTRA_IFTTT);
                    }

                    // Alarm for Smartlight Sunrise
                    if (UserDefaults.getSmartLightSunriseEnabled() && UserDefaults.getSetAlarm()) {
                        // Sunrise passes its own extra, so its PendingIntent and alarm are apart
                        // from the IFTTT one.
                        setWakeAction(EXTRA_SMARTLIGHT_SUNRISE);
                    }

                    // Unlike the wake actions, sunset does not need an alarm to be set; it starts
                    // its lights at once.
                    if (UserDefaults.getSmartLightSunsetEnabled()) {
                        smartlightSunsetPhilip = UserDefaults.getSmartLightSunset();
                        smartlightSunsetLifx = UserDefaults.getLifxSmartlightSunset();

                        // Smartlight Sunset through Philips Hue Bridge
                        if (smartlightSunsetPhilip != null && !"".equals(smartlightSunsetPhilip.getId())) {
                            // Starts the two-step Hue sunset: a visible on state first, then the
                            // slow fade to zero brightness.
                            setFirstSmartLightSunset();
                        }

                        // LIFX Smartlight Sunset
                        if (smartlightSunsetLifx != null && !"".equals(smartlightSunsetLifx.getId())) {
                            // Starts the two-step LIFX sunset; both Hue and LIFX run when both
                            // lights are configured.
                            setFirstLifxSmartlightSunset();
                        }
                    }

                    // Enable Auto nightlight
                    if (UserDefaults.getAutoNightlightEnabled()) {
                        // Uses its own MQTT client, so the nightlight works whether or not an
                        // IFTTT action is enabled.
                        connectBrokerAutoNightLight();
                    }

                } else {
                    // Switching off stops any sleep sound, then releases both MQTT clients and
                    // turns every configured light off.
                    MediaPlayerControl.stopPlayer();

                    // Disconnect mqtt to stop checking IFTTT trigger
                    if (client != null && client.isConnected()) {
                        try {
                            client.disconnect();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                        client.unregisterResources();
                    }

                    // Disconnect mqtt to stop checking Auto Nightlight
                    if (clientAutoNightLight != null && clientAutoNightLight.isConnected()) {
                        try {
                            clientAutoNightLight.disconnect();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                        clientAutoNightLight.unregisterResources();
                    }

                    // Load the saved lights so they can be turned off
                    smartlightSunsetPhilip = UserDefaults.getSmartLightSunset();
                    smartlightSunsetLifx = UserDefaults.getLifxSmartlightSunset();

                    autoNightlightLifx = UserDefaults.getLifxAutoNightlight();
                    smartlightSunriseLifx = UserDefaults.getLifxSmartlightSunrise();

                    autoNightlightPhilip = UserDefaults.getAutoNightlight();
                    smartlightSunrisePhilip = UserDefaults.getSmartLightSunrise();

                    // Turn off Smartlight Sunset
                    if (smartlightSunsetPhilip != null && !"".equals(smartlightSunsetPhilip.getId()) && UserDefaults.getSmartLightSunsetEnabled() == true) {
                        turnOffSmartLightSunset();
                    }

                    // Turn off LIFX Smartlight Sunrise
                    if (smartlightSunriseLifx != null && !"".equals(smartlightSunriseLifx.getId()) && UserDefaults.getSmartLightSunriseEnabled() == true) {
                        turnOffLifx(smartlightSunriseLifx.getId(), UserDefaults.getTokenLifxSmartLightSunrise());
                    }

                    // Turn off LIFX Smartlight Sunset
                    if (smartlightSunsetLifx != null && !"".equals(smartlightSunsetLifx.getId()) && UserDefaults.getSmartLightSunsetEnabled() == true) {
                        turnOffLifx(smartlightSunsetLifx.getId(), UserDefaults.getTokenLifxSmartLightSunset());
                    }

                    // Turn off Auto Nightlight
                    if (autoNightlightPhilip != null && !"".equals(autoNightlightPhilip.getId()) && UserDefaults.getAutoNightlightEnabled() == true) {
                        turnOffAutoNightLight();
                    }

                    // Turn off LIFX Auto Nightlight
                    if (autoNightlightLifx != null && !"".equals(autoNightlightLifx.getId()) && UserDefaults.getAutoNightlightEnabled() == true) {
                        turnOffLifx(autoNightlightLifx.getId(), UserDefaults.getTokenLifxAutoNightlight());
                    }

                    // Turn off Smartlight Sunrise
                    if (smartlightSunrisePhilip != null && !"".equals(smartlightSunrisePhilip.getId()) && UserDefaults.getSmartLightSunriseEnabled() == true) {
                        turnOffSmartLightSunrise();
                    }
                }
            }
        });


        // The pickers are built after the stored time was parsed above, since setDataHour may
        // replace hour and setDataMinute may replace minute.
        setDataHour();
        setDataMinute();
        setListSetting();

        // The pager starts with one empty page; weeks of durations are added around it later by
        // addDurationSleep.
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(null, null);
        pagerDuration.setAdapter(pagerAdapter);
        // Returning false consumes no touch, so the pager still handles swipes itself.
        pagerDuration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pagerDuration.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, user-made or not, clears this flag.
                hasStartSleep = false;
                // Each user page change moves currentDate by exactly one day: a higher position
                // than before is the next day and any other the previous day, so a jump of several
                // pages still moves only one day. The new day's sleep times are then fetched.
                if (!isAddingPage) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentDate);
                    if (currentPosition < position) {
                        calendar.add(Calendar.DATE, 1);
                    } else {
                        calendar.add(Calendar.DATE, -1);
                    }
                    currentPosition = position;
                    currentDate = calendar.getTime();
                    tvDate.setText(todayDateFormat.format(currentDate));

                    getSleepTime(currentDate);

                    // Reaching position 0 loads the week before: the calendar stands on the new
                    // currentDate, so 6 days back gives a 7-day span ending on it, whose days are
                    // prepended with isLast false. That load then moves the pager to position 7.
                    if (position == 0) {
                        calendar.add(Calendar.DATE, -6);
                        setDates(calendar.getTime(), currentDate, false);
                        addDurationSleep(calendar.getTime(), currentDate, false);

                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Sends an off state for the sunset light to the Hue bridge's light-state path, built from the
     * stored bridge address and username and the id in smartlightSunsetPhilip, so the caller must
     * have loaded that field. Both outcomes are ignored.
     */
    private void turnOffSmartLightSunset() {
        String ipAddress = UserDefaults.getBridgeSmartLightSunsetIp();
        String username = UserDefaults.getBridgeSmartLightSunsetUsername();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + smartlightSunsetPhilip.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setOn(false);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // Success turning off
            }

            @Override
            protected void onError(BadRequest error) {
                // Error turning off
            }
        });
    }


    /**
     * Same off request for the sunrise light, but the light is read from UserDefaults here rather
     * than from the field.
     */
    private void turnOffSmartLightSunrise() {
        String ipAddress = UserDefaults.getBridgeSmartLightSunriseIp();
        String username = UserDefaults.getBridgeSmartLightSunriseUsername();

        PhilipsLights light = UserDefaults.getSmartLightSunrise();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + light.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setOn(false);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // Success turning off
            }

            @Override
            protected void onError(BadRequest error) {
                // Error turning off
            }
        });

    }

    /**
     * Powers one LIFX light off by id, authorising with the feature's own stored token as a bearer
     * header; only a failure is shown, as a toast.
     */
    private void turnOffLifx(String id, String token) {
        LIFXRequest request = new LIFXRequest();
        request.setPower("off");
        LIFX.service().changeLifxState(request, id, "Bearer " + token).enqueue(new APICallback<ResponseLIFX>() {
            @Override
            protected void onSuccess(ResponseLIFX responseLIFX) {
                // Success turning off
            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(DashboardActivity.this, "LIFX not connected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Off request for the Hue nightlight, reading the light and bridge details from UserDefaults;
     * both outcomes are ignored.
     */
    private void turnOffAutoNightLight() {
        String ipAddress = UserDefaults.getBridgeAutoNightlightIp();
        String username = UserDefaults.getBridgeAutoNightlightUsername();

        PhilipsLights light = UserDefaults.getAutoNightlight();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + light.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setOn(false);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // Success turning off
            }

            @Override
            protected void onError(BadRequest error) {
                // Error turning off
            }
        });
    }

    /**
     * First of two chained Hue requests: the sunset light goes on with brightness 128, saturation
     * 128 and hue 0. The second request is sent from both callbacks, so the fade still starts when
     * this step fails.
     */
    private void setFirstSmartLightSunset() {
        String ipAddress = UserDefaults.getBridgeSmartLightSunsetIp();
        String username = UserDefaults.getBridgeSmartLightSunsetUsername();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + smartlightSunsetPhilip.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setBri(128);
        request.setHue(0);
        request.setOn(true);
        request.setSat(128);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                setSecondSmartLightSunset();
            }

            @Override
            protected void onError(BadRequest error) {
                setSecondSmartLightSunset();
            }
        });
    }

    /**
     * Asks the bridge to take the light to brightness 0 with a transition time of 18000, sending
     * the same hue, saturation and on state as the first step so that only brightness changes.
     */
    private void setSecondSmartLightSunset() {
        String ipAddress = UserDefaults.getBridgeSmartLightSunsetIp();
        String username = UserDefaults.getBridgeSmartLightSunsetUsername();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + smartlightSunsetPhilip.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setBri(0);
        request.setHue(0);
        request.setTransitionTime(18000);
        request.setOn(true);
        request.setSat(128);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // Success
            }

            @Override
            protected void onError(BadRequest error) {
                // Error
            }
        });
    }


    /**
     * Looks up the sensor and stores its MAC address in the field and in UserDefaults, from which
     * the MQTT topics take it. A null address leaves both as they were and shows a toast; an error
     * response is ignored.
     */
    private void getMacAddress(int sensorId) {
        API.service().getSensorbyId(sensorId).enqueue(new APICallback<ResponseSensorById>() {

            @Override
            protected void onSuccess(ResponseSensorById responseSensorById) {
                if (responseSensorById.getData().getMacAddress() != null) {
                    macAddress = responseSensorById.getData().getMacAddress();
                    UserDefaults.setMacAddress(macAddress);

                } else {
                    Toast.makeText(DashboardActivity.this, "No sensor found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onError(BadRequest error) {
            }
        });


    }

    /**
     * Creates a new client with a generated id on each call and connects with the broker URL and
     * credentials from system properties, the URL having a built-in fallback. connect returns at
     * once: a failure reported later shows a toast, success subscribes, and an exception thrown
     * straight away is only logged.
     */
    private void connectBrokerAutoNightLight() {
        String clientId = MqttClient.generateClientId();
        clientAutoNightLight = new MqttAndroidClient(getApplicationContext(),
                System.getProperty("welvario.mqtt.url", "ssl://mqtt.example:1884"), clientId);

        try {
            MqttConnectOptions options = new MqttConnectOptions();
            // An unset username property passes null; the password is set only when its property
            // exists, because toCharArray needs a non-null string.
            options.setUserName(System.getProperty("welvario.mqtt.username"));
            String password = System.getProperty("welvario.mqtt.password");
            if (password != null)
                options.setPassword(password.toCharArray());
            // Fixes the protocol at MQTT 3.1 instead of leaving the version to the client.
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
            IMqttToken token = clientAutoNightLight.connect(options);
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeStatusAutoNightlight();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Toast.makeText(DashboardActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same connection steps for the IFTTT client, which then subscribes through subscribeStatus.
     */
    private void connectToBroker() {
        String clientId = MqttClient.generateClientId();
        client =
                new MqttAndroidClient(getApplicationContext(), System.getProperty("welvario.mqtt.url", "ssl://mqtt.example:1884"),
                        clientId);

        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(System.getProperty("welvario.mqtt.username"));
            String password = System.getProperty("welvario.mqtt.password");
            if (password != null)
                options.setPassword(password.toCharArray());
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
            IMqttToken token = client.connect(options);
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeStatus();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Toast.makeText(DashboardActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to the sensor's status topic at QoS 0, which delivers each message at most once,
     * and installs the message callback only after the broker confirms the subscription. The topic
     * uses macAddress as it stands at that moment, so the sensor lookup has to have stored it by
     * then.
     */
    private void subscribeStatusAutoNightlight() {
        int qos = 0;
        try {
            String topic = macAddress + "/status";
            IMqttToken subToken = clientAutoNightLight.subscribe(topic, qos);
            subToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    clientAutoNightLight.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {
                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            // The payload is decoded with the platform default charset and matched
                            // by substring, so a payload holding several status words runs every
                            // matching branch, on first, then dim or off.
                            String data = new String(message.getPayload());

                            // The lights are reread on every message, so a change made in settings
                            // applies without reconnecting.
                            autoNightlightPhilip = UserDefaults.getAutoNightlight();
                            autoNightlightLifx = UserDefaults.getLifxAutoNightlight();

                            if (data.contains("nodetection")) {
                                // Nobody detected: switch the nightlight on
                                if (autoNightlightPhilip != null && !"".equals(autoNightlightPhilip.getId())) {
                                    setFirstAutoNightLight();
                                }
                                if (autoNightlightLifx != null && !"".equals(autoNightlightLifx.getId())) {
                                    setFirstLifxAutoNightLight();
                                }
                            }

                            if (data.contains("inbed") || data.contains("asleep")) {
                                // User in bed or asleep: dim the Philips light, switch the LIFX light off
                                if (autoNightlightPhilip != null && !"".equals(autoNightlightPhilip.getId())) {
                                    setSecondAutoNightLight();
                                }
                                if (autoNightlightLifx != null && !"".equals(autoNightlightLifx.getId())) {
                                    setSecondLifxAutoNightLight();
                                }
                            }
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * First LIFX sunset step: on, brightness 0.5, red at half saturation, applied with duration 0.
     * Only a successful first step sends the second; a failure shows a toast and stops there,
     * unlike the Hue chain.
     */
    private void setFirstLifxSmartlightSunset() {
        LIFXRequest request = new LIFXRequest();
        request.setPower("on");
        request.setBrightness(0.5f);
        request.setColor("red saturation:0.5");
        request.setDuration(0);
        LIFX.service().changeLifxState(request, smartlightSunsetLifx.getId(), "Bearer " + UserDefaults.getTokenLifxSmartLightSunset()).enqueue(new APICallback<ResponseLIFX>() {
            @Override
            protected void onSuccess(ResponseLIFX responseLIFX) {
                setSecondLifxSmartlightSunset();
            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(DashboardActivity.this, "LIFX not connected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes the same light to brightness 0 with duration 1800, keeping colour and power on so only
     * brightness changes.
     */
    private void setSecondLifxSmartlightSunset () {
        LIFXRequest request = new LIFXRequest();
        request.setPower("on");
        request.setBrightness(0f);
        request.setColor("red saturation:0.5");
        request.setDuration(1800);
        LIFX.service().changeLifxState(request, smartlightSunsetLifx.getId(), "Bearer " + UserDefaults.getTokenLifxSmartLightSunset()).enqueue(new APICallback<ResponseLIFX>() {
            @Override
            protected void onSuccess(ResponseLIFX responseLIFX) {

            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(DashboardActivity.this, "LIFX not connected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Nightlight on when nobody is detected: red at half saturation, brightness 0.1, duration 3.
     * The light is read from UserDefaults here; the caller has already checked that it has a
     * non-empty id. Both outcomes are ignored.
     */
    private void setFirstLifxAutoNightLight() {
        LIFXRequest request = new LIFXRequest();
        request.setDuration(3);
        request.setColor("red saturation:0.5");
        request.setBrightness(0.1f);
        request.setPower("on");
        LIFXLight lifxLight = UserDefaults.getLifxAutoNightlight();
        LIFX.service().changeLifxState(request, lifxLight.getId(), "Bearer " + UserDefaults.getTokenLifxAutoNightlight()).enqueue(new APICallback<ResponseLIFX>() {
            @Override
            protected void onSuccess(ResponseLIFX responseLIFX) {

            }

            @Override
            protected void onError(BadRequest error) {
            }
        });
    }

    /**
     * Sent for inbed or asleep: the same colour, brightness and duration as the on request, but
     * with power off.
     */
    private void setSecondLifxAutoNightLight() {
        LIFXRequest request = new LIFXRequest();
        request.setDuration(3);
        request.setColor("red saturation:0.5");
        request.setBrightness(0.1f);
        request.setPower("off");
        LIFXLight lifxLight = UserDefaults.getLifxAutoNightlight();
        LIFX.service().changeLifxState(request, lifxLight.getId(), "Bearer " + UserDefaults.getTokenLifxAutoNightlight()).enqueue(new APICallback<ResponseLIFX>() {
            @Override
            protected void onSuccess(ResponseLIFX responseLIFX) {

            }

            @Override
            protected void onError(BadRequest error) {
            }
        });
    }

    /**
     * Hue nightlight on at brightness 10, hue 0 and saturation 128; the outcome is only logged
     * under TAG.
     */
    private void setFirstAutoNightLight() {

        String ipAddress = UserDefaults.getBridgeAutoNightlightIp();
        String username = UserDefaults.getBridgeAutoNightlightUsername();

        PhilipsLights light = UserDefaults.getAutoNightlight();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + light.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setBri(10);
        request.setHue(0);
        request.setOn(true);
        request.setSat(128);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                Log.i(TAG, "onSuccess setFirstAutoNightLight");
            }

            @Override
            protected void onError(BadRequest error) {
                Log.i(TAG, "onError setFirstAutoNightLight");
            }
        });

    }

    /**
     * For inbed or asleep the Hue light stays on at brightness 0, whereas the LIFX nightlight is
     * powered off.
     */
    private void setSecondAutoNightLight() {

        String ipAddress = UserDefaults.getBridgeAutoNightlightIp();
        String username = UserDefaults.getBridgeAutoNightlightUsername();

        PhilipsLights light = UserDefaults.getAutoNightlight();

        String url = "http://" + ipAddress + "/api/" + username + "/lights/" + light.getId() + "/state";
        PhilipsRequest request = new PhilipsRequest();
        request.setBri(0);
        request.setHue(0);
        request.setOn(true);
        request.setSat(128);
        Philips.service().changeLightState(url, request).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {

            }

            @Override
            protected void onError(BadRequest error) {

            }
        });

    }

    /**
     * Subscribes the IFTTT client to the status topic and, once the broker confirms, routes each
     * message to the Asleep 1 and Asleep 2 checks. Each check runs only while its action is
     * enabled, and that setting is read again for every message.
     */
    private void subscribeStatus() {
        int qos = 0;
        try {
            String topic = macAddress + "/status";
            IMqttToken subToken = client.subscribe(topic, qos);
            subToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    client.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {
                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            // Both checks see the same payload, so one message can fire both
                            // actions.
                            String data = new String(message.getPayload());

                            if (UserDefaults.getIftttAsleep1Enabled() == true) {
                                checkIftttAsleep1(data);
                            }

                            if (UserDefaults.getIftttAsleep2Enabled() == true) {
                                checkIftttAsleep2(data);
                            }
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {

                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored trigger decides which status word counts: In Bed matches inbed and Asleep matches
     * asleep, and any other trigger text does nothing. The called flag blocks repeats, but it is
     * set only after IFTTT answers with success, so until then every matching message sends
     * another request.
     */
    private void checkIftttAsleep1(String status) {
        String trigger = UserDefaults.getTriggerAsleep1();

        switch (trigger) {
            // When "Asleep 1" is triggered by "In Bed"
            case "In Bed":
                if (UserDefaults.getHasCalledIftttAsleep1() == false) {
                    if (status.contains("inbed")) {
                        // Get Event and Secret Key for IFTTT
                        String eventAsleep1 = UserDefaults.getEventAsleep1();
                        String secretAsleep1 = UserDefaults.getSecretAsleep1();

                        // Trigger IFTTT "In Bed" action
                        getIfttt(getResources().getString(R.string.ifttt_sleep_action_1), eventAsleep1, secretAsleep1 );
                    }

                }
            break;

            // When "Asleep 1" is triggered by "Asleep"
            case "Asleep":
                if (UserDefaults.getHasCalledIftttAsleep1() == false) {
                    if (status.contains("asleep")) {
                        // Get Event and Secret Key for IFTTT
                        String eventAsleep1 = UserDefaults.getEventAsleep1();
                        String secretAsleep1 = UserDefaults.getSecretAsleep1();

                        // Trigger IFTTT "Asleep" action
                        getIfttt(getResources().getString(R.string.ifttt_sleep_action_1), eventAsleep1, secretAsleep1);
                    }
                }
                break;
        }
    }

    /**
     * Same rules for Asleep 2, with its own trigger, event, key and called flag.
     */
    private void checkIftttAsleep2(String status) {
        String trigger = UserDefaults.getTriggerAsleep2();

        switch (trigger) {
            // When "Asleep 2" is triggered by "In Bed"
            case "In Bed":
                if (UserDefaults.getHasCalledIftttAsleep2() == false) {
                    if (status.contains("inbed")) {
                        // Get Event and Secret Key for IFTTT
                        String eventAsleep2 = UserDefaults.getEventAsleep2();
                        String secretAsleep2 = UserDefaults.getSecretAsleep2();

                        // Trigger IFTTT "In Bed" action
                        getIfttt(getResources().getString(R.string.ifttt_sleep_action_2), eventAsleep2, secretAsleep2);
                    }
                }
                break;

            // When "Asleep 2" is triggered by "Asleep"
            case "Asleep":
                if (UserDefaults.getHasCalledIftttAsleep2() == false) {
                    if (status.contains("asleep")) {
                        // Get Event and Secret Key for IFTTT
                        String eventAsleep2 = UserDefaults.getEventAsleep2();
                        String secretAsleep2 = UserDefaults.getSecretAsleep2();

                        // Trigger IFTTT "Asleep" action
                        getIfttt(getResources().getString(R.string.ifttt_sleep_action_2), eventAsleep2, secretAsleep2);
                    }
                }
                break;
        }
    }

    /**
     * Sends the event with its key. data is the action's label from resources and only selects the
     * flag to set on success: the Asleep 1 label sets the Asleep 1 flag and the Asleep 2 label the
     * Asleep 2 flag. The response text is shown as a toast; any error shows one fixed message.
     */
    private void getIfttt(final String data, String event, String secret) {
        IFTTT.service().getIfttt(event, secret).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String s) {
                Toast.makeText(DashboardActivity.this, s, Toast.LENGTH_SHORT).show();

                if (data.equals(getResources().getString(R.string.ifttt_sleep_action_1))) {
                    UserDefaults.hasCalledIftttAsleep1(true);
                } else if (data.equals(getResources().getString(R.string.ifttt_sleep_action_2))) {
                    UserDefaults.hasCalledIftttAsleep2(true);
                }
            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(DashboardActivity.this, "Incorrect key or event name", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets currentDate to today, or to tomorrow from 19:00 on, since the test is hour of day
     * greater than 18; at 18:59 the header shows today and at 19:00 tomorrow. From 19:00 with an
     * alarm set, the next-alarm and tonight labels replace the last-night label and the date,
     * otherwise the reverse. It ends by rebuilding dates for the week ending at currentDate.
     */
    private void setTextTime() {

        Calendar cal = Calendar.getInstance();
        int nowHour = cal.get(Calendar.HOUR_OF_DAY);
        if (nowHour > 18) {
            cal.add(Calendar.DATE, 1);
        }

        currentDate = cal.getTime();
        tvDate.setText(todayDateFormat.format(currentDate));

        boolean hasSetAlarm = UserDefaults.getSetAlarm();
        if (nowHour > 18 && hasSetAlarm) {
            tvLastNight.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            tvNextAlarm.setVisibility(View.VISIBLE);
            tvTonight.setVisibility(View.VISIBLE);
        } else {
            tvLastNight.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            tvNextAlarm.setVisibility(View.GONE);
            tvTonight.setVisibility(View.GONE);
        }



        setStartEndDate();
    }

    /**
     * Takes the target's first sensor, storing its id and fetching its MAC address. With no sensor
     * the id is stored as 0 and the address cleared in the field and in UserDefaults; the user is
     * told by a toast only when they own the account.
     */
    private void getSensorByTarget(int targetId) {
        API.service().getTargetbyId(targetId).enqueue(new APICallback<ResponseTargetById>() {

            @Override
            protected void onSuccess(ResponseTargetById responseTargetById) {
                // When a target lists several sensors, only the one at index 0 is used.
                if (responseTargetById.getData().getSensor().size() > 0) {
                    int sensorId = responseTargetById.getData().getSensor().get(0);
                    UserDefaults.setSensorId(sensorId);
                    getMacAddress(sensorId);

                } else if (responseTargetById.getData().getSensor().size() == 0 && responseTargetById.getData().isAccountOwner()) {
                    UserDefaults.setSensorId(0);
                    macAddress = "";
                    UserDefaults.setMacAddress("");
                    Toast.makeText(DashboardActivity.this, "No sensor found", Toast.LENGTH_SHORT).show();

                } else if (responseTargetById.getData().getSensor().size() == 0) {
                    UserDefaults.setSensorId(0);
                    macAddress = "";
                    UserDefaults.setMacAddress("");
                }
            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(DashboardActivity.this, error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a 7-day span ending at currentDate, six days back plus the end day; for example an
     * end on a Sunday gives a start on the Monday before.
     */
    private void setStartEndDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        Date endDate = c.getTime();
        c.add(Calendar.DATE, -6);
        Date startDate = c.getTime();
        setDates(startDate, endDate);

    }

    /**
     * Keeps the text after the T and drops its last four characters; a 12-character time part such
     * as 22:15:00.000 becomes 22:15:00. Text without a T, or a time part under four characters,
     * throws, which the caller in getSleepTime catches.
     */
    private String formatTime(String time) {
        String getTime[] = time.split("T");
        return getTime[1].substring(0, getTime[1].length() - 4);
    }

    /**
     * Parses the text before the T with the stored date format and formats it with the stored day
     * format. If parsing fails the calendar still holds the current moment, so today's day is
     * shown.
     */
    private String getDay(String time) {
        String getTime[] = time.split("T");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        try {
            c.setTime(df.parse(getTime[0]));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = UserDefaults.getDayFormat();
        return sdf.format(c.getTime());
    }

    /**
     * Asks for the sleep times of the day before date, as a one-day span with equal start and end.
     * The first entry fills the asleep and awake times and their days; an empty list, any
     * exception while formatting, or an error response all show the placeholder texts.
     */
    private void getSleepTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);

        SimpleDateFormat df = UserDefaults.getDateFormat();
        String dateString = df.format(calendar.getTime());

        SleepRequest request = new SleepRequest();
        request.setStartDate(dateString);
        request.setEndDate(dateString);
        API.service().getSleepTimes(targetId, request).enqueue(new APICallback<ResponseSleepTime>() {

            @Override
            protected void onSuccess(ResponseSleepTime responseSleepTime) {
                try {

                    if (responseSleepTime.getData().getSleepTimes().size() > 0) {
                        tvAsleep.setText(formatTime(responseSleepTime.getData().getSleepTimes().get(0).getLocalStartTime()));
                        tvStartDay.setText(getDay(responseSleepTime.getData().getSleepTimes().get(0).getLocalStartTime()));
                        tvAwake.setText(formatTime(responseSleepTime.getData().getSleepTimes().get(0).getLocalEndTime()));
                        tvEndDay.setText(getDay(responseSleepTime.getData().getSleepTimes().get(0).getLocalEndTime()));
                    } else {
                        tvStartDay.setText(R.string.sund);
                        tvEndDay.setText(R.string.sund);
                        tvAsleep.setText(R.string._00_00);
                        tvAwake.setText(R.string._00_00);
                    }
                } catch (Exception ignored) {
                    // Times in another form show as none, not as another night's
                    tvStartDay.setText(R.string.sund);
                    tvEndDay.setText(R.string.sund);
                    tvAsleep.setText(R.string._00_00);
                    tvAwake.setText(R.string._00_00);
                }
            }

            @Override
            protected void onError(BadRequest error) {
                tvStartDay.setText(R.string.sund);
                tvEndDay.setText(R.string.sund);
                tvAsleep.setText(R.string._00_00);
                tvAwake.setText(R.string._00_00);
            }
        });
    }

    /**
     * Splits minutes into whole hours and the rest, joined by a space: 455 gives 7 35, and 0 gives
     * 0 0, the same text used for a day with no summary.
     */
    private String convertHours(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        return hours + " " + minutes;
    }

    /**
     * Form used when the week is not prepended, passing isLast true.
     */
    private void addDurationSleep(final Date startDate, final Date endDate) {
        addDurationSleep(startDate, endDate, true);
    }

    /**
     * Requests summaries from startDate to endDate, then adds one page per entry of dates. Each
     * day's deep, light and rem minutes are summed, for example 200, 180 and 75 give 455, shown as
     * 7 35; a day with no summary gets 0 0. Each page is labelled with the day after its date.
     * isAddingPage stays true until after setCurrentItem, so the changes this causes do not move
     * currentDate. An error response adds nothing.
     */
    private void addDurationSleep(final Date startDate, final Date endDate, final boolean isLast) {
        SleepRequest sleepSummaryRequest = new SleepRequest();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        String startDateString = df.format(startDate);
        String endDateString = df.format(endDate);

        sleepSummaryRequest.setStartDate(startDateString);
        sleepSummaryRequest.setEndDate(endDateString);


        API.service().getSleepSummary(targetId, sleepSummaryRequest).enqueue(new APICallback<ResponseSleepSummary>() {

            @Override
            protected void onSuccess(ResponseSleepSummary responseSleepSummary) {
                isAddingPage = true;
                // The loop walks dates, not the response, so the number of pages added equals the
                // number of days in dates whatever the server returns.
                for (int h = 0, datesSize = dates.size(); h < datesSize; h++) {
                    String hour = "0 0";
                    DateFormat df = UserDefaults.getDateFormat();

                    String stringDate = df.format(dates.get(h));

                    List<SleepSummaries> sleepSummaries = responseSleepSummary.getData().getSleepSummaries();
                    for (int i = 0; i < sleepSummaries.size(); i++) {
                        String date = responseSleepSummary.getData().getSleepSummaries().get(i).getDate();
                        SimpleDateFormat sdf = UserDefaults.getDateFormat();
                        try {
                            Date date1 = sdf.parse(stringDate);
                            Date date2 = sdf.parse(date);
                            // Both texts are parsed with the same format before comparing, so
                            // equal days match even if their text differs; a text that fails to
                            // parse is logged and skipped.
                            if (date1.equals(date2)) {
                                int totalSleep = sleepSummaries.get(i).getDeep()
                                        + sleepSummaries.get(i).getLight() + sleepSummaries.get(i).getRem();
                                hour = convertHours(totalSleep);
                                break;
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    SimpleDateFormat sdf = UserDefaults.getDateFormat();
                    Calendar c = Calendar.getInstance();
                    try {
                        c.setTime(sdf.parse(stringDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.add(Calendar.DATE, 1);
                    SimpleDateFormat sdf1 = UserDefaults.getDateFormat();
                    String output = sdf1.format(c.getTime());
                    // With isLast the position passed is getCount() minus 1; otherwise it is h
                    // plus 1, so a prepended week passes positions 1 to 7 in date order, after
                    // position 0.
                    if (isLast) {
                        pagerAdapter.addPage(pagerAdapter.getCount() - 1, hour, output);
                    } else {
                        pagerAdapter.addPage(h + 1, hour, output);
                    }


                    // Keeps times in date order: the first week fills an empty list by appending,
                    // since sizes 0 to 6 are not above 6, and each later week is inserted from
                    // index 0 onward, in front of what is already there.
                    if (times.size() > 6) {
                        times.add(h, hour);
                    } else {
                        times.add(hour);
                    }
                    UserDefaults.setSleepDuration(times);


                }
                pagerAdapter.notifyDataSetChanged();
                // A prepended week puts the view on position 7, the latest of its days; otherwise
                // the stored position is kept. Either way the move is made without animation.
                if (!isLast) {
                    currentPosition = 7;
                }
                pagerDuration.setCurrentItem(currentPosition, false);
                isAddingPage = false;

            }

            @Override
            protected void onError(BadRequest error) {

            }
        });
    }

    /**
     * Form that appends the new days to the end of totalDates.
     */
    private void setDates(Date date1, Date date2) {
        setDates(date1, date2, true);
    }

    /**
     * Fills dates with each day from the day before date1 through the day before date2, both
     * included; for setStartEndDate's span that is 7 days ending the day before currentDate. A
     * date1 later than date2 leaves dates empty. The same days go to the end of totalDates, or
     * with isLast false to its front in order.
     */
    private void setDates(Date date1, Date date2, boolean isLast) {
        dates = new ArrayList<>();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        cal1.add(Calendar.DATE, -1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        cal2.add(Calendar.DATE, -1);
        int number = 0;
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            if (isLast) {
                totalDates.add(cal1.getTime());
                cal1.add(Calendar.DATE, 1);
            } else {
                totalDates.add(number, cal1.getTime());
                cal1.add(Calendar.DATE, 1);
                number++;
            }
        }
    }

    /**
     * Builds the toggle that ties the toolbar button to the drawer, stores it in mDrawerToggle and
     * returns it. Both settle callbacks rebuild the options menu.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the main content along with the drawer; the offset runs from 0 closed to 1
                // open, so a 300-pixel drawer half open shifts the content 150 pixels.
                mainView.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the shifted content, and the layout request makes
                // that new child order take effect.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Exchanges the stored refresh token for a new access token. On success the API client's
     * header becomes the token type and access token joined by a space, the new user is saved, and
     * the people list loads. With no stored user nothing is sent, so people and sleep data are not
     * loaded.
     */
    private void refreshToken() {

        ResponseUser responseUser = UserDefaults.getUser();
        if (responseUser != null) {
            RefreshRequest refreshRequest = new RefreshRequest();
            refreshRequest.setRefreshToken(responseUser.getData().getRefreshToken());

            API.service().refreshAccount(refreshRequest).enqueue(new APICallback<ResponseUser>() {

                @Override
                protected void onSuccess(ResponseUser responseUser) {
                    API.setAccessToken(responseUser.getData().getTokenType() + " " + responseUser.getData().getAccessToken());
                    UserDefaults.setUser(responseUser);
                    setListPeople();


                }

                @Override
                protected void onError(BadRequest error) {
                    Toast.makeText(DashboardActivity.this, error.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Drawer settings: position 0 opens account settings and position 1 opens the devices screen
     * with request code 1, whose result onActivityResult handles. The positions follow the order
     * in dataSettings.
     */
    private void setListSetting() {
        listSetting.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listSetting.setLayoutManager(layoutManager);
        ArrayList dataSetting = dataSettings();
        SettingsNavAdapter navDrawerListAdapter = new SettingsNavAdapter(new SettingsNavAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(DashboardActivity.this, AccountSettingActivity.class));
                        break;
                    case 1:
                        startActivityForResult(new Intent(DashboardActivity.this, AddDeviceActivity.class), 1);
                        break;
                    default:
                        break;
                }
            }
        });
        listSetting.setAdapter(navDrawerListAdapter);
        navDrawerListAdapter.setItems(dataSetting);
    }

    @OnClick(R.id.tvInfo)
    void openCurrentStatus() {
        startActivity(new Intent(DashboardActivity.this, CurrentStatusActivity.class));
    }

    /**
     * unit takes the label's text, and setTime only recognises the exact texts AM and PM, so the
     * labels must read that way.
     */
    @OnClick(R.id.tvAm)
    void onSelectAm() {
        tvPm.setBackgroundResource(0);
        tvAm.setBackgroundResource(R.drawable.bg_round_stroke);
        isAm = true;
        unit = tvAm.getText().toString();
    }

    @OnClick(R.id.tvPm)
    void onSelectPm() {
        tvAm.setBackgroundResource(0);
        tvPm.setBackgroundResource(R.drawable.bg_round_stroke);
        isAm = false;
        unit = tvPm.getText().toString();
    }

    /**
     * Ends the API and LIFX sessions before signOut cancels the alarm and clears stored data.
     */
    @OnClick(R.id.layoutSignOut)
    void onSignOut() {
        API.logOut();
        LIFX.logOut();
        signOut();
    }

    private void signOut() {
        cancelAlarm();
        // The picker positions are set back to 0 and the stored date removed before the rest of
        // the stored data is cleared.
        Hawk.put(EXTRA_HOUR, 0);
        Hawk.put(EXTRA_MINUTE, 0);
        Hawk.put("EXTRA_DATE", null);
        Intent intent = new Intent(DashboardActivity.this, SignInActivity.class);
        // Closing all the Activities
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        UserDefaults.clearAll();
        startActivity(intent);
    }

    /**
     * Fills the hour picker with 12 labels counting down, index 0 being 12 and index 11 being 01.
     * The saved scroll position is restored from Hawk. When none is saved the default position is
     * used and hour becomes the item at index 11, 01, the same index that position gives modulo
     * 12, since 1073741819 mod 12 is 11; with a saved position the selection shows hour as parsed
     * in onViewCreated.
     */
    private void setDataHour() {
        listHour.setHasFixedSize(true);
        SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setSnapType(SnapType.END);
        layoutManager.setSnapInterpolator(new DecelerateInterpolator());
        listHour.setLayoutManager(layoutManager);

        final ClockAdapter adapter = new ClockAdapter(this);
        final String[] hours = new String[12];
        for (int i = 0; i < hours.length; i++) {
            // Math.abs(i - 12) turns 0 to 11 into 12 down to 1; for example i of 3 gives 09.
            hours[i] = String.format(Locale.getDefault(), "%02d", Math.abs(i - 12));
        }
        adapter.setItems(Arrays.asList(hours));

        listHour.setAdapter(adapter);

        int hourItem = Hawk.get(EXTRA_HOUR, 1073741819);
        listHour.scrollToPosition(hourItem);
        if (hourItem != 1073741819) {
            adapter.setSelectedNumber(hour);
        } else {
            hour = adapter.getItem(11);
            adapter.setSelectedNumber(hour);
        }
        listHour.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setTime();
                // Visible positions are folded with modulo 12 into an index into the 12 labels.
                String hourString = adapter.getItem(layoutManager.findFirstVisibleItemPosition() % hours.length);

                adapter.setSelectedNumber(hourString);
                Hawk.put(EXTRA_HOUR, layoutManager.findFirstVisibleItemPosition() % hours.length);
                if (!hourString.equals(hourBefore)) {
                    int hourValue = Integer.parseInt(hourString);
                    // A move between 11 and 12 in either direction passes noon or midnight, so the
                    // AM or PM choice flips; for example scrolling from 11 PM to 12 selects AM.
                    if ((Integer.parseInt(hourBefore) == 12 && hourValue == 11)
                            || (Integer.parseInt(hourBefore) == 11 && hourValue == 12)) {
                        if (isAm) {
                            tvAm.setBackgroundResource(0);
                            tvPm.setBackgroundResource(R.drawable.bg_round_stroke);
                            isAm = false;
                            unit = tvPm.getText().toString();
                        } else {
                            tvPm.setBackgroundResource(0);
                            tvAm.setBackgroundResource(R.drawable.bg_round_stroke);
                            isAm = true;
                            unit = tvAm.getText().toString();
                        }
                    }

                    hourBefore = hourString;
                }
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops the list snaps to the first visible item, and only then
                // does hour take its label.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listHour.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
                    hour = adapter.getItem(layoutManager.findFirstVisibleItemPosition() % hours.length);
                }
            }
        });
    }

    /**
     * Same picker for minutes with 60 labels, index 0 being 59 and index 59 being 00. A saved
     * position selects its label modulo 60; without one the default position is used and minute
     * becomes 00, the item at index 59, which is also what that position gives modulo 60, since
     * 1073741819 mod 60 is 59.
     */
    private void setDataMinute() {
        listMinutes.setHasFixedSize(true);
        SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setSnapType(SnapType.END);
        layoutManager.setSnapInterpolator(new DecelerateInterpolator());
        listMinutes.setLayoutManager(layoutManager);

        final ClockAdapter adapter = new ClockAdapter(this);
        final String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.getDefault(), "%02d", Math.abs(i - 59));
        }
        adapter.setItems(Arrays.asList(minutes));
        listMinutes.setAdapter(adapter);

        int minuteItem = Hawk.get(EXTRA_MINUTE, 1073741819);
        listMinutes.scrollToPosition(minuteItem);
        if (minuteItem != 1073741819) {
            minute = adapter.getItem(minuteItem % minutes.length);
            adapter.setSelectedNumber(minute);
        } else {
            listMinutes.scrollToPosition(1073741819);
            minute = adapter.getItem(59);
            adapter.setSelectedNumber(minute);
        }
        listMinutes.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setTime();
                // Unlike the hour picker, minute follows every scroll step, and its position is
                // saved to Hawk each time.
                minute = adapter.getItem(layoutManager.findFirstVisibleItemPosition() % minutes.length);
                Hawk.put(EXTRA_MINUTE, layoutManager.findFirstVisibleItemPosition() % minutes.length);
                adapter.setSelectedNumber(minute);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listMinutes.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
                    minute = adapter.getItem(layoutManager.findFirstVisibleItemPosition() % minutes.length);
                }
            }
        });
    }

    /**
     * Loads the account's people into the drawer behind a cancelable progress dialog. The first
     * target's id goes through UserDefaults.getTargetId, and the result is stored and drives the
     * sensor lookup, the week of durations and last night's times; with no targets targetId is 0.
     * dates must already hold the current week, since its first and last days are read by index.
     * On error the week still loads, appended, for the targetId already held.
     */
    private void setListPeople() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        final ArrayList<Targets> item = new ArrayList<>();
        API.service().getTargets().enqueue(new APICallback<ResponseTarget>() {
            @Override
            protected void onSuccess(ResponseTarget responseTarget) {
                Target data = responseTarget.getData();
                List<Targets> targets = data.getTargets();
                for (Targets target : targets) {
                    item.add(target);
                }

                if (responseTarget.getData().getTargets().size() > 0) {
                    targetId = UserDefaults.getTargetId(responseTarget.getData().getTargets().get(0).getTargetId());
                    getSensorByTarget(targetId);
                } else {
                    targetId = 0;
                }

                UserDefaults.setTargetId(targetId);
                listPeople.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DashboardActivity.this);
                listPeople.setLayoutManager(layoutManager);

                // Choosing a person switches every view to that target: the pager and durations
                // are emptied, setTextTime rebuilds dates, and the week and last night reload. If
                // the switch was on, unchecking it runs its listener, which disconnects MQTT and
                // turns the lights off.
                navDrawerListAdapter = new PeopleNavAdapter(new PeopleNavAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        Targets targets = navDrawerListAdapter.getItem(position);
                        targetId = targets.getTargetId();
                        UserDefaults.setTargetId(targetId);
                        getSensorByTarget(targetId);
                        pagerAdapter.clearPages();
                        setTextTime();
                        switchSleep.setChecked(false);
                        UserDefaults.setSwitchMaster(false);
                        times = new ArrayList<>();
                        addDurationSleep(dates.get(0), dates.get(dates.size() - 1), false);
                        getSleepTime(currentDate);
                        mDrawerLayout.closeDrawers();
                    }
                });
                listPeople.setAdapter(navDrawerListAdapter);
                navDrawerListAdapter.setItems(item);
                addDurationSleep(dates.get(0), dates.get(dates.size() - 1), false);
                getSleepTime(currentDate);
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                addDurationSleep(dates.get(0), dates.get(dates.size() - 1));
                loading.dismiss();
            }
        });
    }

    @OnClick(R.id.btSleepProgram)
    void openSleepProgram() {
        startActivity(new Intent(DashboardActivity.this, SleepProgramActivity.class));
    }


    /**
     * Toggles repeating between 0 and 1 and sets the stored alarm flag to the same state; nothing
     * is scheduled or cancelled here.
     */
    @OnClick(R.id.layoutIconSetRecal)
    void onRecurAlarm() {
        if (recurId == 1) {
            iconRecur.setImageResource(R.drawable.icon_refresh);
            recurId = 0;
            UserDefaults.hasSetAlarm(false);
        } else {
            iconRecur.setImageResource(R.drawable.recur_selected);
            recurId = 1;
            UserDefaults.hasSetAlarm(true);
        }
        UserDefaults.setRecur(recurId);

    }

    /**
     * The order fixes the positions that the click handler in setListSetting switches on.
     */
    private ArrayList dataSettings() {
        ArrayList<NavDrawerItem> item = new ArrayList<>();
        item.add(new NavDrawerItem("Account settings", R.drawable.icon_menu_profile));
        item.add(new NavDrawerItem("Devices", R.drawable.icon_menuadd));
        return item;
    }

    /**
     * The set-alarm button and the large time both open the alarm options screen.
     */
    @OnClick(R.id.btSetAlarm)
    void onOpenAlarmOption() {
        startActivity(new Intent(this, AlarmOptionActivity.class));
    }

    @OnClick(R.id.tvTimeLarge)
    void onOpenAlarmOptionExpand() {
        startActivity(new Intent(this, AlarmOptionActivity.class));
    }

    /**
     * Schedules a one-shot broadcast to WakeActionReceiver 30 minutes before the stored set time,
     * carrying extra as both key and value. The set time is a 24-hour hour and minute, for example
     * 6 45 gives 06:15. If that moment has already passed today it moves to tomorrow, and seconds
     * are zeroed afterwards.
     */
    private void setWakeAction(String extra) {

        // Get the time that the alarm was set
        String[] getTime = UserDefaults.getTimeSet().split(" ");

        Calendar calNow = Calendar.getInstance();
        Calendar calTarget = (Calendar) calNow.clone();

        calTarget.set(Calendar.HOUR_OF_DAY, Integer.parseInt(getTime[0]));
        calTarget.set(Calendar.MINUTE, Integer.parseInt(getTime[1]));

        // Fire off the alarm 30 min before
        calTarget.add(Calendar.MINUTE, -30);

        if (calTarget.compareTo(calNow) < 0) {
            calTarget.add(Calendar.DATE, 1);
        }
        calTarget.set(Calendar.SECOND, 0);
        calTarget.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(this, WakeActionReceiver.class);
        receiverIntent.putExtra(extra, extra);
        // One PendingIntent per wake action: asking again for the same one would replace its extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, extra.hashCode(), receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calTarget.getTimeInMillis(), pendingIntent);
    }

    /**
     * Turns the picked 12-hour time into calSet, the next occurrence of that time, and refreshes
     * the sleep display. AM 12 becomes hour 0 and PM 1 to 11 add 12, so 07 PM gives 19; the
     * 24-hour hour and the minute text are stored as the set time. A unit that is neither AM nor
     * PM keeps the current hour and stores hour 0.
     */
    private void setTime() {
        Calendar calNow = Calendar.getInstance();
        calSet = (Calendar) calNow.clone();
        int hourValue = 0;
        if (unit.equals("AM")) {
            hourValue = Integer.parseInt(hour);
            if (hourValue == 12) {
                hourValue = 0;
            }
            calSet.set(Calendar.HOUR_OF_DAY, hourValue);
        } else if (unit.equals("PM")) {
            hourValue = Integer.parseInt(hour);
            if (hourValue < 12) {
                hourValue += 12;
            }
            calSet.set(Calendar.HOUR_OF_DAY, hourValue);
        }
        calSet.set(Calendar.MINUTE, Integer.parseInt(minute));
        UserDefaults.setTimeSet(hourValue + " " + minute);

        // A time earlier than now moves to tomorrow. The comparison runs before seconds are
        // zeroed, so a time within the current minute stays today.
        if (calSet.compareTo(calNow) < 0) {
            calSet.add(Calendar.DATE, 1);
        }
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int recurValue = bundle.getInt("EXTRA_RECUR");
            switch (recurValue) {
                case 1:
                    // The alarm has rung: the next one is the following day, unless it rolled over already
                    if (!calSet.after(calNow)) {
                        calSet.add(Calendar.DATE, 1);
                    }
                    break;
                default:
                    break;
            }
        }

        // Hours and minutes until the alarm: from 22:30 to 06:45 next day is 8 h 15 m, so
        // selectedHour is 8.25, the bar shows 8 and the target text reads + 0.25 H against the
        // 8-hour target. calSet is at most about two days ahead, 172800000 ms, so the millisecond
        // gap fits in an int.
        int minutes = (int) ((calSet.getTimeInMillis() - calNow.getTimeInMillis()) / (1000 * 60) % 60);
        int hours = (int) ((calSet.getTimeInMillis() - calNow.getTimeInMillis()) / (1000 * 60 * 60) % 24);
        int timeMillis = (int) (calSet.getTimeInMillis() - calNow.getTimeInMillis());


        float targetHour = 8f;
        float selectedHour = Float.parseFloat(String.valueOf(minutes)) / 60 + Float.parseFloat(String.valueOf(hours));


        seekBar.setProgress(Math.round(selectedHour));

        tvSleepDuration.setText(hours + "h " + minutes + "m");
        if (selectedHour < targetHour) {
            tvSleepTarget.setText(String.format(Locale.getDefault(), "- %.2f H", (targetHour - selectedHour)));
        } else {
            tvSleepTarget.setText(String.format(Locale.getDefault(), "+ %.2f H", (selectedHour - targetHour)));
        }

        // Smart wake text other than Disabled must start with a number of minutes; 30 min gives
        // 1800000 ms. The stored value is the smaller of that and the time left until the alarm.
        String smartwakeTime = UserDefaults.getSmartwakeDuration();
        if (!"Disabled".equals(smartwakeTime)) {

            int getTotalTimeMillis = Integer.parseInt(smartwakeTime.split(" ")[0]) * 1000 * 60;
            if (timeMillis < getTotalTimeMillis ) {
                UserDefaults.setTimeMillis(timeMillis);
            } else {
                UserDefaults.setTimeMillis(getTotalTimeMillis);
            }

        }

    }

    /**
     * Schedules the one-shot alarm broadcast to AlarmReceiver with request code 0. With
     * FLAG_UPDATE_CURRENT and the same request code, a later call replaces the earlier alarm
     * rather than adding a second one.
     */
    private void setAlarm(Calendar targetCal) {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        receiverIntent = new Intent(this, AlarmReceiver.class);
        receiverIntent.putExtra(EXTRA_ALARM, "yes");
        pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Commits the picked time: marks the alarm as set, shows the compact view, computes calSet and
     * stores the text in the hour:minute unit form that onViewCreated parses. The minute before
     * the smart wake shift is stored; then calSet moves earlier by the chosen window, so 06:45
     * with 30 min becomes 06:15, and that earlier moment is stored and scheduled. Any other smart
     * wake text, Disabled included, leaves the time unchanged.
     */
    @OnClick(R.id.btnSet)
    void onMinimizeTime() {
        UserDefaults.hasSetAlarm(true);
        tvTimeLarge.setVisibility(View.GONE);
        lnAlarmMenu.setVisibility(View.VISIBLE);
        lnSleepTarget.setVisibility(View.GONE);
        setTime();
        tvUnit.setText(unit);
        tvTime.setText(hour + ":" + minute);

        String time = hour + ":" + minute + " " + unit;
        UserDefaults.setTime(time);
        UserDefaults.setMinuteBefore(calSet.get(Calendar.MINUTE));

        // Start the alarm earlier by the smart wake duration
        String smartwake = UserDefaults.getSmartwakeDuration();
        switch (smartwake) {
            case "15 min":
                calSet.add(Calendar.MINUTE, -15);
                break;
            case "30 min":
                calSet.add(Calendar.MINUTE, -30);
                break;
            case "45 min":
                calSet.add(Calendar.MINUTE, -45);
                break;
            case "60 min":
                calSet.add(Calendar.MINUTE, -60);
                break;
            default:
                break;
        }

        UserDefaults.setSelectedHour(calSet.get(Calendar.HOUR_OF_DAY));
        UserDefaults.setSelectedMinute(calSet.get(Calendar.MINUTE));
        setAlarm(calSet);
    }

    @OnClick(R.id.lnAlarmMenu)
    void cancelAlarm() {
        UserDefaults.hasSetAlarm(false);
        // Rebuild the PendingIntent of setAlarm, so an alarm set by an earlier Dashboard is cancelled too
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        receiverIntent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // PendingIntent matching ignores extras, so cancel above matched setAlarm's intent
            // before this extra was added; the same intent then goes out as an immediate
            // broadcast.
            receiverIntent.putExtra(EXTRA_ALARM, "no");
            sendBroadcast(receiverIntent);

            tvTimeLarge.setVisibility(View.VISIBLE);
            lnAlarmMenu.setVisibility(View.GONE);
            lnSleepTarget.setVisibility(View.VISIBLE);
            iconRecur.setImageResource(R.drawable.icon_refresh);
            UserDefaults.setRecur(0);
            // Removing EXTRA_RECUR stops setTime from treating later picks on this screen as a
            // repeat.
            getIntent().removeExtra("EXTRA_RECUR");
        }
    }


}
