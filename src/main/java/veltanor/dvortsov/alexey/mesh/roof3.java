package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a roof tile.
 */
public class roof3 extends PlaceholderBox {
    public roof3() {
        super(-5000, -5000, 10000, 5000, 5000, 10200);
    }
}
