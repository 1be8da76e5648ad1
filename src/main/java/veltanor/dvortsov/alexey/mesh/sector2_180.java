package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a labyrinth tile with two adjacent open
 * sides, turned 180 degrees: a floor slab.
 */
public class sector2_180 extends PlaceholderBox {
    public sector2_180() {
        super(-5000, -5000, -200, 5000, 5000, 0);
    }
}
