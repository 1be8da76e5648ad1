package veltanor.alexey.princess4labyrinth;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import veltanor.dvortsov.gameasd.GLES.GameRendererASD;
import veltanor.dvortsov.gameasd.GLES.GameViewASD;

/**
 * The start: MainActivity as Android starts it, the GL thread's part done by hand (Robolectric's
 * no-op GL stands in for the GPU), and a finger's touch and drags. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private MainActivity activity;
    private GameViewASD view;
    private long downTime = SystemClock.uptimeMillis();

    @Test
    public void play() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.gameViewASD;
        GameRendererASD renderer = view.gameRendererASD;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        report("started");

        // One finger: up to walk, then right to turn, for each of the four headings.
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        for (int heading = 0; heading < 4; heading++) {
            touch(MotionEvent.ACTION_MOVE, 0.5f, 0.3f);
            for (int frame = 0; frame < 30; frame++)
                renderer.onDrawFrame(null);
            report("dragged up, 30 frames");
            touch(MotionEvent.ACTION_MOVE, 0.7f, 0.5f);
            renderer.onDrawFrame(null);
            report("dragged right");
        }
        touch(MotionEvent.ACTION_UP, 0.5f, 0.3f);
        renderer.onDrawFrame(null);
        report("lifted the finger");
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                x * view.getWidth(), y * view.getHeight(), 0));
    }

    private void report(String what) {
        Game game = (Game) activity.gameASD;
        Ball ball = (Ball) game.ballASD;
        System.out.printf("%s: level %d, princess at cell (%d, %d) of %d x %d, heading %.0f, %s, torches %d, frames drawn %d%n",
                what, game.level, Math.round(ball.x), Math.round(ball.y), Game.SIZE, Game.SIZE, ball.turnZ,
                ball.status == 1 ? "walking" : "standing", ((Road) game.roadASD).fakels.size(),
                view.gameRendererASD.frame);
    }
}
