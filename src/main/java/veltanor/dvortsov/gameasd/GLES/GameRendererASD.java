package veltanor.dvortsov.gameasd.GLES;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import dvortsov.alexey.my_util.Mesh_Short;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import veltanor.dvortsov.gameasd.ActivityASD0;

/**
 * The base of the game's renderer: sets the GL state, the projection and the camera, and each
 * frame advances the game one step before drawGame() draws it.
 */
public abstract class GameRendererASD implements GLSurfaceView.Renderer {
    public ActivityASD0 activity;
    public float gameScale = 1;
    /**
     * The near plane of the projection, and k, how many times farther the far plane lies.
     */
    public float near = 0.01f, k = 100;
    /**
     * The texture a new square starts with, until it is given its own.
     */
    public int wite;
    public float[] lookTo = new float[3], eyePosition = new float[3];
    /**
     * Width and height of the view over the smaller of the two.
     */
    public float widthRatio = 1, heightRatio = 1;
    /**
     * Frames drawn so far.
     */
    public int frame;

    public GameRendererASD(ActivityASD0 activity) {
        this.activity = activity;
    }

    /**
     * The camera: from eyePosition to lookTo, with z up.
     */
    public void setEye() {
        Matrix.setLookAtM(GLES_Programs.viewMatrix, 0, eyePosition[0], eyePosition[1], eyePosition[2],
                lookTo[0], lookTo[1], lookTo[2], 0, 0, 1);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        widthRatio = (float) width / Math.min(width, height);
        heightRatio = (float) height / Math.min(width, height);
        Matrix.frustumM(GLES_Programs.projectionMatrix, 0, -widthRatio * near, widthRatio * near,
                -heightRatio * near, heightRatio * near, near, near * k);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        activity.gameASD.step();
        frame++;
        drawGame();
    }

    public abstract void drawGame();

    /**
     * A unit quad in the x-y plane, centred on the origin and facing +z, with the top of its
     * texture at +y.
     */
    public static class Square_Short extends Mesh_Short {
        public Square_Short(int texture) {
            modelVertices = new short[]{-500, -500, 0, 500, -500, 0, 500, 500, 0,
                    -500, -500, 0, 500, 500, 0, -500, 500, 0};
            normalVertices = new short[modelVertices.length];
            for (int i = 2; i < normalVertices.length; i += 3)
                normalVertices[i] = 1000;
            textureVertices = new float[]{0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0};
            // 1000 shorts across, scaled to one world unit.
            preScale[0] = preScale[1] = preScale[2] = GLES_Programs.SHORT_SCALE / 1000f;
            setTexture(texture);
        }
    }

    /**
     * The quad the screen buttons are drawn with.
     */
    public static class Square extends Square_Short {
        public Square(int texture) {
            super(texture);
        }
    }
}
