package veltanor.alexey.princess4labyrinth;

import veltanor.dvortsov.gameasd.BallASD;

/**
 * The princess.
 */
public class Ball extends BallASD {
    /**
     * Steps since status last changed.
     */
    public int frame;
    /**
     * 0 standing, 1 walking.
     */
    public int status;
}
