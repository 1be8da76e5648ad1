package veltanor.dvortsov.gameasd;

/**
 * The player's figure: its position in world units, heading and size.
 */
public class BallASD {
    public float x, y, z;
    /**
     * Heading in degrees: 0 faces +y, 90 faces +x.
     */
    public float turnZ;
    public float size = 1;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
