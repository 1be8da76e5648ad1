package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a fireplace against the wall.
 */
public class kamin0 extends PlaceholderBox {
    public kamin0() {
        super(-3000, -1500, 0, 3000, 0, 5000);
    }
}
