/*
 * Shows a three-row list of sleep sounds and lets the user preview and pick one. onViewCreated
 * sets the title and builds the list. A tap stores the row position, starts a ten second preview
 * through playSound and stores the matching raw sound resource. The current preview lives in the
 * shared mediaPlayer and timer fields, with hasSound marking whether they are live, so a new tap
 * or the back button can stop and release the old preview first.
 */
package com.welvario;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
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

public class SleepSoundActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CountDownTimer timer;
    private MediaPlayer mediaPlayer;
    /**
     * True from the first tick of a preview until onFinish or the back button clears it; a tap
     * that replaces the preview leaves it true, and the new timer's ticks set it again.
     */
    private boolean hasSound;

    /**
     * Indexed by the tapped row position, so its order must match the labels in dataSleepSound:
     * row 0 Ocean plays R.raw.ocean, row 1 Noise plays R.raw.noise and row 2 Rain plays
     * R.raw.rain.
     */
    private int[] sleepSounds = {R.raw.ocean, R.raw.noise, R.raw.rain};

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_sleep_sound;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.sleep_sounds);
        setDataSleepSound();
    }

    private void setDataSleepSound() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A raw ArrayList of AlarmOption labels, handed to the adapter only after the adapter is
        // attached to the list.
        ArrayList options = dataSleepSound();
        OptionAdapter adapter = new OptionAdapter(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is stored before playback and the sound resource after it; a tap on
                // row 1 saves position 1 and then R.raw.noise.
                UserDefaults.setSleepSoundPosition(position);
                playSound(position);
                UserDefaults.setSleepSound(sleepSounds[position]);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(options);
    }

    // Plays the chosen sound as a ten second preview, stopping any previous one first.
    private void playSound(int position) {
        // The cases differ only in the raw resource they play; a position outside 0 to 2 matches
        // no case and plays nothing.
        switch (position) {
            case 0:
                // hasSound is set only from onTick. So once it is true, a preview player and timer
                // exist, and they are stopped, released and cancelled before being replaced.
                if (hasSound) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    timer.cancel();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.ocean);
                // A ten second total with a one second interval gives about one tick a second, and
                // every tick calls start on the same player, so playback begins on the first tick.
                timer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    @Override
                    public void onFinish() {
                        // Ends the preview after ten seconds and releases its player.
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
                mediaPlayer = MediaPlayer.create(this, R.raw.noise);
                timer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    @Override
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
                mediaPlayer = MediaPlayer.create(this, R.raw.rain);
                timer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mediaPlayer.start();
                        hasSound = true;
                    }

                    @Override
                    public void onFinish() {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        hasSound = false;
                    }
                };
                timer.start();
                break;
        }
    }

    /**
     * The labels follow the same order as sleepSounds, so one row position indexes both.
     */
    private ArrayList dataSleepSound() {
        ArrayList items = new ArrayList();
        items.add(new AlarmOption("Ocean"));
        items.add(new AlarmOption("Noise"));
        items.add(new AlarmOption("Rain"));
        return items;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first. Any preview still playing is stopped and released
        // afterwards, its timer cancelled and hasSound cleared.
        super.onBackPressed();
        // This check skips the release when no preview is live, as after onFinish has already
        // released the player and cleared the flag.
        if (hasSound) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            timer.cancel();
            hasSound = false;
        }
    }
}
