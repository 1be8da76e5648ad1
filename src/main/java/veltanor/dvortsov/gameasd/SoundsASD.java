package veltanor.dvortsov.gameasd;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Loads the three sounds its subclass names into a SoundPool and plays them on request.
 */
public abstract class SoundsASD {
    public SoundPool soundPool;
    public int bonus, fail, win;

    public SoundsASD(ActivityASD0 activity) {
        soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
        bonus = soundPool.load(activity, getBonusRes(), 1);
        fail = soundPool.load(activity, getFailRes(), 1);
        win = soundPool.load(activity, getWinRes(), 1);
    }

    public abstract int getBonusRes();

    public abstract int getFailRes();

    public abstract int getWinRes();

    /**
     * Plays one of bonus, fail and win.
     */
    public void play(int sound) {
        soundPool.play(sound, 1, 1, 0, 0, 1);
    }
}
