package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's dress, standing frame 1.
 */
public class girl2_stay_dress0_1 extends PlaceholderBox {
    public girl2_stay_dress0_1() {
        super(-400, -300, 0, 400, 300, 900);
    }
}
