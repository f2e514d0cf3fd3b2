/*
 * Hands a result's drawable straight to its target with no animation. A success drawable goes to
 * onLoadStarted and an error drawable to onLoadFailed; any other result is ignored. Its Factory
 * always builds this transition. All Factory instances compare equal and share one class-based
 * hash.
 */
package image.transition;

import drawables.DrawableCallback;

import app.imageloading.request.ErrorResult;
import app.imageloading.request.ImageResult;
import app.imageloading.request.SuccessResult;

public final class InstantTransition implements Transition {

    public final TransitionTarget target;

    public final ImageResult result;

    public static final class Factory implements Transition.Factory {
        @Override
        public final Transition create(TransitionTarget transitionTarget, ImageResult imageResult) {
            return new InstantTransition(transitionTarget, imageResult);
        }

        @Override
        public final boolean equals(Object obj) {
            // The factory has no state, so any two instances are interchangeable.
            return obj instanceof Factory;
        }

        @Override
        public final int hashCode() {
            return Factory.class.hashCode();
        }
    }

    public InstantTransition(TransitionTarget transitionTarget, ImageResult imageResult) {
        this.target = transitionTarget;
        this.result = imageResult;
    }

    @Override
    public final void transition() {
        ImageResult imageResult = this.result;
        boolean isSuccess = imageResult instanceof SuccessResult;
        // The target is used through its DrawableCallback supertype, which is all this transition
        // needs.
        DrawableCallback callback = this.target;
        if (isSuccess) {
            callback.onLoadStarted(((SuccessResult) imageResult).drawable);
        } else if (imageResult instanceof ErrorResult) {
            callback.onLoadFailed(imageResult.getDrawable());
        }
    }
}
