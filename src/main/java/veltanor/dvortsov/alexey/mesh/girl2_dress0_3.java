package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's dress, walking frame 3.
 */
public class girl2_dress0_3 extends PlaceholderBox {
    public girl2_dress0_3() {
        super(-400, -300, 0, 400, 300, 900);
    }
}
