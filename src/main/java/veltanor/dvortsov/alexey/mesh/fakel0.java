/*
 * Builds the torch model's vertex, normal and texture arrays by concatenating the data of every
 * Part in a list, here a single Part0. createArrays first sums each part's array lengths and
 * allocates the combined arrays once. It then copies each part in at running offsets.
 * createFloatBuffers builds those arrays lazily when modelVertices is still null, then hands off
 * to the base class, so callers need not call createArrays first.
 */
package veltanor.dvortsov.alexey.mesh;

import dvortsov.alexey.my_util.Mesh_Short;

import java.util.ArrayList;

public class fakel0 extends Mesh_Short {
    @Override
    public void createArrays() {
        // Adding more Part subclasses to this list is enough to extend the mesh; the sizing and
        // copy loops handle any number of parts.
        ArrayList<Part> parts=new ArrayList<>();

        parts.add(new Part0());

        // The three totals are summed separately because the arrays have independent lengths. For
        // example, parts with 9 and 6 vertex values give size 15.
        int size=0, sizeN=0, sizeT=0;
        for (Part p:parts)
        {
            size+=p.vertices.length;
            sizeN+=p.normals.length;
            sizeT+=p.textures.length;
        }

        modelVertices=new short[size];
        normalVertices=new short[sizeN];
        textureVertices=new float[sizeT];

        // Running write offsets, one per array. Each advances by the part's own length after
        // copying, so the next part lands right after the previous one.
        int d=0, dN=0, dT=0;
        for (Part p:parts)
        {
            // With vertex lengths 9 and then 6, the first part fills indices 0 to 8 and the second
            // fills 9 to 14.
            System.arraycopy(p.vertices, 0, modelVertices, d, p.vertices.length);
            System.arraycopy(p.normals, 0, normalVertices, dN, p.normals.length);
            System.arraycopy(p.textures, 0, textureVertices, dT, p.textures.length);

            d+=p.vertices.length;
            dN+=p.normals.length;
            dT+=p.textures.length;
        }
    }

    @Override
    public void createFloatBuffers() {
        // The lazy build is guarded by modelVertices alone; createArrays sets normalVertices and
        // textureVertices in the same call.
        if (modelVertices == null)
            createArrays();

        super.createFloatBuffers();
    }

    /**
     * Holder for one part's raw data. The empty defaults mean a subclass that sets only some
     * arrays adds nothing to the others, rather than failing on null in the sizing loop.
     */
    private class Part
    {
        protected short[] vertices=new short[0];
        protected short[] normals=new short[0];
        protected float[] textures=new float[0];
    }

    /**
     * The only part in this mesh. Its constructor replaces the empty defaults with fixed data:
     * shorts for positions and normals, and floats for texture coordinates.
     */
    private class Part0 extends Part
    {
        public Part0() {
            vertices = new short[]{389, -2015, 977, -1236, 791, 1600, -677, 1308, -2232, 389, -2015, 977, -677, 1308, -2232, -599, 1380, -2766, 415, 2317, -9715, 389, -2015, 977, -599, 1380, -2766, 415, 2317, -9715, 1429, 1362, -2768, 1506, 1288, -2234, 415, 2317, -9715, 1506, 1288, -2234, 2065, 761, 1597, 415, 2317, -9715, 2065, 761, 1597, 389, -2015, 977, -1236, 791, 1600, 2065, 761, 1597, 1506, 1288, -2234, 1506, 1288, -2234, -677, 1308, -2232, -1236, 791, 1600, 1429, 1362, -2768, 415, 2317, -9715, -599, 1380, -2766, -599, 1380, -2766, -677, 1308, -2232, 150, 2573, -3155, 150, 2573, -3155, 170, 2568, -6315, -599, 1380, -2766, -677, 1308, -2232, 1506, 1288, -2234, 701, 2554, -3153, 701, 2554, -3153, 150, 2573, -3155, -677, 1308, -2232, 1506, 1288, -2234, 1429, 1362, -2768, 681, 2550, -6313, 681, 2550, -6313, 701, 2554, -3153, 1506, 1288, -2234, 1429, 1362, -2768, -599, 1380, -2766, 170, 2568, -6315, 170, 2568, -6315, 681, 2550, -6313, 1429, 1362, -2768, 170, 2568, -6315, 150, 2573, -3155, -1585, 2840, -2688, -1585, 2840, -2688, -1435, 2835, -6782, 170, 2568, -6315, 150, 2573, -3155, 701, 2554, -3153, 2458, 2820, -2686, 2458, 2820, -2686, -1585, 2840, -2688, 150, 2573, -3155, 701, 2554, -3153, 681, 2550, -6313, 2308, 2817, -6780, 2308, 2817, -6780, 2458, 2820, -2686, 701, 2554, -3153, 681, 2550, -6313, 170, 2568, -6315, -1435, 2835, -6782, -1435, 2835, -6782, 2308, 2817, -6780, 681, 2550, -6313};
            normals = new short[]{-8, -926, -375, -849, 524, -53, -922, 361, 138, -8, -926, -375, -922, 361, 138, -985, 42, -164, 0, 217, -976, -8, -926, -375, -985, 42, -164, 0, 217, -976, 985, 27, -166, 928, 344, 135, 0, 217, -976, 928, 344, 135, 858, 509, -55, 0, 217, -976, 858, 509, -55, -8, -926, -375, -849, 524, -53, 858, 509, -55, 928, 344, 135, 928, 344, 135, -922, 361, 138, -849, 524, -53, 985, 27, -166, 0, 217, -976, -985, 42, -164, -985, 42, -164, -922, 361, 138, -501, -473, 724, -501, -473, 724, -107, -940, -322, -985, 42, -164, -922, 361, 138, 928, 344, 135, 501, -465, 729, 501, -465, 729, -501, -473, 724, -922, 361, 138, 928, 344, 135, 985, 27, -166, 92, -942, -322, 92, -942, -322, 501, -465, 729, 928, 344, 135, 985, 27, -166, -985, 42, -164, -107, -940, -322, -107, -940, -322, 92, -942, -322, 985, 27, -166, -107, -940, -322, -501, -473, 724, -132, -986, 94, -132, -986, 94, -131, -986, -100, -107, -940, -322, -501, -473, 724, 501, -465, 729, 127, -987, 94, 127, -987, 94, -132, -986, 94, -501, -473, 724, 501, -465, 729, 92, -942, -322, 126, -986, -101, 126, -986, -101, 127, -987, 94, 501, -465, 729, 92, -942, -322, -107, -940, -322, -131, -986, -100, -131, -986, -100, 126, -986, -101, 92, -942, -322};
            textures = new float[]{0.8653f, 0.16420001f, 0.9624f, 0.16379999f, 0.9463f, 0.2826f, 0.8653f, 0.16420001f, 0.9463f, 0.2826f, 0.9440f, 0.2992f, 0.9148f, 0.5145f, 0.8653f, 0.16420001f, 0.9440f, 0.2992f, 0.9151f, 0.51530004f, 0.9440f, 0.29959998f, 0.9468f, 0.28359997f, 0.9151f, 0.51530004f, 0.9468f, 0.28359997f, 0.9627f, 0.16430005f, 0.9151f, 0.51530004f, 0.9627f, 0.16430005f, 0.8655f, 0.1650f, 0.9608f, 0.16579999f, 0.8661f, 0.16589996f, 0.8823f, 0.27670002f, 0.8823f, 0.27670002f, 0.9449f, 0.27659997f, 0.9608f, 0.16579999f, 0.8409f, 0.19429998f, 0.7588f, 0.21109998f, 0.8434f, 0.21509998f, 0.9217f, 0.028199952f, 0.9139f, 0.0045999754f, 0.9879f, 0.04420001f, 0.9879f, 0.04420001f, 0.9959f, 0.19359997f, 0.9217f, 0.028199952f, 0.7760f, 0.22890003f, 0.8596f, 0.22890003f, 0.8057f, 0.17720002f, 0.8057f, 0.17720002f, 0.7843f, 0.1770f, 0.7760f, 0.22890003f, 0.9141f, 0.0048999633f, 0.9211f, 0.027200012f, 0.9959f, 0.19389996f, 0.9959f, 0.19389996f, 0.9875f, 0.044600036f, 0.9141f, 0.0048999633f, 0.8456f, 0.23020001f, 0.8456f, 0.19079998f, 0.7621f, 0.20120001f, 0.7621f, 0.20120001f, 0.7622f, 0.21129999f, 0.8456f, 0.23020001f, 0.7740f, 0.06929999f, 0.8793f, 0.06879999f, 0.90189993f, 0.010700013f, 0.90189993f, 0.010700013f, 0.7554f, 0.0115f, 0.7740f, 0.06929999f, 0.8793f, 0.06879999f, 0.8791999f, 0.08179999f, 0.8974f, 0.13570002f, 0.8974f, 0.13570002f, 0.90189993f, 0.010700013f, 0.8793f, 0.06879999f, 0.8791999f, 0.08179999f, 0.7737f, 0.08370001f, 0.7527f, 0.13440003f, 0.7527f, 0.13440003f, 0.8974f, 0.13570002f, 0.8791999f, 0.08179999f, 0.7737f, 0.08370001f, 0.7740f, 0.06929999f, 0.7554f, 0.0115f, 0.7554f, 0.0115f, 0.7527f, 0.13440003f, 0.7737f, 0.08370001f};
        }
    }
}
