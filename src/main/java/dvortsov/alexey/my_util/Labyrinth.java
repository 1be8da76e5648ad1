package dvortsov.alexey.my_util;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A perfect maze on a grid of cells, each road or wall: corridors one cell wide between wall
 * cells, with exactly one way between any two road cells.
 */
public class Labyrinth {
    private static final int[][] STEPS = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};

    public Map map;

    public static class Map {
        public int mapSizeX, mapSizeY;
        public int[] start, finish;
        boolean[][] road;

        /**
         * False outside the map, so callers may ask one step past its border.
         */
        public boolean getRoad(int x, int y) {
            return x >= 0 && y >= 0 && x < mapSizeX && y < mapSizeY && road[x][y];
        }
    }

    /**
     * The cells an even number of steps from start, on both axes, are rooms. A depth-first walk in
     * random order from start joins each room to one already reached through the wall cell between
     * them. The finish is the road cell farthest from start along the corridors, a dead end.
     */
    public void generateLabyrinth(int sizeX, int sizeY, int[] start) {
        map = new Map();
        map.mapSizeX = sizeX;
        map.mapSizeY = sizeY;
        map.start = start;
        map.road = new boolean[sizeX][sizeY];
        map.road[start[0]][start[1]] = true;

        ArrayDeque<int[]> path = new ArrayDeque<>();
        path.push(start);
        while (!path.isEmpty()) {
            int[] cell = path.peek();
            ArrayList<int[]> rooms = new ArrayList<>();
            for (int[] step : STEPS) {
                int x = cell[0] + 2 * step[0], y = cell[1] + 2 * step[1];
                if (x >= 0 && y >= 0 && x < sizeX && y < sizeY && !map.road[x][y])
                    rooms.add(new int[]{x, y});
            }
            if (rooms.isEmpty()) {
                path.pop();
                continue;
            }
            int[] room = rooms.get((int) (Math.random() * rooms.size()));
            map.road[(cell[0] + room[0]) / 2][(cell[1] + room[1]) / 2] = true;
            map.road[room[0]][room[1]] = true;
            path.push(room);
        }

        // Breadth first from start: the last cell reached is the farthest.
        boolean[][] reached = new boolean[sizeX][sizeY];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(start);
        reached[start[0]][start[1]] = true;
        while (!queue.isEmpty()) {
            map.finish = queue.poll();
            for (int[] step : STEPS) {
                int x = map.finish[0] + step[0], y = map.finish[1] + step[1];
                if (map.getRoad(x, y) && !reached[x][y]) {
                    reached[x][y] = true;
                    queue.add(new int[]{x, y});
                }
            }
        }
    }
}
