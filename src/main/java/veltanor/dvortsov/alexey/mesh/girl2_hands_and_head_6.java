package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's hands and head, walking
 * frame 6.
 */
public class girl2_hands_and_head_6 extends PlaceholderBox {
    public girl2_hands_and_head_6() {
        super(-300, -150, 900, 300, 150, 1500);
    }
}
