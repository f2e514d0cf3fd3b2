/*
 * Pairs a label with an integer kind, which only changes toString. Kind 0 goes through
 * ListHashHelper.join with "Phase('" and "')" around the label; any other kind goes through
 * KeySerializationAdapter.concat with angle brackets.
 */
package app.phase;

import app.keys.KeySerializationAdapter;
import app.util.ListHashHelper;

public final class PhaseLabel {
    public final int kind;
    public final String label;

    public PhaseLabel(String label, int value) {
        this.kind = value;
        // Both branches store the label unchanged, so the kind has no effect on the stored text.
        if (value != 1) {
            this.label = label;
        } else {
            this.label = label;
        }
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        String label = this.label;
        switch (kind) {
            case 0:
                return ListHashHelper.join("Phase('", label, "')");
            default:
                return KeySerializationAdapter.concat("<", label, '>');
        }
    }
}
