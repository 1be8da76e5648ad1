package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's hands and head, standing
 * frame 8.
 */
public class girl2_stay_hands_and_head_8 extends PlaceholderBox {
    public girl2_stay_hands_and_head_8() {
        super(-300, -150, 900, 300, 150, 1500);
    }
}
