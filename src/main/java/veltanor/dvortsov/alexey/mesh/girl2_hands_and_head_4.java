package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's hands and head, walking
 * frame 4.
 */
public class girl2_hands_and_head_4 extends PlaceholderBox {
    public girl2_hands_and_head_4() {
        super(-300, -150, 900, 300, 150, 1500);
    }
}
