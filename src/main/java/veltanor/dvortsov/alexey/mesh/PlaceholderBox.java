package veltanor.dvortsov.alexey.mesh;

import dvortsov.alexey.my_util.Mesh_Short;

/**
 * The shared shape of the placeholder meshes that stand for missing art: one plain box between two
 * corners, in mesh shorts, its faces wound counter-clockwise seen from outside.
 */
public class PlaceholderBox extends Mesh_Short {
    /**
     * Four corners a face, counter-clockwise from outside: bit 0 of a corner picks the far x, bit 1
     * the far y, bit 2 the far z. The faces look to +z, -z, +x, -x, +y and -y.
     */
    private static final int[] FACES = {4, 5, 7, 6, 0, 2, 3, 1, 1, 3, 7, 5, 0, 4, 6, 2, 2, 6, 7, 3, 0, 1, 5, 4};
    private static final short[][] NORMALS = {{0, 0, 1000}, {0, 0, -1000}, {1000, 0, 0}, {-1000, 0, 0},
            {0, 1000, 0}, {0, -1000, 0}};
    /**
     * The two triangles of a face, as corners of its four.
     */
    private static final int[] TRIANGLES = {0, 1, 2, 0, 2, 3};
    private static final float[] CORNER_TEXTURE = {0, 1, 1, 1, 1, 0, 0, 0};

    private final short[] near, far;

    public PlaceholderBox(int x0, int y0, int z0, int x1, int y1, int z1) {
        near = new short[]{(short) x0, (short) y0, (short) z0};
        far = new short[]{(short) x1, (short) y1, (short) z1};
    }

    @Override
    public void createArrays() {
        modelVertices = new short[6 * 6 * 3];
        normalVertices = new short[6 * 6 * 3];
        textureVertices = new float[6 * 6 * 2];
        for (int face = 0; face < 6; face++)
            for (int i = 0; i < 6; i++) {
                int vertex = face * 6 + i, corner = FACES[face * 4 + TRIANGLES[i]];
                for (int axis = 0; axis < 3; axis++) {
                    modelVertices[vertex * 3 + axis] = (corner >> axis & 1) == 0 ? near[axis] : far[axis];
                    normalVertices[vertex * 3 + axis] = NORMALS[face][axis];
                }
                textureVertices[vertex * 2] = CORNER_TEXTURE[TRIANGLES[i] * 2];
                textureVertices[vertex * 2 + 1] = CORNER_TEXTURE[TRIANGLES[i] * 2 + 1];
            }
    }

    @Override
    public void createFloatBuffers() {
        // Builds the arrays only if they have not been built yet.
        if (modelVertices == null)
            createArrays();

        super.createFloatBuffers();
    }
}
