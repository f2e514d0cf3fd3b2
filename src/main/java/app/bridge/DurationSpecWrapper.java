/*
 * Adapts an easing curve to the vectorized duration spec. The constructor wraps an EasingSpec
 * built from the duration, delay and easing in a VectorizedFloatSpec. interpolate and velocityAt
 * forward unchanged to that delegate, and the two getters return the stored values.
 */
package app.bridge;

public final class DurationSpecWrapper<V extends AnimationVector> implements VectorizedDurationSpec<V> {
    public final int durationMillis;
    public final int delayMillis;
    public final VectorizedFloatSpec<V> delegate;

    public DurationSpecWrapper(final int durationMillis, final int delayMillis, final Easing easing) {
        this.durationMillis = durationMillis;
        this.delayMillis = delayMillis;
        // The delegate is built from the same duration and delay that the getters report, and all
        // three fields are final, so timing queries and interpolation stay in agreement.
        this.delegate = new VectorizedFloatSpec<V>(new EasingSpec(durationMillis, delayMillis, easing));
    }

    @Override
    public final V interpolate(final long playTimeNanos, final V initialValue, final V targetValue, final V initialVelocity) {
        return this.delegate.interpolate(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final V velocityAt(final long number, final V v, final V v2, final V v3) {
        return this.delegate.velocityAt(number, v, v2, v3);
    }

    @Override
    public final int getDelayMillis() {
        return this.delayMillis;
    }

    @Override
    public final int getDurationMillis() {
        return this.durationMillis;
    }
}
