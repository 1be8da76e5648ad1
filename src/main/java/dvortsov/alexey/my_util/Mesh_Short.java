package dvortsov.alexey.my_util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * A mesh of unindexed triangles. Per vertex it holds three shorts of position, three shorts of
 * normal (length near 1000) and two floats of texture coordinate. A position short is
 * 1 / GLES_Programs.SHORT_SCALE of a world unit before preScale is applied at draw.
 */
public class Mesh_Short {
    public short[] modelVertices, normalVertices;
    public float[] textureVertices;
    public float[] preScale = new float[]{1, 1, 1};
    public float[] color = new float[]{1, 1, 1, 1};
    public ShortBuffer vertexBuffer, normalBuffer;
    public FloatBuffer textureBuffer;
    public int texture;

    /**
     * Each mesh fills modelVertices, normalVertices and textureVertices here.
     */
    public void createArrays() {
    }

    /**
     * Builds the direct buffers that GL reads from the arrays.
     */
    public void createFloatBuffers() {
        vertexBuffer = shortBuffer(modelVertices);
        normalBuffer = shortBuffer(normalVertices);
        textureBuffer = ByteBuffer.allocateDirect(textureVertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureVertices).position(0);
    }

    private static ShortBuffer shortBuffer(short[] array) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(array.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(array).position(0);
        return buffer;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public static void preScale(Mesh_Short mesh, float sx, float sy, float sz) {
        for (int i = 0; i < mesh.modelVertices.length; i += 3) {
            mesh.modelVertices[i] = (short) Math.round(mesh.modelVertices[i] * sx);
            mesh.modelVertices[i + 1] = (short) Math.round(mesh.modelVertices[i + 1] * sy);
            mesh.modelVertices[i + 2] = (short) Math.round(mesh.modelVertices[i + 2] * sz);
        }
    }

    /**
     * Turns positions and normals by the angles in degrees: about x, then y, then z.
     */
    public static void preTurn(Mesh_Short mesh, float ax, float ay, float az) {
        turn(mesh.modelVertices, 1, 2, ax);
        turn(mesh.modelVertices, 2, 0, ay);
        turn(mesh.modelVertices, 0, 1, az);
        turn(mesh.normalVertices, 1, 2, ax);
        turn(mesh.normalVertices, 2, 0, ay);
        turn(mesh.normalVertices, 0, 1, az);
    }

    /**
     * Turns the plane of axes a and b by the angle, counter-clockwise from a towards b.
     */
    private static void turn(short[] vertices, int a, int b, float angle) {
        if (angle % 360 == 0)
            return;
        double cos = Math.cos(Math.toRadians(angle)), sin = Math.sin(Math.toRadians(angle));
        for (int i = 0; i < vertices.length; i += 3) {
            short va = vertices[i + a], vb = vertices[i + b];
            vertices[i + a] = (short) Math.round(va * cos - vb * sin);
            vertices[i + b] = (short) Math.round(va * sin + vb * cos);
        }
    }

    public static void preMove(Mesh_Short mesh, float x, float y, float z) {
        for (int i = 0; i < mesh.modelVertices.length; i += 3) {
            mesh.modelVertices[i] = (short) Math.round(mesh.modelVertices[i] + x);
            mesh.modelVertices[i + 1] = (short) Math.round(mesh.modelVertices[i + 1] + y);
            mesh.modelVertices[i + 2] = (short) Math.round(mesh.modelVertices[i + 2] + z);
        }
    }

    /**
     * Appends a copy of the other mesh's arrays, scaled, then turned, then moved.
     */
    public void addMesh(Mesh_Short mesh, float x, float y, float z, float ax, float ay, float az,
                        float sx, float sy, float sz) {
        Mesh_Short added = new Mesh_Short();
        added.modelVertices = mesh.modelVertices.clone();
        added.normalVertices = mesh.normalVertices.clone();
        preScale(added, sx, sy, sz);
        preTurn(added, ax, ay, az);
        preMove(added, x, y, z);

        int vertices = modelVertices.length, normals = normalVertices.length, textures = textureVertices.length;
        modelVertices = Arrays.copyOf(modelVertices, vertices + added.modelVertices.length);
        System.arraycopy(added.modelVertices, 0, modelVertices, vertices, added.modelVertices.length);
        normalVertices = Arrays.copyOf(normalVertices, normals + added.normalVertices.length);
        System.arraycopy(added.normalVertices, 0, normalVertices, normals, added.normalVertices.length);
        textureVertices = Arrays.copyOf(textureVertices, textures + mesh.textureVertices.length);
        System.arraycopy(mesh.textureVertices, 0, textureVertices, textures, mesh.textureVertices.length);
    }
}
