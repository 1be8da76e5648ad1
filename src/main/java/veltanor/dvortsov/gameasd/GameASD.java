package veltanor.dvortsov.gameasd;

/**
 * The state of a game that the renderer draws, advanced one step each frame.
 */
public abstract class GameASD {
    public BallASD ballASD;
    public RoadASD roadASD;
    /**
     * Non-zero, and new with every level: the renderer rebuilds its meshes when it changes.
     */
    public int gameHASH;
    public int level;
    public ClickControl clickControl = new ClickControl();

    public abstract void step();
}
