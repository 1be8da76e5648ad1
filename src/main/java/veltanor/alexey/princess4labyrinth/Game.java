package veltanor.alexey.princess4labyrinth;

import veltanor.dvortsov.gameasd.ActivityASD0;
import veltanor.dvortsov.gameasd.ClickControl;
import veltanor.dvortsov.gameasd.GameASD;

/**
 * The rules: the princess walks the labyrinth by the touch arrows, and reaching its finish starts
 * the next level.
 */
public class Game extends GameASD {
    /**
     * Cells across each level; odd.
     */
    static final int SIZE = 15;
    /**
     * How far she walks in one step, in cells.
     */
    static final float STEP = 0.05f;

    private ActivityASD0 activity;
    /**
     * The arrow of the step before: a drag onto a turning arrow turns her once.
     */
    private int lastDirection = ClickControl.NONE;

    public Game(ActivityASD0 activity) {
        this.activity = activity;
        ballASD = new Ball();
        level = 1;
        newLevel();
    }

    /**
     * A new road, with a new gameHASH so that the renderer rebuilds, and the princess at its start.
     */
    private void newLevel() {
        roadASD = new Road(SIZE);
        gameHASH++;
        int[] start = ((Road) roadASD).labyrinth.map.start;
        ballASD.x = start[0];
        ballASD.y = start[1];
    }

    @Override
    public void step() {
        Road road = (Road) roadASD;
        for (Road.Fakel fakel : road.fakels)
            fakel.step();

        Ball ball = (Ball) ballASD;
        int status = walk(road) ? 1 : 0;
        if (status != ball.status) {
            ball.status = status;
            ball.frame = 0;
        } else
            ball.frame++;

        int[] finish = road.labyrinth.map.finish;
        if (Math.round(ball.x) == finish[0] && Math.round(ball.y) == finish[1]) {
            activity.sounds.play(activity.sounds.win);
            level++;
            newLevel();
        }
    }

    /**
     * Up walks her forward along the line through the cell centres; left, right and down turn her.
     * Returns whether she walked.
     */
    private boolean walk(Road road) {
        int direction = clickControl.direction;
        boolean newDirection = direction != lastDirection;
        lastDirection = direction;
        if (direction != ClickControl.UP) {
            if (newDirection && direction != ClickControl.NONE)
                ballASD.turnZ += direction == ClickControl.LEFT ? -90 : direction == ClickControl.RIGHT ? 90 : 180;
            return false;
        }

        int dx = Math.round((float) Math.sin(Math.toRadians(ballASD.turnZ)));
        int dy = Math.round((float) Math.cos(Math.toRadians(ballASD.turnZ)));
        int cellX = Math.round(ballASD.x), cellY = Math.round(ballASD.y);
        float along = dx != 0 ? ballASD.x : ballASD.y;
        int centre = dx != 0 ? cellX : cellY, sign = dx + dy;
        float next = along + sign * STEP;
        // With a wall ahead she stops at the centre of her cell.
        if (!road.labyrinth.map.getRoad(cellX + dx, cellY + dy) && (next - centre) * sign > 0)
            next = centre;
        if (dx != 0) {
            ballASD.x = next;
            ballASD.y = cellY;
        } else {
            ballASD.y = next;
            ballASD.x = cellX;
        }
        return next != along;
    }
}
