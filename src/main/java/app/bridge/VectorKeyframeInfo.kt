package app.bridge

/**
 * Bundles one keyframe's vector value, easing and arc mode with data-class equality and a custom
 * toString.
 */
data class VectorKeyframeInfo<V : AnimationVector>(
    val vectorValue: V,
    val easing: Easing,
    val arcMode: ArcMode
) {
    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, easing=$easing, arcMode=$arcMode)"
    }
}
