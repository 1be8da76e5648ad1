/*
 * Tests ClickControl on its own, without a view. onTouch takes an action and fractional
 * coordinates, keeps the press point in controlPosition and sets direction from the drag away from
 * it. Lifting the finger clears both isOnTouch and direction.
 */
package veltanor.dvortsov.gameasd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class ClickControlTest {
    private final ClickControl control = new ClickControl();

    @Test
    public void aDragPicksTheArrowOfItsLongerAxis() {
        control.onTouch(MotionEvent.ACTION_DOWN, 0.4f, 0.6f);
        assertTrue(control.isOnTouch);
        assertArrayEquals(new float[]{0.4f, 0.6f}, control.controlPosition, 0);

        // y counts from the top, so up is a smaller y.
        float[][] drags = {{0.42f, 0.4f}, {0.35f, 0.8f}, {0.2f, 0.65f}, {0.6f, 0.52f}};
        int[] arrows = {ClickControl.UP, ClickControl.DOWN, ClickControl.LEFT, ClickControl.RIGHT};
        for (int i = 0; i < drags.length; i++) {
            control.onTouch(MotionEvent.ACTION_MOVE, drags[i][0], drags[i][1]);
            assertEquals(arrows[i], control.direction);
        }
    }

    @Test
    public void aShortDragPicksNoArrowAndLiftingTheFingerEndsTheTouch() {
        control.onTouch(MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        // An offset of 0.03 on each axis is too short to pick any arrow.
        control.onTouch(MotionEvent.ACTION_MOVE, 0.53f, 0.47f);
        assertEquals(ClickControl.NONE, control.direction);

        control.onTouch(MotionEvent.ACTION_MOVE, 0.5f, 0.3f);
        // Lifting the finger clears the direction even after a long drag.
        control.onTouch(MotionEvent.ACTION_UP, 0.5f, 0.3f);
        assertFalse(control.isOnTouch);
        assertEquals(ClickControl.NONE, control.direction);
    }
}
