package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the door in the opening of finish0.
 */
public class finish1 extends PlaceholderBox {
    public finish1() {
        super(-1900, 2000, 0, 1900, 2100, 4200);
    }
}
