/*
 * Pairs a primary animated state with a secondary one; the constructor sets only primary.
 */
package animation.label;

import image.transition.Transition;

import state.AnimatedState;

public final class AnimationValues {

    public final AnimatedState primary;

    public AnimatedState secondary;

    public AnimationValues(Transition.d_2 primaryState, Transition.d_2 secondaryState) {
        this.primary = primaryState;
    }
}
