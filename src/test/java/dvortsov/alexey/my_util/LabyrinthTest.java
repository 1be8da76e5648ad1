/*
 * Tests Labyrinth.generateLabyrinth on several grid sizes and starts. A breadth-first search from
 * the start over road cells gives distances, and these are checked against the maze rules: every
 * cell an even offset from the start is road, all road is connected, there are no cycles and no
 * 2×2 road squares, and the finish is the farthest dead end. Nothing off the grid is road.
 */
package dvortsov.alexey.my_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Arrays;

public class LabyrinthTest {
    /**
     * Offsets to the four side neighbours.
     */
    private static final int[][] STEPS = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};

    /**
     * Starts on even and odd cells, at corners and inside, on square and oblong grids.
     */
    @Test
    public void everyMazeKeepsTheRulesFromAnyStart() {
        // Each row is sizeX, sizeY, start x, start y.
        int[][] cases = {{15, 15, 0, 0}, {15, 15, 7, 4}, {15, 15, 14, 13}, {9, 14, 3, 8}, {14, 9, 13, 0}};
        for (int[] c : cases)
            for (int repeat = 0; repeat < 20; repeat++)
                check(c[0], c[1], new int[]{c[2], c[3]});
    }

    private static void check(int sizeX, int sizeY, int[] start) {
        Labyrinth labyrinth = new Labyrinth();
        labyrinth.generateLabyrinth(sizeX, sizeY, start);
        Labyrinth.Map map = labyrinth.map;
        assertArrayEquals(start, map.start);
        assertTrue(map.getRoad(start[0], start[1]));

        // Distances from the start along the corridors.
        int[][] distance = new int[sizeX][sizeY];
        for (int[] column : distance)
            Arrays.fill(column, -1);
        distance[start[0]][start[1]] = 0;
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            for (int[] step : STEPS) {
                int x = cell[0] + step[0], y = cell[1] + step[1];
                // getRoad is false off the grid, as the last loops check. So the short-circuit
                // keeps x and y inside distance.
                if (map.getRoad(x, y) && distance[x][y] < 0) {
                    distance[x][y] = distance[cell[0]][cell[1]] + 1;
                    queue.add(new int[]{x, y});
                }
            }
        }

        int roads = 0, joins = 0, farthest = 0;
        for (int x = 0; x < sizeX; x++)
            for (int y = 0; y < sizeY; y++) {
                // Every cell an even number of steps from the start on both axes is reached.
                if ((x - start[0]) % 2 == 0 && (y - start[1]) % 2 == 0)
                    assertTrue(map.getRoad(x, y));
                if (!map.getRoad(x, y))
                    continue;
                roads++;
                assertTrue("all road cells are connected", distance[x][y] >= 0);
                farthest = Math.max(farthest, distance[x][y]);
                // Counts each link once, through the +x and +y neighbours only.
                joins += (map.getRoad(x + 1, y) ? 1 : 0) + (map.getRoad(x, y + 1) ? 1 : 0);
                // Rejects a full 2×2 square of road cells with this cell at its corner.
                assertFalse("corridors are one cell wide", map.getRoad(x + 1, y) && map.getRoad(x, y + 1)
                        && map.getRoad(x + 1, y + 1));
            }
        // A connected set of n cells with n−1 links has no loops.
        assertEquals("one way between any two road cells", roads - 1, joins);

        int[] finish = map.finish;
        assertTrue(map.getRoad(finish[0], finish[1]));
        assertEquals(farthest, distance[finish[0]][finish[1]]);
        int open = 0;
        for (int[] step : STEPS)
            open += map.getRoad(finish[0] + step[0], finish[1] + step[1]) ? 1 : 0;
        assertEquals("the finish is a dead end", 1, open);

        // The ring just outside the grid, corners included, must hold no road.
        for (int x = -1; x <= sizeX; x++)
            assertFalse(map.getRoad(x, -1) || map.getRoad(x, sizeY));
        for (int y = -1; y <= sizeY; y++)
            assertFalse(map.getRoad(-1, y) || map.getRoad(sizeX, y));
    }
}
