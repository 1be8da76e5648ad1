package veltanor.alexey.princess4labyrinth.GLES;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import dvortsov.alexey.my_util.Labyrinth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import veltanor.alexey.princess4labyrinth.Game;
import veltanor.alexey.princess4labyrinth.MainActivity;
import veltanor.alexey.princess4labyrinth.Road;
import veltanor.dvortsov.gameasd.BallASD;
import veltanor.dvortsov.gameasd.GLES.GLES_Programs;
import veltanor.dvortsov.gameasd.GLES.GameRendererASD;

/**
 * The renderer base, through MyRenderer as MainActivity builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRendererTest {
    private MainActivity activity;
    private MyRenderer renderer;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        renderer = (MyRenderer) activity.gameViewASD.gameRendererASD;
        renderer.onSurfaceCreated(null, null);
    }

    @Test
    public void theSurfaceSizeSetsTheRatiosAndTheProjection() {
        renderer.onSurfaceChanged(null, 800, 400);
        assertEquals(2, renderer.widthRatio, 0);
        assertEquals(1, renderer.heightRatio, 0);
        // MyRenderer makes near 0.01 * 3 and the far plane 100 * 6 times as far: 18.
        float near = 0.03f, far = 18;
        float[] projection = GLES_Programs.projectionMatrix;
        assertEquals(0.5f, projection[0], 1e-6);
        assertEquals(1, projection[5], 1e-6);
        assertEquals(-(far + near) / (far - near), projection[10], 1e-6);
        assertEquals(-2 * far * near / (far - near), projection[14], 1e-6);
    }

    @Test
    public void eachFrameStepsTheGameThenCountsThenDrawsTheNewState() {
        {
            MyGameView view = (MyGameView) activity.gameViewASD;
            renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
            // A drag right turns her a quarter in the game's step.
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, view.getWidth() * 0.8f, view.getHeight() / 2f, 0));
        }
        renderer.onDrawFrame(null);

        BallASD ball = activity.gameASD.ballASD;
        assertEquals(1, renderer.frame);
        assertEquals(90, ball.turnZ, 0);
        // The camera eased a tenth of that turn in the same frame: 9 degrees.
        assertEquals(ball.getX() - 0.7 * Math.sin(Math.toRadians(9)), renderer.eyePosition[0], 1e-5);
        assertEquals(ball.getY() - 0.7 * Math.cos(Math.toRadians(9)), renderer.eyePosition[1], 1e-5);
        assertEquals(ball.getX(), renderer.lookTo[0], 0);
    }

    @Test
    public void drawMeshMovesTurnsAndScalesTheMeshShorts() {
        GLES_Programs.Program program = new GLES_Programs.ProgramTextured(activity);
        // 1000 shorts across a world unit: its corner (500, 0, 0) is half a unit out.
        GameRendererASD.Square_Short square = new GameRendererASD.Square_Short(0);

        // Scaled by 2 to (1, 0, 0); about x it stays, about z it turns to (0, 1, 0); moved.
        program.drawMesh(square, 1, 2, 3, 90, 0, 90, 2, 2, 2);
        float[] corner = new float[4];
        Matrix.multiplyMV(corner, 0, program.modelMatrix, 0, new float[]{500, 0, 0, 1}, 0);
        assertArrayEquals(new float[]{1, 3, 3, 1}, corner, 1e-5f);
        assertNotNull(square.vertexBuffer);
    }

    @Test
    public void aTileBuildOfTheGameBeforeIsNotShownOnTheNewLevel() throws Exception {
        Field field = MyRenderer.class.getDeclaredField("ex");
        field.setAccessible(true);
        ExecutorService ex = (ExecutorService) field.get(renderer);
        field = MyRenderer.class.getDeclaredField("allRoad");
        field.setAccessible(true);
        MyRenderer.AllRoad allRoad = (MyRenderer.AllRoad) field.get(renderer);
        CountDownLatch gate = new CountDownLatch(1), reached = new CountDownLatch(1),
                goOn = new CountDownLatch(1), done = new CountDownLatch(1);
        ex.execute(() -> await(gate));
        // The level's build is queued, then she stands on the finish: the next frame starts a new
        // level.
        renderer.onDrawFrame(null);
        ex.execute(() -> {
            reached.countDown();
            await(goOn);
        });
        Game game = (Game) activity.gameASD;
        Road road = (Road) game.roadASD;
        game.ballASD.x = road.labyrinth.map.finish[0];
        game.ballASD.y = road.labyrinth.map.finish[1];
        renderer.onDrawFrame(null);
        assertEquals(2, game.level);

        // The old level's build reads the old road, as when it was under way as the level changed.
        Road newRoad = (Road) game.roadASD;
        game.roadASD = road;
        gate.countDown();
        reached.await();
        game.roadASD = newRoad;
        // It has run: the new level still shows no tile.
        for (Object[] column : allRoad.allLabyrinth)
            for (Object tile : column)
                assertNull(tile);
        goOn.countDown();
        ex.execute(done::countDown);
        done.await();
        Labyrinth.Map map = ((Road) game.roadASD).labyrinth.map;
        for (int x = 0; x < map.mapSizeX; x++)
            for (int y = 0; y < map.mapSizeY; y++)
                assertEquals(map.getRoad(x, y), allRoad.allLabyrinth[x][y] != null);
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
