/*
 * Plays one sound resource repeatedly for up to thirty minutes through a static player and timer
 * shared by the whole process. SoundPlayer starts them and stopPlayer tears them down.
 */
package com.welvario;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

public class MediaPlayerControl {
    public static MediaPlayer     player;
    public static CountDownTimer timerSound;

    /**
     * Each call replaces the static player and timer. A player and timer from an earlier call are
     * stopped and released first.
     */
    public static void SoundPlayer(Context ctx, int playThis) {
        stopPlayer();
        player = MediaPlayer.create(ctx, playThis);
        // The timer runs 1800000 ms, which is 30 minutes, ticking every 1000 ms. Calling start on
        // a player that is still playing has no effect, while a completed player plays again from
        // the start, so the clip repeats with up to a second's gap.
        timerSound = new CountDownTimer(1800000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                player.start();
            }

            @Override
            public void onFinish() {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
        };
        timerSound.start();
    }

    public static void stopPlayer() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            timerSound.cancel();
            player = null;
        }
    }
}
