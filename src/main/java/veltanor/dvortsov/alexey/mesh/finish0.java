/*
 * Builds the finish model's vertex, normal and texture arrays by concatenating every Part's data,
 * here one Part0. Lengths are summed first and the data is copied at running offsets.
 * createFloatBuffers fills the arrays on first use, when modelVertices is null, then defers to the
 * base class.
 */
package veltanor.dvortsov.alexey.mesh;

import dvortsov.alexey.my_util.Mesh_Short;

import java.util.ArrayList;

public class finish0 extends Mesh_Short {
    @Override
    public void createArrays() {
        ArrayList<Part> parts=new ArrayList<>();

        parts.add(new Part0());

        // Separate totals are kept because positions, normals and texture coordinates may differ
        // in length.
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

        // Offsets advance by each part's own lengths, so parts are packed back to back in list
        // order.
        int d=0, dN=0, dT=0;
        for (Part p:parts)
        {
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
        // Only modelVertices is checked; createArrays always assigns all three arrays together.
        if (modelVertices == null)
            createArrays();

        super.createFloatBuffers();
    }

    /**
     * Empty defaults let a part omit an array without causing a null dereference in the sizing
     * loop.
     */
    private class Part
    {
        protected short[] vertices=new short[0];
        protected short[] normals=new short[0];
        protected float[] textures=new float[0];
    }

    /**
     * Flat geometry: every vertex has 2060 as its second coordinate and every normal is (0, -1000,
     * 0), so all triangles lie in one plane facing the same way. The texture coordinates run well
     * above 1.
     */
    private class Part0 extends Part
    {
        public Part0() {
            vertices = new short[]{-1902, 2060, 20000, -1902, 2060, 4200, 1902, 2060, 4200, 1902, 2060, 4200, 1902, 2060, 20000, -1902, 2060, 20000, -5010, 2060, 20000, -5010, 2060, 4200, -1902, 2060, 4200, -1902, 2060, 4200, -1902, 2060, 20000, -5010, 2060, 20000, 5010, 2060, 0, 5010, 2060, 4200, 1902, 2060, 4200, 1902, 2060, 4200, 1902, 2060, 0, 5010, 2060, 0, -5010, 2060, 0, -1902, 2060, 0, -1902, 2060, 4200, -1902, 2060, 4200, -5010, 2060, 4200, -5010, 2060, 0, 5010, 2060, 20000, 1902, 2060, 20000, 1902, 2060, 4200, 1902, 2060, 4200, 5010, 2060, 4200, 5010, 2060, 20000};
            normals = new short[]{0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0, 0, -1000, 0};
            textures = new float[]{1.2668f, 0.98829997f, 1.2668f, 7.3657f, 2.7931f, 7.3657f, 2.7931f, 7.3657f, 2.7931f, 0.98829997f, 1.2668f, 0.98829997f, 0.0200f, 0.98829997f, 0.0200f, 7.3657f, 1.2668f, 7.3657f, 1.2668f, 7.3657f, 1.2668f, 0.98829997f, 0.0200f, 0.98829997f, 4.0400f, 9.0610f, 4.0400f, 7.3657f, 2.7931f, 7.3657f, 2.7931f, 7.3657f, 2.7931f, 9.0610f, 4.0400f, 9.0610f, 0.0200f, 9.0610f, 1.2668f, 9.0610f, 1.2668f, 7.3657f, 1.2668f, 7.3657f, 0.0200f, 7.3657f, 0.0200f, 9.0610f, 4.0400f, 0.98829997f, 2.7931f, 0.98829997f, 2.7931f, 7.3657f, 2.7931f, 7.3657f, 4.0400f, 7.3657f, 4.0400f, 0.98829997f};
        }
    }
}
