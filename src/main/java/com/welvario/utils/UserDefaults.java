/*
 * Keeps the app's persisted settings in the Hawk key-value store through static getter and setter
 * pairs, each pair bound to one private string key. Getters pass a built-in default to Hawk, or
 * none for object settings, so a missing value comes back as that default or as null. Setters
 * write through at once and cache nothing, so every read sees the latest write. Alongside the
 * storage it lazily builds and caches shared SimpleDateFormat instances. Hawk has to be
 * initialised before any method here runs, and clearAll resets every key so the getters return
 * their defaults again.
 */
package com.welvario.utils;

import android.net.Uri;

import com.welvario.R;
import com.welvario.api.response.LIFXLight;
import com.welvario.api.response.ResponseUser;
import com.welvario.model.PhilipsLights;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Storing all the information which need persisting, for example  API information etc
 * <p>
 * All members are static so you can use them anywhere in the app
 * getter methods read from Hawk
 * setter methods write to Hawk
 **/

public final class UserDefaults {

    /**
     * Each constant is the Hawk key for one setting, and its string equals its constant name.
     * Changing a string makes the getter look under a new key, so values saved under the old key
     * are no longer read and the default comes back. A new key also needs its own line in
     * clearAll, or that value survives a reset.
     */
    private static final String KEY_TARGET_ID = "KEY_TARGET_ID";
    private static final String KEY_TIME = "KEY_TIME";
    private static final String KEY_TIMEMILLIS = "KEY_TIMEMILLIS";
    private static final String KEY_RECUR = "KEY_RECUR";
    private static final String KEY_SNOOZE_DURATION = "KEY_SNOOZE_DURATION";
    private static final String KEY_SMARTWAKE_DURATION = "KEY_SMARTWAKE_DURATION";
    private static final String KEY_VIBRATION = "KEY_VIBRATION";
    private static final String KEY_POSITION_SMARTWAKE = "KEY_POSITION_SMARTWAKE";
    private static final String KEY_POSITION_VIBRATION = "KEY_POSITION_VIBRATION";
    private static final String KEY_POSITION_SNOOZE = "KEY_POSITION_SNOOZE";
    private static final String KEY_POSITION_ALARM = "KEY_POSITION_ALARM";
    private static final String KEY_SENSOR = "KEY_SENSOR";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_POSITION_SLEEP = "KEY_POSITION_SLEEP";
    private static final String KEY_SELECTEDMINUTE = "KEY_SELECTEDMINUTE";
    private static final String KEY_SELECTEDHOUR = "KEY_SELECTEDHOUR";
    private static final String KEY_FIRSTRUN = "KEY_FIRSTRUN";
    private static final String KEY_IS_SET_ALARM = "KEY_IS_SET_ALARM";
    private static final String KEY_PEOPLE_INDICATOR = "KEY_PEOPLE_INDICATOR";
    private static final String KEY_USER = "KEY_USER";
    private static final String KEY_ALARM_SOUND = "KEY_ALARM_SOUND";
    private static final String KEY_SLEEP_SOUND = "KEY_SLEEP_SOUND";
    private static final String KEY_SLEEP_SOUND_ENABLED = "KEY_SLEEP_SOUND_ENABLED";
    private static final String KEY_URI_SOUND = "KEY_URI_SOUND";
    private static final String KEY_NAME_SOUND = "KEY_NAME_SOUND";
    private static final String KEY_SLEEP_DURATION = "KEY_SLEEP_DURATION";
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_MINUTEBEFORE = "KEY_MINUTEBEFORE";
    private static final String KEY_TRIGGERAWAKE1 = "KEY_TRIGGERAWAKE1";
    private static final String KEY_SECRETAWAKE1 = "KEY_SECRETAWAKE1";
    private static final String KEY_EVENTAWAKE1 = "KEY_EVENTAWAKE1";
    private static final String KEY_TRIGGERAWAKE2 = "KEY_TRIGGERAWAKE2";
    private static final String KEY_SECRETAWAKE2 = "KEY_SECRETAWAKE2";
    private static final String KEY_EVENTAWAKE2 = "KEY_EVENTAWAKE2";
    private static final String KEY_TRIGGERASLEEP1 = "KEY_TRIGGERASLEEP1";
    private static final String KEY_SECRETASLEEP1 = "KEY_SECRETASLEEP1";
    private static final String KEY_EVENTASLEEP1 = "KEY_EVENTASLEEP1";
    private static final String KEY_TRIGGERASLEEP2 = "KEY_TRIGGERASLEEP2";
    private static final String KEY_SECRETASLEEP2 = "KEY_SECRETASLEEP2";
    private static final String KEY_EVENTASLEEP2 = "KEY_EVENTASLEEP2";
    private static final String KEY_IFTTTAWAKE1ENABLED = "KEY_IFTTTAWAKE1ENABLED";
    private static final String KEY_IFTTTAWAKE2ENABLED = "KEY_IFTTTAWAKE2ENABLED";
    private static final String KEY_IFTTTASLEEP1ENABLED = "KEY_IFTTTASLEEP1ENABLED";
    private static final String KEY_IFTTTASLEEP2ENABLED = "KEY_IFTTTASLEEP2ENABLED";
    private static final String KEY_MACADDRESS = "KEY_MACADDRESS";
    private static final String KEY_SWITCH_MASTER = "KEY_SWITCH_MASTER";
    private static final String KEY_HAS_CALLED_IFTT_AWAKE1 = "KEY_HAS_CALLED_IFTT_AWAKE1";
    private static final String KEY_HAS_CALLED_IFTT_AWAKE2 = "KEY_HAS_CALLED_IFTT_AWAKE2";
    private static final String KEY_HAS_CALLED_IFTT_ASLEEP1 = "KEY_HAS_CALLED_IFTT_ASLEEP1";
    private static final String KEY_HAS_CALLED_IFTT_ASLEEP2 = "KEY_HAS_CALLED_IFTT_ASLEEP2";
    private static final String KEY_TIME_SET = "KEY_TIME_SET";

    // SMART LIGHT
    private static final String KEY_BRIDGE_SMARTLIGHT_SUNRISE_IP = "KEY_BRIDGE_SMARTLIGHT_SUNRISE_IP";
    private static final String KEY_BRIDGE_SMARTLIGHT_SUNRISE_USERNAME = "KEY_BRIDGE_SMARTLIGHT_SUNRISE_USERNAME";
    private static final String KEY_BRIDGE_SMARTLIGHT_SUNSET_IP = "KEY_BRIDGE_SMARTLIGHT_SUNSET_IP";
    private static final String KEY_BRIDGE_SMARTLIGHT_SUNSET_USERNAME = "KEY_BRIDGE_SMARTLIGHT_SUNSET_USERNAME";
    private static final String KEY_BRIDGE_AUTO_NIGHTLIGHT_IP = "KEY_BRIDGE_AUTO_NIGHTLIGHT_IP";
    private static final String KEY_BRIDGE_AUTO_NIGHTLIGHT_USERNAME = "KEY_BRIDGE_AUTO_NIGHTLIGHT_USERNAME";
    private static final String KEY_TOKEN_LIFX_SMARTLIGHT_SUNSET = "KEY_TOKEN_LIFX_SMARTLIGHT_SUNSET";
    private static final String KEY_TOKEN_LIFX_SMARTLIGHT_SUNRISE = "KEY_TOKEN_LIFX_SMARTLIGHT_SUNRISE";
    private static final String KEY_TOKEN_LIFX_AUTO_NIGHTLIGHT = "KEY_TOKEN_LIFX_AUTO_NIGHTLIGHT";
    private static final String KEY_CLIENT_ID = "KEY_CLIENT_ID";
    private static final String KEY_MODEL_SMARTLIGHT_SUNRISE = "KEY_MODEL_SMARTLIGHT_SUNRISE";
    private static final String KEY_SMARTLIGHT_SUNRISE_ENABLED = "KEY_SMARTLIGHT_SUNRISE_ENABLED";
    private static final String KEY_MODEL_SMARTLIGHT_SUNSET = "KEY_MODEL_SMARTLIGHT_SUNSET";
    private static final String KEY_SMARTLIGHT_SUNSET_ENABLED = "KEY_SMARTLIGHT_SUNSET_ENABLED";
    private static final String KEY_AUTO_NIGHTLIGHT_ENABLED = "KEY_AUTO_NIGHTLIGHT_ENABLED";
    private static final String KEY_MODEL_AUTO_NIGHTLIGHT = "KEY_MODEL_AUTO_NIGHTLIGHT";

    private static final String KEY_LIFX_AUTO_NIGHTLIGHT = "KEY_LIFX_AUTO_NIGHTLIGHT";
    private static final String KEY_LIFX_SMARTLIGHT_SUNSET = "KEY_LIFX_SMARTLIGHT_SUNSET";
    private static final String KEY_LIFX_SMARTLIGHT_SUNRISE = "KEY_LIFX_SMARTLIGHT_SUNRISE";

    /**
     * The six formatters start null and are built on first request by their getters. After that
     * the same instance is returned for the life of the process. Each one takes
     * Locale.getDefault() when it is built, so a later locale change does not reach a formatter
     * that already exists.
     */
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat dateUtcFormat;
    private static SimpleDateFormat dayFormat;
    private static SimpleDateFormat dateTimeFormat;
    private static SimpleDateFormat dayDateFormat;
    private static SimpleDateFormat timeFormat;

    /**
     * This empty list is the fallback for getSleepDuration when nothing is stored. Hawk hands back
     * the default object itself, so every such call returns this one instance rather than a new
     * list.
     */
    private static List<String> dataSleep = new ArrayList<>();


    /**
     * Returns false until setSleepSoundEnabled has written a value, and false again after
     * clearAll.
     */
    public static boolean isSleepSoundEnabled() {
        return Hawk.get(KEY_SLEEP_SOUND_ENABLED, false);
    }

    public static void setSleepSoundEnabled(boolean isSet) {
        Hawk.put(KEY_SLEEP_SOUND_ENABLED, isSet);
    }

    /**
     * Returns the list last passed to setSleepDuration. If nothing is stored, or after clearAll,
     * it returns the shared empty dataSleep list.
     */
    public static List<String> getSleepDuration() {
        return Hawk.get(KEY_SLEEP_DURATION, dataSleep);
    }

    public static void setSleepDuration(List<String> duration) {
        Hawk.put(KEY_SLEEP_DURATION, duration);
    }

    /**
     * The value is an int resource id, and the raw ocean resource is the fallback. This is
     * separate from the string alarm sound and from the Uri sound kept further down.
     */
    public static int getSleepSound() {
        return Hawk.get(KEY_SLEEP_SOUND, R.raw.ocean);
    }

    public static void setSleepSound(int ringtone) {
        Hawk.put(KEY_SLEEP_SOUND, ringtone);
    }

    /**
     * The pattern is a four-digit year, then two-digit month and day, each zero-padded and joined
     * by hyphens.
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormat == null)
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat;
    }

    /**
     * T and Z are quoted, so they are literal characters. Formatting always writes the letter Z,
     * and parsing expects it, but no zone offset is read or written by the pattern.
     */
    public static SimpleDateFormat getDateUtcFormat() {
        if (dateUtcFormat == null)
            dateUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        return dateUtcFormat;
    }

    /**
     * EE gives the abbreviated day name in the locale taken when the formatter was built, such as
     * "Mon" in English.
     */
    public static SimpleDateFormat getDayFormat() {
        if (dayFormat == null)
            dayFormat = new SimpleDateFormat("EE", Locale.getDefault());
        return dayFormat;
    }

    /**
     * The pattern matches getDateUtcFormat without the trailing literal Z, so the two produce the
     * same text apart from that final letter.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        if (dateTimeFormat == null)
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        return dateTimeFormat;
    }

    /**
     * EEEE gives the full day name and MMM the short month name, both in the locale taken at
     * creation.
     */
    public static SimpleDateFormat getDayDateFormat() {
        if (dayDateFormat == null)
            dayDateFormat = new SimpleDateFormat("EEEE MMM dd, yyyy", Locale.getDefault());
        return dayDateFormat;
    }

    /**
     * HH is the 24-hour clock, so 7:05 PM formats as "19:05" and no AM/PM marker is written.
     */
    public static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null)
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return timeFormat;
    }


    /**
     * The position defaults to 0, the first entry, until setSleepSoundPosition stores another
     * index.
     */
    public static int getSleepSoundPosition() {
        return Hawk.get(KEY_POSITION_SLEEP, 0);
    }

    public static void setSleepSoundPosition(int positon) {
        Hawk.put(KEY_POSITION_SLEEP, positon);
    }


    // Setter and getter
    public static int getTargetId(int defaultVal) {
        // Unlike the other getters, the caller supplies the fallback here. It is returned only
        // when no target id is stored, or after clearAll.
        return Hawk.get(KEY_TARGET_ID, defaultVal);
    }

    public static void setTargetId(int targetId) {
        Hawk.put(KEY_TARGET_ID, targetId);
    }

    public static String getTime() {
        // Stored and returned as plain text with a 12-hour "01:00 AM" fallback; nothing here
        // parses or checks it.
        return Hawk.get(KEY_TIME, "01:00 AM");
    }

    public static void setTime(String time) {
        Hawk.put(KEY_TIME, time);
    }

    /**
     * Defaults to 0 when setRecur has never been called.
     */
    public static int getRecur() {
        return Hawk.get(KEY_RECUR, 0);
    }

    public static void setRecur(int way) {
        Hawk.put(KEY_RECUR, way);
    }

    /**
     * Defaults to true, so a fresh install reads true, and reads true again after clearAll, until
     * setFirstRun(false) is written.
     */
    public static boolean getFirstRun() {
        return Hawk.get(KEY_FIRSTRUN, true);
    }

    public static void setFirstRun(boolean isSet) {
        Hawk.put(KEY_FIRSTRUN, isSet);
    }

    /**
     * Reads the flag that hasSetAlarm writes, which defaults to false.
     */
    public static boolean getSetAlarm() {
        return Hawk.get(KEY_IS_SET_ALARM, false);
    }

    /**
     * Despite its name this is the setter; it writes the value that getSetAlarm returns.
     */
    public static void hasSetAlarm(boolean isSet) {
        Hawk.put(KEY_IS_SET_ALARM, isSet);
    }

    /**
     * Defaults to 0 when nothing is stored.
     */
    public static int getPeopleIndicator() {
        return Hawk.get(KEY_PEOPLE_INDICATOR, 0);
    }

    public static void setPeopleIndicator(int people) {
        Hawk.put(KEY_PEOPLE_INDICATOR, people);
    }

    /**
     * No default is given, so this returns null before setUser is called and after clearAll.
     * Callers must handle null.
     */
    public static ResponseUser getUser() {
        return Hawk.get(KEY_USER);
    }

    public static void setUser(ResponseUser user) {
        Hawk.put(KEY_USER, user);
    }

    /**
     * Like getUser, this has no default and returns null when no email is stored.
     */
    public static String getEmail() {
        return Hawk.get(KEY_EMAIL);
    }

    public static void setEmail(String email) {
        Hawk.put(KEY_EMAIL, email);
    }

    /**
     * The alarm sound is kept by name, with "Chime" as the fallback. This is separate from the int
     * id that getSleepSound returns.
     */
    public static String getAlarmSound() {
        return Hawk.get(KEY_ALARM_SOUND, "Chime");
    }

    public static void setAlarmSound(String nameRingtone) {
        Hawk.put(KEY_ALARM_SOUND, nameRingtone);
    }

    /**
     * Vibration is stored as display text, "On" by default, not as a boolean.
     */
    public static String getVibration() {
        return Hawk.get(KEY_VIBRATION, "On");
    }

    public static void setVibration(String vibration) {
        Hawk.put(KEY_VIBRATION, vibration);
    }

    /**
     * Stored as text with "Disabled" as the fallback. The matching list index is kept separately
     * under KEY_POSITION_SNOOZE, and nothing here links the two, so each must be written on its
     * own.
     */
    public static String getSnoozeDuration() {
        return Hawk.get(KEY_SNOOZE_DURATION,"Disabled");
    }

    public static void setSnoozeDuration(String snoozeDuration) {
        Hawk.put(KEY_SNOOZE_DURATION, snoozeDuration);
    }

    /**
     * Same scheme as the snooze duration: text defaulting to "Disabled", with its index stored
     * apart under KEY_POSITION_SMARTWAKE.
     */
    public static String getSmartwakeDuration() {
        return Hawk.get(KEY_SMARTWAKE_DURATION,"Disabled");
    }

    public static void setSmartWakeDuration(String smartWakeDuration) {
        Hawk.put(KEY_SMARTWAKE_DURATION, smartWakeDuration);
    }

    /**
     * All the position getters return 0 when nothing is stored, which is the first index.
     */
    public static int getPositionSmartWake() {
        return Hawk.get(KEY_POSITION_SMARTWAKE, 0);
    }

    public static void setPositionSmartWake(int positionSmartwake) {
        Hawk.put(KEY_POSITION_SMARTWAKE, positionSmartwake);
    }

    public static int getPositionVibration() {
        return Hawk.get(KEY_POSITION_VIBRATION, 0);
    }

    public static void setPositionVibration(int positionrVibration) {
        Hawk.put(KEY_POSITION_VIBRATION, positionrVibration);
    }

    public static int getPositionSnooze() {
        return Hawk.get(KEY_POSITION_SNOOZE, 0);
    }

    public static void setPositionSnooze(int positionSnooze) {
        Hawk.put(KEY_POSITION_SNOOZE, positionSnooze);
    }

    public static int getPositionAlarm() {
        return Hawk.get(KEY_POSITION_ALARM, 0);
    }

    public static void setPositionAlarm(int positionAlarm) {
        Hawk.put(KEY_POSITION_ALARM, positionAlarm);
    }

    /**
     * Reads the general KEY_POSITION entry, which is separate from the alarm, snooze, smart-wake,
     * vibration and sleep positions.
     */
    public static int getPositionOption() {
        return Hawk.get(KEY_POSITION, 0);
    }

    public static void setPositionOption(int option) {
        Hawk.put(KEY_POSITION, option);
    }

    /**
     * The selected minute and hour are stored as two independent ints, each defaulting to 0.
     */
    public static int getSelectedMinute() {
        return Hawk.get(KEY_SELECTEDMINUTE, 0);
    }

    public static void setSelectedMinute(int minute) {
        Hawk.put(KEY_SELECTEDMINUTE, minute);
    }

    /**
     * Defaults to 0 when setMinuteBefore has never been called.
     */
    public static int getMinuteBefore() {
        return Hawk.get(KEY_MINUTEBEFORE, 0);
    }

    public static void setMinuteBefore(int minute) {
        Hawk.put(KEY_MINUTEBEFORE, minute);
    }

    public static int getSelectedHour() {
        return Hawk.get(KEY_SELECTEDHOUR, 0);
    }

    public static void setSelectedHour(int hour) {
        Hawk.put(KEY_SELECTEDHOUR, hour);
    }

    /**
     * The value is an int, so the largest value setTimeMillis can store is Integer.MAX_VALUE,
     * 2147483647, which is about 24.8 days in milliseconds.
     */
    public static int getTimeMillis() {
        return Hawk.get(KEY_TIMEMILLIS, 0);
    }

    public static void setTimeMillis(int mili) {
        Hawk.put(KEY_TIMEMILLIS, mili);
    }

    /**
     * Defaults to 0 when no sensor id is stored.
     */
    public static int getSensorId() {
        return Hawk.get(KEY_SENSOR, 0);
    }

    public static void setSensorId(int sensor) {
        Hawk.put(KEY_SENSOR, sensor);
    }

    /**
     * This and the other eleven IFTTT string getters fall back to "" rather than null. Callers can
     * therefore test for emptiness without a null check.
     */
    public static String getTriggerAwake1() {
        return Hawk.get(KEY_TRIGGERAWAKE1, "");
    }

    public static void setTriggerAwake1(String trigger) {
        Hawk.put(KEY_TRIGGERAWAKE1, trigger);
    }

    public static String getSecretAwake1() {
        return Hawk.get(KEY_SECRETAWAKE1, "");
    }

    public static void setSecretAwake1(String key) {
        Hawk.put(KEY_SECRETAWAKE1, key);
    }

    public static String getEventAwake1() {
        return Hawk.get(KEY_EVENTAWAKE1, "");
    }

    public static void setEventAwake1(String event) {
        Hawk.put(KEY_EVENTAWAKE1, event);
    }

    public static String getTriggerAwake2() {
        return Hawk.get(KEY_TRIGGERAWAKE2, "");
    }

    public static void setTriggerAwake2(String trigger) {
        Hawk.put(KEY_TRIGGERAWAKE2, trigger);
    }

    public static String getSecretAwake2() {
        return Hawk.get(KEY_SECRETAWAKE2, "");
    }

    public static void setSecretAwake2(String key) {
        Hawk.put(KEY_SECRETAWAKE2, key);
    }

    public static String getEventAwake2() {
        return Hawk.get(KEY_EVENTAWAKE2, "");
    }

    public static void setEventAwake2(String event) {
        Hawk.put(KEY_EVENTAWAKE2, event);
    }

    public static String getTriggerAsleep1() {
        return Hawk.get(KEY_TRIGGERASLEEP1, "");
    }

    public static void setTriggerAsleep1(String trigger) {
        Hawk.put(KEY_TRIGGERASLEEP1, trigger);
    }

    public static String getSecretAsleep1() {
        return Hawk.get(KEY_SECRETASLEEP1, "");
    }

    public static void setSecretAsleep1(String key) {
        Hawk.put(KEY_SECRETASLEEP1, key);
    }

    public static String getEventAsleep1() {
        return Hawk.get(KEY_EVENTASLEEP1, "");
    }

    public static void setEventAsleep1(String event) {
        Hawk.put(KEY_EVENTASLEEP1, event);
    }

    public static String getTriggerAsleep2() {
        return Hawk.get(KEY_TRIGGERASLEEP2, "");
    }

    public static void setTriggerAsleep2(String trigger) {
        Hawk.put(KEY_TRIGGERASLEEP2, trigger);
    }

    public static String getSecretAsleep2() {
        return Hawk.get(KEY_SECRETASLEEP2, "");
    }

    public static void setSecretAsleep2(String key) {
        Hawk.put(KEY_SECRETASLEEP2, key);
    }

    public static String getEventAsleep2() {
        return Hawk.get(KEY_EVENTASLEEP2, "");
    }

    public static void setEventAsleep2(String event) {
        Hawk.put(KEY_EVENTASLEEP2, event);
    }

    /**
     * The four IFTTT enabled flags each default to false and are stored independently.
     */
    public static boolean getIftttAsleep1Enabled() {
        return Hawk.get(KEY_IFTTTASLEEP1ENABLED, false);
    }

    public static void setIftttAsleep1Enabled(boolean enabled) {
        Hawk.put(KEY_IFTTTASLEEP1ENABLED, enabled);
    }

    public static boolean getIftttAsleep2Enabled() {
        return Hawk.get(KEY_IFTTTASLEEP2ENABLED, false);
    }

    public static void setIftttAsleep2Enabled(boolean enabled) {
        Hawk.put(KEY_IFTTTASLEEP2ENABLED, enabled);
    }

    public static boolean getIftttAwake1Enabled() {
        return Hawk.get(KEY_IFTTTAWAKE1ENABLED, false);
    }

    public static void setIftttAwake1Enabled(boolean enabled) {
        Hawk.put(KEY_IFTTTAWAKE1ENABLED, enabled);
    }

    public static boolean getIftttAwake2Enabled() {
        return Hawk.get(KEY_IFTTTAWAKE2ENABLED, false);
    }

    public static void setIftttAwake2Enabled(boolean enabled) {
        Hawk.put(KEY_IFTTTAWAKE2ENABLED, enabled);
    }

    /**
     * Falls back to "" when no MAC address has been saved.
     */
    public static String getMacAddress() {
        return Hawk.get(KEY_MACADDRESS, "");
    }

    public static void setMacAddress(String macAddress) {
        Hawk.put(KEY_MACADDRESS, macAddress);
    }

    /**
     * Defaults to false until setSwitchMaster stores a value.
     */
    public static boolean getSwitchMaster() {
        return Hawk.get(KEY_SWITCH_MASTER, false);
    }

    public static void setSwitchMaster(boolean enabled) {
        Hawk.put(KEY_SWITCH_MASTER, enabled);
    }

    /**
     * Reads the flag that hasCalledIftttAwake1 writes, which is false by default and after
     * clearAll.
     */
    public static boolean getHasCalledIftttAwake1() {
        return Hawk.get(KEY_HAS_CALLED_IFTT_AWAKE1, false);
    }

    /**
     * Despite its name this is a setter. The same pattern applies to the other three hasCalled
     * methods and their getters.
     */
    public static void hasCalledIftttAwake1(boolean called) {
        Hawk.put(KEY_HAS_CALLED_IFTT_AWAKE1, called);
    }

    public static boolean getHasCalledIftttAwake2() {
        return Hawk.get(KEY_HAS_CALLED_IFTT_AWAKE2, false);
    }

    public static void hasCalledIftttAwake2(boolean called) {
        Hawk.put(KEY_HAS_CALLED_IFTT_AWAKE2, called);
    }

    public static boolean getHasCalledIftttAsleep1() {
        return Hawk.get(KEY_HAS_CALLED_IFTT_ASLEEP1, false);
    }

    public static void hasCalledIftttAsleep1(boolean called) {
        Hawk.put(KEY_HAS_CALLED_IFTT_ASLEEP1, called);
    }

    public static boolean getHasCalledIftttAsleep2() {
        return Hawk.get(KEY_HAS_CALLED_IFTT_ASLEEP2, false);
    }

    public static void hasCalledIftttAsleep2(boolean called) {
        Hawk.put(KEY_HAS_CALLED_IFTT_ASLEEP2, called);
    }

    /**
     * Defaults to the text "0 0"; the stored string is returned as given and is not parsed here.
     */
    public static String getTimeSet() {
        return Hawk.get(KEY_TIME_SET,"0 0");
    }

    public static void setTimeSet(String time) {
        Hawk.put(KEY_TIME_SET, time);
    }


    // SMART LIGHT
    public static String getBridgeSmartLightSunriseIp() {
        // The three bridge IP and username pairs, for sunrise, sunset and auto nightlight, each
        // default to "".
        return Hawk.get(KEY_BRIDGE_SMARTLIGHT_SUNRISE_IP, "");
    }

    public static void setBridgeSmartLightSunriseIp(String ip) {
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNRISE_IP, ip);
    }

    public static String getBridgeSmartLightSunriseUsername() {
        return Hawk.get(KEY_BRIDGE_SMARTLIGHT_SUNRISE_USERNAME, "");
    }

    public static void setBridgeSmartLightSunriseUsername(String username) {
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNRISE_USERNAME, username);
    }

    /**
     * Falls back to "" when no client id is stored.
     */
    public static String getClientId() {
        return Hawk.get(KEY_CLIENT_ID, "");
    }

    public static void setClientId(String client) {
        Hawk.put(KEY_CLIENT_ID, client);
    }

    /**
     * The PhilipsLights models have no default, so this returns null when none is stored. The same
     * holds for the sunset and nightlight models.
     */
    public static PhilipsLights getSmartLightSunrise() {
        return Hawk.get(KEY_MODEL_SMARTLIGHT_SUNRISE);
    }

    public static void setSmartLightSunrise(PhilipsLights sunrise) {
        Hawk.put(KEY_MODEL_SMARTLIGHT_SUNRISE, sunrise);
    }

    /**
     * The sunrise, sunset and auto-nightlight enabled flags each default to false, independently
     * of whether a model or bridge is stored.
     */
    public static boolean getSmartLightSunriseEnabled() {
        return Hawk.get(KEY_SMARTLIGHT_SUNRISE_ENABLED, false);
    }

    public static void setSmartLightSunriseEnabled(boolean isEnabled) {
        Hawk.put(KEY_SMARTLIGHT_SUNRISE_ENABLED, isEnabled);
    }

    public static String getBridgeSmartLightSunsetIp() {
        return Hawk.get(KEY_BRIDGE_SMARTLIGHT_SUNSET_IP, "");
    }

    public static void setBridgeSmartLightSunsetIp(String ipAddress) {
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNSET_IP, ipAddress);
    }

    public static String getBridgeSmartLightSunsetUsername() {
        return Hawk.get(KEY_BRIDGE_SMARTLIGHT_SUNSET_USERNAME, "");
    }

    public static void setBridgeSmartLightSunsetUsername(String username) {
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNSET_USERNAME, username);
    }

    public static PhilipsLights getSmartLightSunset() {
        return Hawk.get(KEY_MODEL_SMARTLIGHT_SUNSET);
    }

    public static void setSmartLightSunset(PhilipsLights sunset) {
        Hawk.put(KEY_MODEL_SMARTLIGHT_SUNSET, sunset);
    }

    public static boolean getSmartLightSunsetEnabled() {
        return Hawk.get(KEY_SMARTLIGHT_SUNSET_ENABLED, false);
    }

    public static void setSmartLightSunsetEnabled(boolean isEnabled) {
        Hawk.put(KEY_SMARTLIGHT_SUNSET_ENABLED, isEnabled);
    }

    public static boolean getAutoNightlightEnabled() {
        return Hawk.get(KEY_AUTO_NIGHTLIGHT_ENABLED, false);
    }

    public static void setAutoNightlightEnabled(boolean isEnabled) {
        Hawk.put(KEY_AUTO_NIGHTLIGHT_ENABLED, isEnabled);
    }

    public static String getBridgeAutoNightlightIp() {
        return Hawk.get(KEY_BRIDGE_AUTO_NIGHTLIGHT_IP, "");
    }

    public static void setBridgeAutoNightlightIp(String ipAddress) {
        Hawk.put(KEY_BRIDGE_AUTO_NIGHTLIGHT_IP, ipAddress);
    }

    public static String getBridgeAutoNightlightUsername() {
        return Hawk.get(KEY_BRIDGE_AUTO_NIGHTLIGHT_USERNAME, "");
    }

    public static void setBridgeAutoNightlightUsername(String username) {
        Hawk.put(KEY_BRIDGE_AUTO_NIGHTLIGHT_USERNAME, username);
    }

    public static PhilipsLights getAutoNightlight() {
        return Hawk.get(KEY_MODEL_AUTO_NIGHTLIGHT);
    }

    public static void setAutoNightlight(PhilipsLights nightlight) {
        Hawk.put(KEY_MODEL_AUTO_NIGHTLIGHT, nightlight);
    }


    // LIFX
    public static String getTokenLifxSmartLightSunset() {
        // The three LIFX tokens are kept per feature, under separate keys, and each defaults to
        // "".
        return Hawk.get(KEY_TOKEN_LIFX_SMARTLIGHT_SUNSET, "");
    }
    public static void setTokenLifxSmartLightSunset(String token) {
        Hawk.put(KEY_TOKEN_LIFX_SMARTLIGHT_SUNSET, token);
    }

    public static String getTokenLifxSmartLightSunrise() {
        return Hawk.get(KEY_TOKEN_LIFX_SMARTLIGHT_SUNRISE, "");
    }
    public static void setTokenLifxSmartLightSunrise(String token) {
        Hawk.put(KEY_TOKEN_LIFX_SMARTLIGHT_SUNRISE, token);
    }

    public static String getTokenLifxAutoNightlight() {
        return Hawk.get(KEY_TOKEN_LIFX_AUTO_NIGHTLIGHT, "");
    }
    public static void setTokenLifxAutoNightlight(String token) {
        Hawk.put(KEY_TOKEN_LIFX_AUTO_NIGHTLIGHT, token);
    }

    /**
     * The LIFXLight getters pass no default, so each returns null until its setter stores a light.
     */
    public static LIFXLight getLifxAutoNightlight() {
        return Hawk.get(KEY_LIFX_AUTO_NIGHTLIGHT);
    }
    public static void setLifxAutoNightlight(LIFXLight light) {
        Hawk.put(KEY_LIFX_AUTO_NIGHTLIGHT, light);
    }

    public static LIFXLight getLifxSmartlightSunset() {
        return Hawk.get(KEY_LIFX_SMARTLIGHT_SUNSET);
    }
    public static void setLifxSmartlightSunset(LIFXLight light) {
        Hawk.put(KEY_LIFX_SMARTLIGHT_SUNSET, light);
    }

    public static LIFXLight getLifxSmartlightSunrise() {
        return Hawk.get(KEY_LIFX_SMARTLIGHT_SUNRISE);
    }
    public static void setLifxSmartlightSunrise(LIFXLight light) {
        Hawk.put(KEY_LIFX_SMARTLIGHT_SUNRISE, light);
    }


    public static Uri getUriSound() {
        // The Uri is stored as a string, because setUriSound converts it before writing.
        String uri = Hawk.get(KEY_URI_SOUND);
        // When nothing is stored, this returns null instead of parsing.
        return uri == null ? null : Uri.parse(uri);
    }

    public static void setUriSound(Uri uri) {
        // Calls toString on the argument, so a null uri throws NullPointerException before
        // anything is written.
        Hawk.put(KEY_URI_SOUND, uri.toString());
    }

    public static String getNameSound() {
        // The sound name is kept apart from the Uri and falls back to "".
        return Hawk.get(KEY_NAME_SOUND, "");
    }

    public static void setNameSound(String nameSound) {
        Hawk.put(KEY_NAME_SOUND, nameSound);
    }


    // clear all
    public static void clearAll() {
        // Writes null under every key declared above, and the getters then fall back to their
        // defaults. For example, getFirstRun returns true again, getUser returns null and
        // getSleepDuration returns the empty dataSleep list. The cached formatters and dataSleep
        // live only in memory and are not touched.
        Hawk.put(KEY_TARGET_ID, null);
        Hawk.put(KEY_SLEEP_SOUND, null);
        Hawk.put(KEY_SLEEP_SOUND_ENABLED, null);
        Hawk.put(KEY_SLEEP_DURATION, null);
        Hawk.put(KEY_POSITION_SLEEP, null);
        Hawk.put(KEY_TIME, null);
        Hawk.put(KEY_RECUR, null);
        Hawk.put(KEY_FIRSTRUN, null);
        Hawk.put(KEY_IS_SET_ALARM, null);
        Hawk.put(KEY_PEOPLE_INDICATOR, null);
        Hawk.put(KEY_USER, null);
        Hawk.put(KEY_EMAIL, null);
        Hawk.put(KEY_ALARM_SOUND, null);
        Hawk.put(KEY_VIBRATION, null);
        Hawk.put(KEY_SNOOZE_DURATION, null);
        Hawk.put(KEY_SMARTWAKE_DURATION, null);
        Hawk.put(KEY_POSITION_SMARTWAKE, null);
        Hawk.put(KEY_POSITION_VIBRATION, null);
        Hawk.put(KEY_POSITION_SNOOZE, null);
        Hawk.put(KEY_POSITION_ALARM, null);
        Hawk.put(KEY_POSITION, null);
        Hawk.put(KEY_SELECTEDMINUTE, null);
        Hawk.put(KEY_MINUTEBEFORE, null);
        Hawk.put(KEY_SELECTEDHOUR, null);
        Hawk.put(KEY_TIMEMILLIS, null);
        Hawk.put(KEY_SENSOR, null);
        Hawk.put(KEY_TRIGGERAWAKE1, null);
        Hawk.put(KEY_SECRETAWAKE1, null);
        Hawk.put(KEY_EVENTAWAKE1, null);
        Hawk.put(KEY_TRIGGERAWAKE2, null);
        Hawk.put(KEY_SECRETAWAKE2, null);
        Hawk.put(KEY_EVENTAWAKE2, null);
        Hawk.put(KEY_TRIGGERASLEEP1, null);
        Hawk.put(KEY_SECRETASLEEP1, null);
        Hawk.put(KEY_EVENTASLEEP1, null);
        Hawk.put(KEY_TRIGGERASLEEP2, null);
        Hawk.put(KEY_SECRETASLEEP2, null);
        Hawk.put(KEY_EVENTASLEEP2, null);
        Hawk.put(KEY_IFTTTASLEEP1ENABLED, null);
        Hawk.put(KEY_IFTTTASLEEP2ENABLED, null);
        Hawk.put(KEY_IFTTTAWAKE1ENABLED, null);
        Hawk.put(KEY_IFTTTAWAKE2ENABLED, null);
        Hawk.put(KEY_MACADDRESS, null);
        Hawk.put(KEY_SWITCH_MASTER, null);
        Hawk.put(KEY_HAS_CALLED_IFTT_AWAKE1, null);
        Hawk.put(KEY_HAS_CALLED_IFTT_AWAKE2, null);
        Hawk.put(KEY_HAS_CALLED_IFTT_ASLEEP1, null);
        Hawk.put(KEY_HAS_CALLED_IFTT_ASLEEP2, null);
        Hawk.put(KEY_TIME_SET, null);
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNRISE_IP, null);
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNRISE_USERNAME, null);
        Hawk.put(KEY_CLIENT_ID, null);
        Hawk.put(KEY_MODEL_SMARTLIGHT_SUNRISE, null);
        Hawk.put(KEY_MODEL_SMARTLIGHT_SUNSET, null);
        Hawk.put(KEY_SMARTLIGHT_SUNRISE_ENABLED, null);
        Hawk.put(KEY_SMARTLIGHT_SUNSET_ENABLED, null);
        Hawk.put(KEY_AUTO_NIGHTLIGHT_ENABLED, null);
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNSET_IP, null);
        Hawk.put(KEY_BRIDGE_SMARTLIGHT_SUNSET_USERNAME, null);
        Hawk.put(KEY_BRIDGE_AUTO_NIGHTLIGHT_IP, null);
        Hawk.put(KEY_BRIDGE_AUTO_NIGHTLIGHT_USERNAME, null);
        Hawk.put(KEY_MODEL_AUTO_NIGHTLIGHT, null);
        Hawk.put(KEY_TOKEN_LIFX_SMARTLIGHT_SUNSET, null);
        Hawk.put(KEY_TOKEN_LIFX_SMARTLIGHT_SUNRISE, null);
        Hawk.put(KEY_TOKEN_LIFX_AUTO_NIGHTLIGHT, null);
        Hawk.put(KEY_LIFX_AUTO_NIGHTLIGHT, null);
        Hawk.put(KEY_LIFX_SMARTLIGHT_SUNSET, null);
        Hawk.put(KEY_LIFX_SMARTLIGHT_SUNRISE, null);
        Hawk.put(KEY_URI_SOUND, null);
        Hawk.put(KEY_NAME_SOUND, null);
    }


}
