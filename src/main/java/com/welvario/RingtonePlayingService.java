/*
 * Drives the alarm. Each start command tries an MQTT connection and reads an on/off flag plus the
 * stored snooze and smart-wake settings. It then shows the alarm screen at once, starts a poll
 * that checks sleep data every five minutes and opens the screen on a match or when time runs out,
 * or stops everything. Bound components reach the instance through LocalBinder: setVibration and
 * setAlarmSound start ringing, onSnooze snoozes it and stopAlarm ends it. Ringing loops a
 * 30-second play phase and a 60-second pause phase through shared CountDownTimer fields, whose
 * ticks check hasSound and hasVibration.
 */
package com.welvario;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SleepDataRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseSleep;
import com.welvario.utils.UserDefaults;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class RingtonePlayingService extends Service {

    /**
     * Each timer field starts as a timer with empty callbacks, so stopAlarm, onPauseAlarm and
     * onSnooze can cancel it before the working timer exists. onStartCommand, setAlarmSound,
     * onPlayAlarm, onPauseAlarm and onSnooze later replace these fields.
     */
    CountDownTimer timerPlay = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
        }
    };
    CountDownTimer timerPause = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
        }
    };

    CountDownTimer timerSound = new CountDownTimer(10000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
        }
    };


    CountDownTimer timer = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
        }
    };
    CountDownTimer timerSnooze = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
        }
    };

    /**
     * True while an alarm is showing or a smart-wake poll is running; together with the incoming
     * flag it picks the branch in onStartCommand.
     */
    boolean isRunning;
    /**
     * Assigned on every start command; stopAlarm calls v.cancel(), so no ring or stop method may
     * run before the first onStartCommand.
     */
    Vibrator v;
    private AudioManager mAudioManager;
    /**
     * Music volume read when ringing starts; pause and snooze ticks restore it after the ramp has
     * raised it.
     */
    private int originalVolume;
    private int editedVolume;

    MediaPlayer mediaPlayer;
    /**
     * hasVibration is set only by setVibration and cleared by onSnooze, so it stays false unless
     * setVibration runs before ringing; hasSound is true only while a player made by setAlarmSound
     * is in use.
     */
    boolean hasVibration;
    boolean hasSound;
    boolean hasFoundData;
    boolean hasSmartWake;
    int startValue;
    /**
     * In milliseconds; a snooze label that matches no case keeps the previous value, which is 0 on
     * the first start.
     */
    int snoozeTime;
    int countDownTime;

    private MqttAndroidClient client;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Bound clients in the same process call getServerInstance on this binder to reach the service
     * directly.
     */
    IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public RingtonePlayingService getServerInstance() {
            return RingtonePlayingService.this;
        }
    }


    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        connectToBroker();
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        final Bundle extras = intent.getExtras();
        // Only "yes" turns the alarm on (status 1); "no" and any other value leave status 0.
        String state = extras.getString("EXTRA");
        assert state != null;
        int status = 0;
        switch (state) {
            case "yes":
                status = 1;
                break;
            case "no":
                status = 0;
                break;
            default:
        }

        String snooze = UserDefaults.getSnoozeDuration();
        if (snooze != null) {
            switch (snooze) {
                case "5 min":
                    // minutes to milliseconds
                    snoozeTime = 60 * 5 * 1000;
                    break;
                case "10 min":
                    // minutes to milliseconds
                    snoozeTime = 60 * 10 * 1000;
                    break;
                case "15 min":
                    // minutes to milliseconds
                    snoozeTime = 60 * 15 * 1000;
                    break;
                case "20 min":
                    // minutes to milliseconds
                    snoozeTime = 60 * 20 * 1000;
                    break;
                case "30 min":
                    // minutes to milliseconds
                    snoozeTime = 60 * 30 * 1000;
                    break;
                default:
            }
        }

        final String smartwake = UserDefaults.getSmartwakeDuration();
        // Any stored value other than "Disabled", null included, turns smart wake on.
        if ("Disabled".equals(smartwake)) {
            hasSmartWake = false;
        } else {
            hasSmartWake = true;
        }

        // Length of the smart-wake window in milliseconds; the poll timer runs this long.
        countDownTime = UserDefaults.getTimeMillis();

        // An on command while idle starts the alarm. An off command stops it whether it is running
        // or not. An on command while running starts it afresh.
        if (!this.isRunning && status == 1) {
            if (!hasSmartWake) {
                // Clears any ringing and timers left from an earlier alarm before the screen
                // opens.
                stopAlarm();
                Intent alarmIntent = new Intent(this, AlarmActivity.class);
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(alarmIntent);
                this.isRunning = true;
                this.startValue = 0;

            } else {
                // Ticks every 300000 ms. With countDownTime 1800000, the sleep data is checked
                // about every five minutes for half an hour, and onFinish then opens the alarm
                // screen unless a match has already cancelled the timer.
                timer = new CountDownTimer(countDownTime, 300000) {
                    public void onTick(long millisUntilFinished) {
                        getSleepTimes();
                    }

                    public void onFinish() {
                        Intent alarmIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(alarmIntent);
                    }
                };
                timer.start();
                this.isRunning = true;
                this.startValue = 0;
            }
        } else if (this.isRunning && status == 0) {
            stopAlarm();
            this.isRunning = false;
            this.startValue = 0;
        } else if (!this.isRunning && status == 0) {
            stopAlarm();
            this.isRunning = false;
            this.startValue = 0;
        } else if (!hasSmartWake) {
            stopAlarm();
            Intent alarmIntent = new Intent(this, AlarmActivity.class);
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(alarmIntent);
            this.isRunning = true;
            this.startValue = 0;

        } else {
            // The poll of the earlier start would otherwise go on and open a second alarm screen.
            timer.cancel();
            timer = new CountDownTimer(countDownTime, 300000) {
                public void onTick(long millisUntilFinished) {
                    getSleepTimes();
                }

                public void onFinish() {
                    Intent alarmIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                    alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(alarmIntent);
                }
            };
            timer.start();
            this.isRunning = true;
            this.startValue = 0;
        }
        return START_NOT_STICKY;
    }

    /**
     * Connects to the broker with the stored client id and disconnects as soon as the connect
     * succeeds; an empty id skips all of it. URL, user name and password come from system
     * properties, the URL has a default, and the password is set only when present.
     */
    private void connectToBroker() {
        String clientId = UserDefaults.getClientId();
        if (!"".equals(clientId)) {

            // The client of an earlier start is done: its receiver and service binding are let go.
            if (client != null) {
                client.unregisterResources();
            }
            client = new MqttAndroidClient(getApplicationContext(), System.getProperty("welvario.mqtt.url", "ssl://api.app-maker.example:1884"), clientId);
            try {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setUserName(System.getProperty("welvario.mqtt.username"));
                String password = System.getProperty("welvario.mqtt.password");
                if (password != null)
                    options.setPassword(password.toCharArray());
                options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
                IMqttToken token = client.connect(options);
                // connect returns at once; this listener runs when the attempt ends.
                token.setActionCallback(new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        try {
                            client.disconnect();
                        } catch (MqttException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.d("onFailure", "onFailure");

                        // Something went wrong e.g. connection timeout or firewall problems
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Requests the target's sleeps over the past day and opens the alarm screen for the first
     * sleep that starts inside the wake window built from the stored hour and minutes.
     */
    private void getSleepTimes() {

        final Calendar calendar = Calendar.getInstance();
        // Only the hour is changed, so the current minutes and seconds stay: at 06:42 the range
        // runs from yesterday 19:42 to today 19:42.
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        SleepDataRequest sleepDataRequest = new SleepDataRequest();
        SimpleDateFormat df = UserDefaults.getDateTimeFormat();

        String endDate, startDate;
        endDate = df.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        startDate = df.format(calendar.getTime());

        sleepDataRequest.setStartTime(startDate);
        sleepDataRequest.setEndTime(endDate);

        int target = UserDefaults.getTargetId(0);

        API.service().getSleepData(target, sleepDataRequest).enqueue(new APICallback<ResponseSleep>() {
            @Override
            protected void onSuccess(final ResponseSleep responseSleep) {

                int hourlySelect = UserDefaults.getSelectedHour();

                int minuteBefore = UserDefaults.getMinuteBefore();
                int alarmMinute = UserDefaults.getSelectedMinute();

                for (int i = 0; i < responseSleep.getData().getSleeps().size(); i++) {
                    String date = responseSleep.getData().getSleeps().get(i).getLocalStartTime();
                    // The start time is split at "T" and then at ":", so a value ending in
                    // "T06:55:00" gives hour 6 and minute 55.
                    String[] dateSection = date.split("T");
                    String[] time = dateSection[1].split(":");
                    int compareHour = Integer.parseInt(time[0]);

                    // A sleep matches when it starts in the selected hour with a minute from
                    // alarmMinute to minuteBefore. When alarmMinute is not below minuteBefore, the
                    // window wraps past the hour instead: with hour 6, alarmMinute 50 and
                    // minuteBefore 10, 06:55 and 07:05 match but 07:15 does not. Hour 23 wraps to
                    // 0 through the modulo.
                    if ((compareHour == hourlySelect && (Integer.parseInt(time[1]) >= alarmMinute && Integer.parseInt(time[1]) <= minuteBefore)) || (alarmMinute >= minuteBefore && ((compareHour == hourlySelect && Integer.parseInt(time[1]) >= alarmMinute) || (compareHour == (hourlySelect + 1) % 24 && Integer.parseInt(time[1]) <= minuteBefore)))) {
                        // The alarm is reset and the poll timer is cancelled so that its onFinish
                        // cannot open a second screen; break keeps later matches from opening
                        // more.
                        stopAlarm();
                        hasFoundData = true;
                        timer.cancel();
                        Intent alarmIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(alarmIntent);
                        break;
                    }
                }
            }

            @Override
            protected void onError(BadRequest error) {
            }
        });
    }

    /**
     * Only "Off" disables vibration; "On", any other value and null enable it.
     */
    public void setVibration() {
        String vibration = UserDefaults.getVibration();
        if (vibration != null) {
            switch (vibration) {
                case "Off":
                    hasVibration = false;
                    break;
                case "On":
                    hasVibration = true;
                    break;
                default:
                    hasVibration = true;
                    break;
            }
        } else {
            hasVibration = true;
        }
    }


    /**
     * Starts ringing with the stored sound. It starts a volume ramp and creates a player for the
     * chosen sound, then onPlayAlarm begins the play and pause loop.
     */
    public void setAlarmSound() {
        // Releases any earlier player and cancels every timer, including the smart-wake poll and
        // the snooze.
        stopAlarm();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        editedVolume = originalVolume;

        // Raises the music volume one step per second for ten seconds, then onFinish sets the
        // stream's maximum: from 5 it rises through 6, 7, 8 and on until that jump.
        timerSound =  new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                editedVolume = editedVolume + 1;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, editedVolume, 0);
            }

            public void onFinish() {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }
        };
        timerSound.start();
        String sound = UserDefaults.getAlarmSound();

        if (sound != null) {
            switch (sound) {
                // No player is made and hasSound stays false, so the loop only vibrates, and only
                // if vibration is on.
                case "None":
                    onPlayAlarm();
                    break;
                case "Chime":
                    mediaPlayer = MediaPlayer.create(this, R.raw.chime);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    hasSound = true;
                    onPlayAlarm();
                    break;
                case "Fire Alarm":
                    mediaPlayer = MediaPlayer.create(this, R.raw.fire_alarm);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    hasSound = true;
                    onPlayAlarm();
                    break;
                case "Alarm Buzzer":
                    mediaPlayer = MediaPlayer.create(this, R.raw.alarm_buzzer);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    hasSound = true;
                    onPlayAlarm();
                    break;
                default:
                    // Any other label is treated as a user-chosen sound, loaded from the stored
                    // URI. A file that can no longer be opened rings the chime instead.
                    mediaPlayer = MediaPlayer.create(this, UserDefaults.getUriSound());
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(this, R.raw.chime);
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    hasSound = true;
                    onPlayAlarm();
                    break;
            }
        } else {
            // A missing sound setting rings the chime.
            mediaPlayer = MediaPlayer.create(this, R.raw.chime);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            hasSound = true;
            onPlayAlarm();
        }
    }

    public void stopAlarm() {
        // mediaPlayer is stopped only when a sound was set up, because it may never have been
        // created. Any player is then released, also one that a snooze left paused.
        if (hasSound) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        v.cancel();
        timerPlay.cancel();
        timerPause.cancel();
        timerSnooze.cancel();
        timerSound.cancel();
        timer.cancel();
        // Cleared so that later pause or snooze ticks skip the released player.
        hasSound = false;
    }

    /**
     * Vibrate pattern in milliseconds: wait 0, on 100, off 200, on 300, off 400; with repeat index
     * 0 it loops until cancelled.
     */
    private long[] pattern = {0, 100, 200, 300, 400};

    /**
     * Play phase: for 30 seconds, each one-second tick starts vibration and playback if their
     * flags are set, and then onPauseAlarm takes over.
     */
    private void onPlayAlarm() {
        timerPlay =  new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (hasVibration)
                    v.vibrate(pattern, 0);

                // start on a player that is already playing keeps it playing; after a pause it
                // resumes from the rewound start.
                if (hasSound)
                    mediaPlayer.start();
            }

            public void onFinish() {
                onPauseAlarm();
            }
        };
        timerPlay.start();
    }

    /**
     * Pause phase: for 60 seconds, each tick stops vibration, pauses and rewinds the player and
     * restores the original volume. onFinish calls onPlayAlarm, so ringing cycles 30 s on and 60 s
     * off until stopAlarm or onSnooze.
     */
    private void onPauseAlarm() {
        // The ramp is not started again, so later play phases stay at the restored volume.
        timerSound.cancel();
        timerPause = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (hasVibration)
                    v.cancel();

                if (hasSound) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                }
            }

            public void onFinish() {
                onPlayAlarm();
            }
        };
        timerPause.start();
    }

    /**
     * Cancels the ramp, play and pause timers, silences everything on the first tick and reopens
     * the alarm screen after snoozeTime: with 300000 ms, that is five minutes later.
     */
    public void onSnooze() {
        timerSound.cancel();
        timerPlay.cancel();
        timerPause.cancel();
        timerSnooze =  new CountDownTimer(snoozeTime, 1000) {
            public void onTick(long millisUntilFinished) {
                // Clearing both flags means any later ringing needs setVibration and setAlarmSound
                // to set them again.
                if (hasVibration) {
                    v.cancel();
                    hasVibration = false;
                }

                if (hasSound) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                    hasSound = false;
                }
            }

            public void onFinish() {
                Intent alarmIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(alarmIntent);
            }
        };
        timerSnooze.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
