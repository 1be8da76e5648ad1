package veltanor.dvortsov.gameasd;

/**
 * A level of the given size, filled as it is made.
 */
public abstract class RoadASD {
    public int size;

    public RoadASD(int size) {
        this.size = size;
        fillRoad();
    }

    public abstract void fillRoad();
}
