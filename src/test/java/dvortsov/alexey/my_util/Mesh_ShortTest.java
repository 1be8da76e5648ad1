/*
 * Checks that preScale, preTurn and preMove change a mesh's arrays in place, and that addMesh
 * appends a copy of another mesh scaled, then turned, then moved, leaving that mesh unchanged.
 */
package dvortsov.alexey.my_util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Mesh_ShortTest {

    @Test
    public void scaleTurnAndMoveChangeTheArraysInPlace() {
        Mesh_Short mesh = new Mesh_Short();
        mesh.modelVertices = new short[]{1000, 0, 0, 0, 200, -300};
        mesh.normalVertices = new short[]{1000, 0, 0, 0, 0, 1000};

        // (0, 200, −300) times (2, 0.5, 3) gives (0, 100, −900).
        Mesh_Short.preScale(mesh, 2, 0.5f, 3);
        assertArrayEquals(new short[]{2000, 0, 0, 0, 100, -900}, mesh.modelVertices);

        // About x first: (0, 100, -900) becomes (0, 900, 100), then about z (-900, 0, 100).
        Mesh_Short.preTurn(mesh, 90, 0, 90);
        assertArrayEquals(new short[]{0, 2000, 0, -900, 0, 100}, mesh.modelVertices);
        // Normals are turned but not scaled: (1000, 0, 0) keeps its value about x, then becomes
        // (0, 1000, 0) about z.
        assertArrayEquals(new short[]{0, 1000, 0, 1000, 0, 0}, mesh.normalVertices);

        Mesh_Short.preMove(mesh, 10, -20, 30);
        assertArrayEquals(new short[]{10, 1980, 30, -890, -20, 130}, mesh.modelVertices);
    }

    @Test
    public void addMeshAppendsTheOtherScaledThenTurnedThenMoved() {
        Mesh_Short mesh = new Mesh_Short();
        mesh.modelVertices = new short[]{1, 2, 3};
        mesh.normalVertices = new short[]{0, 0, 1000};
        mesh.textureVertices = new float[]{0.5f, 0.5f};
        Mesh_Short other = new Mesh_Short();
        other.modelVertices = new short[]{100, 0, 0};
        other.normalVertices = new short[]{1000, 0, 0};
        other.textureVertices = new float[]{0.25f, 0.75f};

        // (100, 0, 0) scaled to (200, 0, 0), turned to (0, 200, 0), moved to (10, 220, 30).
        mesh.addMesh(other, 10, 20, 30, 0, 0, 90, 2, 3, 4);
        assertArrayEquals(new short[]{1, 2, 3, 10, 220, 30}, mesh.modelVertices);
        // The appended normal is only turned, (1000, 0, 0) to (0, 1000, 0), with no scaling.
        assertArrayEquals(new short[]{0, 0, 1000, 0, 1000, 0}, mesh.normalVertices);
        assertArrayEquals(new float[]{0.5f, 0.5f, 0.25f, 0.75f}, mesh.textureVertices, 0);
        // addMesh transforms a copy; the other mesh's own array stays as it was.
        assertArrayEquals(new short[]{100, 0, 0}, other.modelVertices);
    }
}
