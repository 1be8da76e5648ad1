package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for a knight standing by the wall.
 */
public class ritsar0 extends PlaceholderBox {
    public ritsar0() {
        super(-1500, -2500, 0, 1500, -500, 9000);
    }
}
