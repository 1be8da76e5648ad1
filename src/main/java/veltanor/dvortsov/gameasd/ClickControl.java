package veltanor.dvortsov.gameasd;

import android.view.MotionEvent;

/**
 * The touch arrows: a finger down shows them around its point, and a drag from there picks one,
 * by the longer axis of the drag.
 */
public class ClickControl {
    public static final int NONE = 0, UP = 1, DOWN = 2, LEFT = 3, RIGHT = 4;
    /**
     * How far a drag must go, as a fraction of the view, to pick an arrow.
     */
    static final float DRAG = 0.05f;

    public boolean isOnTouch;
    /**
     * Where the finger went down: 0..1 of the view, y from the top.
     */
    public float[] controlPosition = new float[2];
    /**
     * The arrow the drag points at, NONE while the finger is near its point or lifted.
     */
    public int direction = NONE;

    public void onTouch(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isOnTouch = true;
                controlPosition[0] = x;
                controlPosition[1] = y;
                direction = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - controlPosition[0], dy = y - controlPosition[1];
                if (Math.max(Math.abs(dx), Math.abs(dy)) < DRAG)
                    direction = NONE;
                else if (Math.abs(dx) > Math.abs(dy))
                    direction = dx > 0 ? RIGHT : LEFT;
                else
                    direction = dy > 0 ? DOWN : UP;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isOnTouch = false;
                direction = NONE;
        }
    }
}
