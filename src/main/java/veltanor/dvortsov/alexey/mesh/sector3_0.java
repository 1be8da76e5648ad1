package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a labyrinth tile with two opposite open
 * sides, turned 0 degrees: a floor slab.
 */
public class sector3_0 extends PlaceholderBox {
    public sector3_0() {
        super(-5000, -5000, -200, 5000, 5000, 0);
    }
}
