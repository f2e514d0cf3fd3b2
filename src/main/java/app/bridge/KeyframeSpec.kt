/*
 * Holds a damping ratio, a stiffness and an optional target, and turns them into a
 * VectorizedKeyframeSpec through a converter. Equality and hashing cover all three fields, so two
 * specs with the same values are interchangeable.
 */
package app.bridge

class KeyframeSpec<T>(
    val dampingRatio: Float = 1.0F,
    val stiffness: Float = 1500.0F,
    val targetValue: T? = null
) : GenericSpec<T> {

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedSpec<V> {
        // A null target stays null and is never passed to the converter.
        return VectorizedKeyframeSpec(dampingRatio, stiffness, targetValue?.let { converter.convertToVector(it) })
    }

    override fun equals(other: Any?): Boolean {
        return other is KeyframeSpec<*> &&
                other.dampingRatio == dampingRatio &&
                other.stiffness == stiffness &&
                other.targetValue == targetValue
    }

    override fun hashCode(): Int {
        var result = targetValue?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }
}
