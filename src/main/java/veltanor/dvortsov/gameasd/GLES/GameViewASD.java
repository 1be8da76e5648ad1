package veltanor.dvortsov.gameasd.GLES;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import veltanor.dvortsov.gameasd.ActivityASD0;

/**
 * The game's OpenGL ES 2 view. Its context is the game's activity, whose click control gets the
 * touches.
 */
public abstract class GameViewASD extends GLSurfaceView {
    public GameRendererASD gameRendererASD;

    public GameViewASD(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    /**
     * Called by the subclass once what createRenderer() needs is set.
     */
    public void initialization() {
        createRenderer();
        setRenderer(gameRendererASD);
    }

    public abstract void createRenderer();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ((ActivityASD0) getContext()).gameASD.clickControl.onTouch(event.getActionMasked(),
                event.getX() / getWidth(), event.getY() / getHeight());
        return true;
    }
}
