package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's dress, walking frame 4.
 */
public class girl2_dress0_4 extends PlaceholderBox {
    public girl2_dress0_4() {
        super(-400, -300, 0, 400, 300, 900);
    }
}
