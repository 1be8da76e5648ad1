package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a labyrinth tile with one open side,
 * turned 90 degrees: a floor slab.
 */
public class sector1_90 extends PlaceholderBox {
    public sector1_90() {
        super(-5000, -5000, -200, 5000, 5000, 0);
    }
}
