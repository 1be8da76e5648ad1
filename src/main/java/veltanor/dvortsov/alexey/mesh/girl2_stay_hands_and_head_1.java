package veltanor.dvortsov.alexey.mesh;

/**
 * Placeholder for missing art: one plain box standing for the princess's hands and head, standing
 * frame 1.
 */
public class girl2_stay_hands_and_head_1 extends PlaceholderBox {
    public girl2_stay_hands_and_head_1() {
        super(-300, -150, 900, 300, 150, 1500);
    }
}
