/*
 * Decides how a loaded image reaches its target. The Factory sends error results and successes
 * served from the memory cache to an InstantTransition. Every other success goes to a
 * CrossfadeTransition, which wraps the target's current drawable and the result's drawable in a
 * CrossfadeDrawable running for durationMillis. Both constructors reject a duration of zero or
 * less. Factory equality and hashing use only durationMillis and preferExactSize.
 */
package image.transition;

import coil.decode.DataSource;

import app.imageloading.request.ErrorResult;
import app.imageloading.request.ImageResult;
import app.imageloading.request.SuccessResult;

import image.drawable.CrossfadeDrawable;

public final class CrossfadeTransition implements Transition {

    public final TransitionTarget target;

    public final ImageResult result;

    public final int durationMillis;

    public final boolean preferExactSize;

    public static final class Factory implements Transition.Factory {

        public final int durationMillis;

        public final boolean preferExactSize;

        @Override
        public final Transition create(TransitionTarget transitionTarget, ImageResult imageResult) {
            // Only a success result can get a crossfade; any other result type is shown at once.
            if (!(imageResult instanceof SuccessResult)) {
                return new InstantTransition(transitionTarget, imageResult);
            }
            // An image taken from the memory cache is shown at once rather than faded in.
            if (((SuccessResult) imageResult).dataSource == DataSource.MEMORY_CACHE) {
                return new InstantTransition(transitionTarget, imageResult);
            }
            return new CrossfadeTransition(transitionTarget, imageResult, this.durationMillis, this.preferExactSize);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Factory)) {
                return false;
            }
            Factory factory = (Factory) obj;
            if (this.durationMillis == factory.durationMillis && this.preferExactSize == factory.preferExactSize) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            int booleanHash;
            // Duration times 31 plus the Boolean.hashCode constants; for 100 ms and false this
            // gives 3100 + 1237 = 4337.
            int hashCode = Integer.hashCode(this.durationMillis) * 31;
            if (this.preferExactSize) {
                booleanHash = 1231;
            } else {
                booleanHash = 1237;
            }
            return hashCode + booleanHash;
        }

        public Factory() {
            // Mask 3 has bit 0 set, so the 0 passed in is replaced by 100 ms.
            this(0, 3);
        }

        // Bit 0 of mask selects the default duration of 100 ms.
        public Factory(int durationMillis, int mask) {
            if ((mask & 1) != 0) {
                durationMillis = 100;
            }
            this.durationMillis = durationMillis;
            // This constructor always sets false, whatever the caller wanted.
            this.preferExactSize = false;
            boolean valid = true;
            // For example, Factory(0, 0) keeps 0 because bit 0 is clear, and then throws below.
            if (durationMillis <= 0) {
                valid = false;
            }
            if (!valid) {
                throw new IllegalArgumentException("durationMillis must be > 0.".toString());
            }
        }
    }

    public CrossfadeTransition(TransitionTarget transitionTarget, ImageResult imageResult, int durationMillis, boolean preferExactSize) {
        this.target = transitionTarget;
        this.result = imageResult;
        this.durationMillis = durationMillis;
        this.preferExactSize = preferExactSize;
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void transition() {
        TransitionTarget transitionTarget = this.target;
        ImageResult imageResult = this.result;
        // The fifth argument is true for errors and for successes whose placeholder was not
        // cached, and false otherwise.
        CrossfadeDrawable crossfadeDrawable = new CrossfadeDrawable(transitionTarget.getDrawable(), imageResult.getDrawable(), imageResult.getRequest().scale, this.durationMillis, !(imageResult instanceof SuccessResult) || !((SuccessResult) imageResult).isPlaceholderCached, this.preferExactSize);
        // A success passes the crossfade to onLoadStarted and an error to onLoadFailed; any other
        // result type is dropped.
        if (imageResult instanceof SuccessResult) {
            transitionTarget.onLoadStarted(crossfadeDrawable);
        } else if (imageResult instanceof ErrorResult) {
            transitionTarget.onLoadFailed(crossfadeDrawable);
        }
    }
}
