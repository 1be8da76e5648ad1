/*
 * Drives the whole game under Robolectric, as MainActivity wires it together. Each test builds the
 * activity and runs the renderer's surface callbacks by hand. It then feeds touches given as
 * fractions of the view size to the game view and steps frames through onDrawFrame. Afterwards it
 * reads the ball, level, road and torches straight from the shared objects. In every test a drag
 * is followed by frames, since the assertions only look at the state after frames have been drawn.
 */
package veltanor.alexey.princess4labyrinth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import dvortsov.alexey.my_util.Labyrinth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import veltanor.alexey.princess4labyrinth.GLES.MyGameView;
import veltanor.alexey.princess4labyrinth.GLES.MyRenderer;
import veltanor.dvortsov.gameasd.GLES.GameRendererASD;

/**
 * The game's jobs through MainActivity, its view and its renderer, as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Offset in cells for each heading index, where heading h is turnZ h * 90: 0 degrees steps +y,
     * 90 steps +x, 180 steps -y and 270 steps -x.
     */
    private static final int[][] STEPS = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};

    private MainActivity activity;
    private MyGameView view;
    private GameRendererASD renderer;
    private Game game;
    private Ball ball;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast only succeeds if MainActivity put the game view first in its content frame.
        view = (MyGameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        renderer = view.gameRendererASD;
        renderer.onSurfaceCreated(null, null);
        // The surface gets the view's own size, so the fractional drags land on the same screen
        // the renderer's ratios describe.
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        game = (Game) activity.gameASD;
        ball = (Ball) game.ballASD;
    }

    /**
     * x and y are fractions of the view, so (0.5, 0.5) is its centre and 0.3 lies above it,
     * because y counts from the top.
     */
    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                x * view.getWidth(), y * view.getHeight(), 0));
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++)
            renderer.onDrawFrame(null);
    }

    private Labyrinth.Map map() {
        return ((Road) game.roadASD).labyrinth.map;
    }

    @Test
    public void theStartShowsTheGameViewWhoseRendererDrawsFrames() {
        assertTrue(renderer instanceof MyRenderer);
        frames(3);
        assertEquals(3, renderer.frame);
        assertEquals(1, game.level);
        assertEquals(map().start[0], ball.x, 0);
        assertEquals(map().start[1], ball.y, 0);
    }

    @Test
    public void aDragUpWalksHerForwardUntilAWallStopsHerAtTheCellCentre() {
        // A road cell and heading with road ahead, whose run to the wall passes no finish.
        Labyrinth.Map map = map();
        for (int x = 0; x < map.mapSizeX; x++)
            for (int y = 0; y < map.mapSizeY; y++)
                for (int heading = 0; heading < 4; heading++) {
                    int[] step = STEPS[heading];
                    int run = 0;
                    // run counts the road cells straight ahead of (x, y), stopping before the
                    // first wall or the finish; for example, two road cells and then a wall give
                    // run = 2.
                    while (map.getRoad(x, y) && map.getRoad(x + step[0] * (run + 1), y + step[1] * (run + 1))
                            && !Arrays.equals(map.finish, new int[]{x + step[0] * (run + 1), y + step[1] * (run + 1)}))
                        run++;
                    // Skips starts with no road ahead or on the finish itself. It also skips runs
                    // that stopped at the finish rather than at a wall: road still lies beyond the
                    // run only when the finish cut it short.
                    if (run == 0 || Arrays.equals(map.finish, new int[]{x, y}) || map.getRoad(x + step[0] * (run + 1), y + step[1] * (run + 1)))
                        continue;
                    ball.x = x;
                    ball.y = y;
                    ball.turnZ = heading * 90;
                    touch(MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
                    touch(MotionEvent.ACTION_MOVE, 0.5f, 0.3f);
                    // Two frames into the walk she has moved 2 * Game.STEP along the heading and
                    // is walking (status 1).
                    frames(2);
                    assertEquals(x + step[0] * 2 * Game.STEP, ball.x, 1e-5);
                    assertEquals(y + step[1] * 2 * Game.STEP, ball.y, 1e-5);
                    assertEquals(1, ball.status);
                    assertEquals(1, ball.frame);

                    // This allows 20 frames per cell plus 10 spare; the exact whole-cell
                    // coordinates show she stopped at the centre of the last road cell.
                    frames(run * 20 + 10);
                    assertEquals(x + step[0] * run, ball.x, 0);
                    assertEquals(y + step[1] * run, ball.y, 0);
                    assertEquals(0, ball.status);
                    return;
                }
        // Reached only if no cell and heading of this map qualifies.
        throw new AssertionError("no straight corridor");
    }

    @Test
    public void leftAndRightTurnHerAQuarterOncePerDragAndDownTurnsHerAround() {
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        // Right, left, left held for more frames of the same drag, then down.
        float[][] drags = {{0.7f, 0.5f}, {0.3f, 0.5f}, {0.28f, 0.5f}, {0.5f, 0.7f}};
        // Right from 0 gives 90 and left returns to 0. Moving further left in the same drag, over
        // more frames, leaves 0, so a held drag turns her only once. Down then adds a half turn,
        // giving 180.
        float[] headings = {90, 0, 0, 180};
        for (int i = 0; i < drags.length; i++) {
            touch(MotionEvent.ACTION_MOVE, drags[i][0], drags[i][1]);
            frames(3);
            assertEquals(headings[i], ball.turnZ, 0);
        }
        // Turning alone never moves her off the start cell.
        assertEquals(map().start[0], ball.x, 0);
        assertEquals(map().start[1], ball.y, 0);
    }

    @Test
    public void reachingTheFinishPlaysTheWinSoundAndStartsANewLevel() {
        Road road = (Road) game.roadASD;
        int[] finish = map().finish;
        int hash = game.gameHASH;
        // Next to the finish, facing it.
        for (int heading = 0; heading < 4; heading++)
            if (map().getRoad(finish[0] - STEPS[heading][0], finish[1] - STEPS[heading][1])) {
                ball.x = finish[0] - STEPS[heading][0];
                ball.y = finish[1] - STEPS[heading][1];
                ball.turnZ = heading * 90;
            }
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        touch(MotionEvent.ACTION_MOVE, 0.5f, 0.3f);
        // Stops as soon as the level changes, so she does not keep walking on the new level's map.
        for (int i = 0; i < 20 && game.level == 1; i++)
            frames(1);

        assertEquals(2, game.level);
        // Robolectric's SoundPool shadow records which resources were played.
        assertTrue(shadowOf(activity.sounds.soundPool).wasResourcePlayed(R.raw.win));
        assertNotSame(road, game.roadASD);
        // A new level brings a new gameHASH as well as a new road.
        assertNotEquals(hash, game.gameHASH);
        assertEquals(map().start[0], ball.x, 0);
        assertEquals(map().start[1], ball.y, 0);
    }

    @Test
    public void torchesFlickerEachStepAndLightEachCellFromTheTwoNearest() {
        Road road = (Road) game.roadASD;
        frames(1);
        // After one frame every torch's firePower lies strictly between 0.9 and 1.
        for (Road.Fakel fakel : road.fakels)
            assertTrue(fakel.firePower < 1 && fakel.firePower > 0.9f);

        for (int x = 0; x < road.size; x++)
            for (int y = 0; y < road.size; y++) {
                double[] distances = new double[road.fakels.size()];
                for (int i = 0; i < distances.length; i++)
                    distances[i] = Math.hypot(x - road.fakels.get(i).x, y - road.fakels.get(i).y);
                Arrays.sort(distances);
                // Distances are compared rather than torch objects, so a tie between equally near
                // torches still passes.
                assertEquals(distances[0], Math.hypot(x - road.light0[x][y].x, y - road.light0[x][y].y), 0);
                assertEquals(distances[1], Math.hypot(x - road.light1[x][y].x, y - road.light1[x][y].y), 0);
                // The two lights of a cell must be different torches, even when both lie at the
                // same distance.
                assertNotSame(road.light0[x][y], road.light1[x][y]);
            }
    }
}
