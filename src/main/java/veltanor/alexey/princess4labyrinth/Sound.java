/*
 * Supplies sound resource ids to the base sound class; the bonus, fail and win hooks all return
 * the same raw resource.
 */
package veltanor.alexey.princess4labyrinth;

import veltanor.dvortsov.gameasd.ActivityASD0;
import veltanor.dvortsov.gameasd.SoundsASD;

public class Sound extends SoundsASD {
    public Sound(ActivityASD0 activity) {
        super(activity);
    }

    @Override
    public int getBonusRes() {
        return R.raw.win;
    }

    @Override
    public int getFailRes() {
        return R.raw.win;
    }

    @Override
    public int getWinRes() {
        return R.raw.win;
    }
}
