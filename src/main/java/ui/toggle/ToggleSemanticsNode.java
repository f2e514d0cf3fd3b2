/*
 * Semantics node that forwards all six constructor arguments to its superclass and, in W1, passes
 * the receiver and the public checked flag to a_2.o. The no-argument constructor never completes.
 */
package ui.toggle;

import androidx.compose.foundation.d_2;

import functions.Function0;

import indication.Indication;

import interaction.MutableInteractionSource;

import semantics.Role;
import semantics.SemanticsPropertyReceiver;

/**
 * Node that adds its {@link #checked} flag to the semantics it applies.
 */
public final class ToggleSemanticsNode extends d_2 {

    /**
     * Neither constructor assigns it, so it stays false until set from outside, and W1 reads its
     * value at each call.
     */
    public boolean checked;

    // Always fails with a NullPointerException.
    public ToggleSemanticsNode() {
        this(throwNull(), null, false, null, null, null);
    }

    @Override
    public final void W1(SemanticsPropertyReceiver receiver) {
        androidx.compose.ui.semantics.a_2.o(receiver, checked);
    }

    public ToggleSemanticsNode(MutableInteractionSource interactionSource, Indication indication, boolean enabled, String onClickLabel, Role role, Function0 onClick) {
        super(interactionSource, indication, enabled, onClickLabel, role, onClick);
    }

    private static MutableInteractionSource throwNull() {
        throw null;
    }
}
