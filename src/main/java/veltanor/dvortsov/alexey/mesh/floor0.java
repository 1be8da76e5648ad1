package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a floor tile.
 */
public class floor0 extends PlaceholderBox {
    public floor0() {
        super(-5000, -5000, -200, 5000, 5000, 0);
    }
}
