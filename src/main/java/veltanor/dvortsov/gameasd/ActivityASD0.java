package veltanor.dvortsov.gameasd;

import android.app.Activity;

import veltanor.dvortsov.gameasd.GLES.GameViewASD;

/**
 * The base of the game's activity: holds the game, its sounds and its view, and passes pause and
 * resume on to the view, as a GLSurfaceView requires.
 */
public class ActivityASD0 extends Activity {
    public GameASD gameASD;
    public SoundsASD sounds;
    public GameViewASD gameViewASD;

    @Override
    protected void onPause() {
        super.onPause();
        gameViewASD.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameViewASD.onResume();
    }
}
