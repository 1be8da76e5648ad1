package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a labyrinth tile with one open side,
 * turned 180 degrees: a floor slab.
 */
public class sector1_180 extends PlaceholderBox {
    public sector1_180() {
        super(-5000, -5000, -200, 5000, 5000, 0);
    }
}
