package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a labyrinth tile with three open sides,
 * turned 270 degrees: a floor slab.
 */
public class sector4_270 extends PlaceholderBox {
    public sector4_270() {
        super(-5000, -5000, -200, 5000, 5000, 0);
    }
}
