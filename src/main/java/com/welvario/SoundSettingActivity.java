/*
 * Lets the user pick an alarm sound from five rows (three built-in tones, None, and an audio file
 * of their own) and previews each choice for ten seconds. A row click saves its position through
 * UserDefaults, then either plays a raw tone via playSound or opens a content picker with request
 * code 1, whose result onActivityResult stores, shows in the fifth row and previews. mediaPlayer,
 * timer and hasSound are shared by every preview path. hasSound is true while a preview timer is
 * ticking, and each new preview, the None row and the back press check it before stopping and
 * releasing the current player.
 */
package com.welvario;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.adapter.OptionAdapter;
import com.welvario.base.ToolbarActivity;
import com.welvario.model.AlarmOption;
import com.welvario.utils.UserDefaults;

import java.util.ArrayList;

public class SoundSettingActivity extends ToolbarActivity {
    /**
     * Key of the result extra that onBackPressed puts on the returned intent.
     */
    public static final String EXTRA_SOUND = "EXTRA_SOUND";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the five rows from dataSound; row 4 is the pick-your-own entry, and the click handler
     * and onActivityResult both depend on that index.
     */
    private OptionAdapter adapter;
    /**
     * Player of the current preview; after onFinish or a stop it is released but still referenced,
     * so it is only touched while hasSound is true.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Title of the picked track, or the last path segment of its Uri when no title is found.
     */
    private String soundName;
    /**
     * Drives the current ten-second preview; it is cancelled in the same step that releases the
     * player.
     */
    private CountDownTimer timer;
    /**
     * Set by every tick and cleared by onFinish and by the None row; gating on it keeps a released
     * player from being stopped and released again.
     */
    private boolean hasSound;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_sound_setting;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.sound);
        // Builds the adapter that onActivityResult later edits.
        setDataSound();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the fifth row uses to open the picker; a cancelled pick
        // changes nothing here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // The Uri is saved before the name lookup, so it is stored even if no title is found.
            UserDefaults.setUriSound(uri);
            String[] proj = {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST};

            // Walks every returned row; only the TITLE of the last row survives, and that is what
            // gets saved and shown. A plain file, or a provider with no rows or no TITLE column,
            // keeps the file's own name.
            Cursor tempCursor = managedQuery(uri, proj, null, null, null);
            soundName = uri.getLastPathSegment();
            if (tempCursor != null && tempCursor.moveToFirst()
                    && tempCursor.getColumnIndex(MediaStore.Audio.Media.TITLE) != -1) {
                int currentNum = 0;
                do {
                    int col_index = tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    soundName = tempCursor.getString(col_index);
                    currentNum++;
                } while (tempCursor.moveToNext());
            }
            // dataSound reads this name back on the next visit to label the fifth row in place of
            // "Pick your own...".
            UserDefaults.setNameSound(soundName);
            AlarmOption option = new AlarmOption(soundName);
            // Replace the "pick your own" entry with the chosen track
            adapter.removeItem(4);
            adapter.add(option);
            adapter.notifyDataSetChanged();
            // Stops a built-in preview still running, as the None row does.
            playSound(3);
            try {
                mediaPlayer = MediaPlayer.create(this, uri);
                // Previews the track for 10 seconds; the first tick fires at once, and later ticks
                // each second call start() on the same player. A track that no player can open
                // is not previewed.
                timer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    public void onFinish() {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        hasSound = false;
                    }
                };
                if (mediaPlayer != null) {
                    timer.start();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Every result, whatever its request code, is passed on to the parent's handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDataSound() {
        // Fixed size means changes to the items do not make the RecyclerView re-measure itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // dataSound must give rows in the order that playSound's cases and the check for position
        // 4 assume.
        ArrayList dataSound = dataSound();
        adapter = new OptionAdapter(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position != 4) {
                    // The position is saved before the preview, so choosing None (3) is stored as
                    // well.
                    UserDefaults.setPositionAlarm(position);
                    playSound(position);
                } else {
                    // Position 4 is saved before the picker returns, so it stays saved even if the
                    // user cancels the pick.
                    UserDefaults.setPositionAlarm(position);
                    Intent intent_upload = new Intent();
                    // Restricts the picker to audio MIME types.
                    intent_upload.setType("audio/*");
                    intent_upload.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent_upload, 1);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(dataSound);
    }

    /**
     * Stops any running preview, then starts a ten-second preview of the raw tone for rows 0 to 2;
     * row 3 (None) only stops, and any other position, row 4 included, does nothing.
     */
    private void playSound(int position) {
        switch (position) {
            case 0:
                if (hasSound) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    timer.cancel();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.chime);
                // 10000 ms with 1000 ms ticks gives about ten ticks, the first at once; start() on
                // a player that is still playing keeps going, but a tone that has ended restarts
                // from the beginning, so a short tone repeats until onFinish at ten seconds.
                timer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    public void onFinish() {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        hasSound = false;
                    }
                };
                timer.start();
                break;
            case 1:
                if (hasSound) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    timer.cancel();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.fire_alarm);
                timer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    public void onFinish() {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        hasSound = false;
                    }
                };
                timer.start();
                break;
            case 2:
                if (hasSound) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    timer.cancel();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.alarm_buzzer);
                timer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    public void onFinish() {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        hasSound = false;
                    }
                };
                timer.start();
                break;
            case 3:
                if (hasSound) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    timer.cancel();
                }
                // Cleared even when nothing was playing, so a later stop does not touch a released
                // player.
                hasSound = false;
                break;
        }
    }

    /**
     * Builds the five rows in fixed order. With a saved name such as "Song" the rows are Chime,
     * Fire Alarm, Alarm Buzzer, None, Song; with no saved name the fifth row is "Pick your
     * own...".
     */
    private ArrayList dataSound() {
        ArrayList listOptionAlarm = new ArrayList<>();
        listOptionAlarm.add(new AlarmOption("Chime"));
        listOptionAlarm.add(new AlarmOption("Fire Alarm"));
        listOptionAlarm.add(new AlarmOption("Alarm Buzzer"));
        listOptionAlarm.add(new AlarmOption("None"));
        // A null or empty saved name both count as no custom sound.
        if (UserDefaults.getNameSound() != null && !"".equals(UserDefaults.getNameSound())) {
            listOptionAlarm.add(new AlarmOption(UserDefaults.getNameSound()));
        } else {
            listOptionAlarm.add(new AlarmOption("Pick your own..."));
        }
        return listOptionAlarm;
    }

    @Override
    public void onBackPressed() {
        // Stops a running preview and its timer before leaving, so no tone keeps playing after the
        // screen closes.
        if (hasSound) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            timer.cancel();
        }
        // The chosen sound reaches other screens through UserDefaults; this extra carries
        // SnoozeActivity.DATA.
        String data = SnoozeActivity.DATA;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SOUND, data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
