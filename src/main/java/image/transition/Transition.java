/*
 * Defines a transition that delivers an image result to a target, built per result by a Factory.
 */
package image.transition;

import app.imageloading.request.ImageResult;

public interface Transition {

    public interface Factory {

        public static final InstantTransition.Factory INSTANT = new InstantTransition.Factory();

        Transition create(TransitionTarget transitionTarget, ImageResult imageResult);
    }

    void transition();
}
