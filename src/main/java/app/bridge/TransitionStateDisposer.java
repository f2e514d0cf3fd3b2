/*
 * Disposable that removes from a transition's i the entry held by one of its a_2 states.
 */
package app.bridge;

import androidx.compose.animation.core.Transition;

import effects.Disposable;

public final class TransitionStateDisposer implements Disposable
{
    public final Transition transition;
    public final Transition.a_2 transitionState;
    
    @Override
    public final void dispose() {
        final Transition transition = this.transition;
        transition.getClass();
        final Transition.a_2 transitionState = this.transitionState;
        // The state's b may hold null, or a value whose a is null; in either case nothing is
        // removed. A null transition throws at getClass first.
        final Transition.a_2.a_3 value = (Transition.a_2.a_3)transitionState.b.getValue();
        if (value != null) {
            final Transition.d_2 a = value.a;
            if (a != null) {
                transition.i.remove(a);
            }
        }
    }
    
    public TransitionStateDisposer(final Transition transition, final Transition.a_2 transitionState) {
        this.transition = transition;
        this.transitionState = transitionState;
    }
}
