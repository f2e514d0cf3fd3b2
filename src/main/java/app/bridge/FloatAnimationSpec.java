/*
 * Float-only animation spec that callers use through an AnimationVector pipeline by wrapping it in
 * a VectorizedFloatSpec.
 */
package app.bridge;

public interface FloatAnimationSpec extends ApiResult<Float>
{
    float getFloatValue(final long p0, final float p1, final float p2, final float p3);
    
    long getFloatDuration(final float p0, final float p1, final float p2);
    
    default float getFloatValueFromDuration(final float n, final float n2, final float n3) {
        // Evaluates the value at the spec's own end time, so the result is the value once the
        // animation has finished for these three inputs.
        return this.getFloatValue(this.getFloatDuration(n, n2, n3), n, n2, n3);
    }
    
    float getFloatVelocity(final long p0, final float p1, final float p2, final float p3);
    
    @Override
    default VectorizedSpec vectorize(final TwoWayConverter twoWayConverter) {
        // The converter is ignored because a float spec needs no conversion; each call builds a
        // new wrapper.
        return this.toVectorizedSpec();
    }
    
    default VectorizedFloatSpec toVectorizedSpec() {
        return new VectorizedFloatSpec(this);
    }
}
