/*
 * Disposable that, on dispose, detaches a child transition from its parent.
 */
package app.bridge;

import androidx.compose.animation.core.Transition;

import effects.Disposable;

public final class TransitionDisposer implements Disposable
{
    public final Transition parentTransition;
    public final Transition childTransition;
    
    @Override
    public final void dispose() {
        // Removes the child from the parent's j; calling dispose again repeats the removal.
        this.parentTransition.j.remove(this.childTransition);
    }
    
    public TransitionDisposer(final Transition parentTransition, final Transition childTransition) {
        this.parentTransition = parentTransition;
        this.childTransition = childTransition;
    }
}
