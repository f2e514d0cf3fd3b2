/*
 * Holds one shared vector per dimension from one to four with every component at positive infinity
 * and one with every component at negative infinity. Any finite component compares below the
 * positive vectors and above the negative ones. It also builds float Animatables.
 */
package app.bridge;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.VectorConvertersKt;

public final class InfinityVectors
{
    public static final Vector1D positiveInfinity1D;
    public static final Vector2D positiveInfinity2D;
    public static final Vector3D positiveInfinity3D;
    public static final Vector4D positiveInfinity4D;
    public static final Vector1D negativeInfinity1D;
    public static final Vector2D negativeInfinity2D;
    public static final Vector3D negativeInfinity3D;
    public static final Vector4D negativeInfinity4D;
    
    static {
        // All eight are created once when the class loads and never reassigned, so callers share
        // the same instances.
        positiveInfinity1D = new Vector1D(Float.POSITIVE_INFINITY);
        positiveInfinity2D = new Vector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        positiveInfinity3D = new Vector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        positiveInfinity4D = new Vector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        negativeInfinity1D = new Vector1D(Float.NEGATIVE_INFINITY);
        negativeInfinity2D = new Vector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        negativeInfinity3D = new Vector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        negativeInfinity4D = new Vector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    }
    
    /**
     * The start value and 0.01 are boxed as Objects because this Animatable constructor takes them
     * untyped.
     */
    public static Animatable createFloatAnimatable(final float n) {
        return new Animatable((Object)n, VectorConvertersKt.a, (Object)Float.valueOf(0.01f), 8);
    }
}
