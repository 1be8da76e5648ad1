package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a painting on the wall.
 */
public class kartina0 extends PlaceholderBox {
    public kartina0() {
        super(-2000, -200, 4000, 2000, 0, 8000);
    }
}
