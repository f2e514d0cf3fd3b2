/*
 * Turns a Dp or Float target into an animated state value: a() and b() pick a converter, label and
 * spec, then both call c(). c() keeps its spec, state holder, Animatable, event channel, target
 * action and effect object across calls. Each is read from composer.h() and replaced through
 * composer.E() when the read gives the sentinel a_3.a, or when a change check returns true. Bit
 * flags in changed and defaults decide which parameters count as supplied and which stored objects
 * are rebuilt. The result comes from the state holder, or from the Animatable when that holder is
 * null.
 */
package androidx.compose.animation.core

import animation.AnimSpec
import animation.DpSpec
import animation.FiniteSpec
import animation.Specs
import animation.SpringConfig
import animation.StateHelpers
import animation.Thresholds
import animation.TypeConverter
import animation.TypeConverterImpl
import callbacks.Action
import callbacks.BiCallback
import callbacks.Callback
import channels.Channels
import channels.EventChannel
import dimensions.DimensionPacker
import geometry.OffsetPacking
import state.EffectHelper
import state.EffectScope
import state.MutableState
import state.MutationPolicy
import state.ValueState
import units.DpValue

object a_2 {
    /**
     * Shared default spring. b() compares against it by identity (===), so only this exact object,
     * not an equal spring, sends b() down the threshold-specific path.
     */
    @JvmField
    val a: SpringConfig<Float> = Specs.spring(0.0f, 0.0f, null, 7)

    init {
        Thresholds.thresholdMap
        DimensionPacker.pack(0.5f, 0.5f)
        OffsetPacking.pack(0.5f, 0.5f)
    }

    /**
     * Wraps the target in DpValue and calls c() with threshold null and defaults 8. In c() bit 4
     * is clear, so animationSpec is used as given, and bit 8 forces the threshold to null.
     */
    @JvmStatic
    fun a(
        targetValue: Float,
        animationSpec: DpSpec,
        composer: androidx.compose.runtime.a_2,
        changed: Int
    ): ValueState {
        val dp = DpValue(targetValue)
        val converter: TypeConverterImpl = VectorConvertersKt.c
        // Bits 1–3 of changed stay in place (0xe), and bits 4–6 move to 7–9 (shl 3, 0x380).
        // Through shifted, bits 7–9 land in 13–15 (0xe000) and bits 10–12 in 16–18 (0x70000).
        val shifted = changed shl 6
        // Remaps the caller's change flags onto the parameter layout of c.
        return c(
            dp, converter, animationSpec, null, "DpAnimation", null, composer,
            (changed and 0xe) or ((changed shl 3) and 0x380) or (0xe000 and shifted) or (shifted and 0x70000),
            8
        )
    }

    /**
     * Resolves its own defaults bits, then calls c() with defaults 0, so c() uses every value it
     * is given.
     */
    @JvmStatic
    fun b(
        targetValue: Float,
        animationSpec: FiniteSpec,
        label: String,
        composer: androidx.compose.runtime.a_2,
        changed: Int,
        defaults: Int
    ): ValueState {
        val defaultSpring = a
        var resolvedSpec: FiniteSpec = if ((defaults and 2) != 0) defaultSpring else animationSpec
        // The threshold is never null here, so c() always receives one and rebuilds any spring
        // whose threshold differs.
        val visibilityThreshold = if ((defaults and 4) != 0) 0.01f else 0.0f
        val resolvedLabel = if ((defaults and 8) != 0) "FloatAnimation" else label
        // With defaults = 6 (bits 2 and 4), the spec is a and the threshold is 0.01f, so a spring
        // built with 0.01f is stored and used in place of a.
        if (resolvedSpec === defaultSpring) {
            composer.L(1125598679)
            // The stored spring is rebuilt when (changed and 0x380) xor 0x180 exceeds 256 and
            // composer.i(visibilityThreshold) returns true, or when the 0x180 bits equal exactly
            // 256.
            val invalid = (((changed and 0x380) xor 0x180) > 256 && composer.i(visibilityThreshold)) ||
                (changed and 0x180) == 256
            var remembered = composer.h()
            if (invalid || remembered === androidx.compose.runtime.a_2.a_3.a) {
                remembered = Specs.spring(0.0f, 0.0f, visibilityThreshold, 3)
                composer.E(remembered)
            }
            resolvedSpec = remembered as SpringConfig<*>
            composer.D()
        } else {
            // Each branch makes one L call followed by one D call; this one stores nothing.
            composer.L(1125708605)
            composer.D()
        }
        val converter: TypeConverterImpl = VectorConvertersKt.a
        // Bits 7–9 of changed move to 10–12 (0x1c00), 10–12 to 13–15 and 13–15 to 16–18, while
        // bits 1–3 stay; bits 4–6 are not carried over.
        val shifted = changed shl 3
        return c(
            targetValue, converter, resolvedSpec, visibilityThreshold, resolvedLabel, null, composer,
            (shifted and 0x1c00) or (changed and 0xe) or (0xe000 and shifted) or (shifted and 0x70000),
            0
        )
    }

    @JvmStatic
    fun c(
        targetValue: Any?,
        typeConverter: TypeConverter,
        animationSpec: AnimSpec,
        visibilityThreshold: Float?,
        label: String,
        finishedListener: Callback?,
        composer: androidx.compose.runtime.a_2,
        changed: Int,
        defaults: Int
    ): ValueState {
        val empty = androidx.compose.runtime.a_2.a_3.a
        var spec: AnimSpec
        // Defaults bit 4 means no spec was supplied. A default spring is built only when h()
        // returns the sentinel.
        if ((defaults and 4) != 0) {
            var rememberedSpec = composer.h()
            if (rememberedSpec === empty) {
                rememberedSpec = Specs.spring(0.0f, 0.0f, null, 7)
                composer.E(rememberedSpec)
            }
            spec = rememberedSpec as SpringConfig<*>
        } else {
            spec = animationSpec
        }
        // Bit 8 drops the threshold and bit 0x20 drops the finish listener, whatever the caller
        // passed.
        val threshold: Float? = if ((defaults and 8) != 0) null else visibilityThreshold
        val listener: Callback? = if ((defaults and 0x20) != 0) null else finishedListener
        var rememberedState = composer.h()
        if (rememberedState === empty) {
            // The state starts holding null, which is what makes the fallback on the last line
            // apply.
            rememberedState = StateHelpers.newState(null, MutationPolicy.structural)
            composer.E(rememberedState)
        }
        val animationState: ValueState = rememberedState as MutableState
        var rememberedAnimatable = composer.h()
        if (rememberedAnimatable === empty) {
            rememberedAnimatable = Animatable(targetValue, typeConverter, threshold)
            composer.E(rememberedAnimatable)
        }
        val animatable = rememberedAnimatable as Animatable<*, *>
        val listenerState: MutableState = StateHelpers.rememberUpdated(listener, composer)
        // A spring whose visibilityThreshold differs from the requested one is rebuilt with the
        // same damping ratio and stiffness. For example, a threshold of null against 0.01f gives a
        // new SpringConfig carrying 0.01f. Other spec types pass through untouched.
        if (threshold != null && spec is SpringConfig<*>) {
            if (spec.visibilityThreshold != threshold) {
                spec = SpringConfig(spec.dampingRatio, spec.stiffness, threshold)
            }
        }
        val specState: MutableState = StateHelpers.rememberUpdated(spec, composer)
        var rememberedChannel = composer.h()
        if (rememberedChannel === empty) {
            rememberedChannel = Channels.create(-1, null, 6)
            composer.E(rememberedChannel)
        }
        val channel = rememberedChannel as EventChannel
        // The result is true when composer.m returns true for the channel, or for the target if
        // the masked bits allow that comparison. It is also true without any comparison when
        // (changed and 6) equals 4.
        val targetChanged = composer.m(channel) or
            ((((changed and 0xe) xor 6) > 4 && composer.m(targetValue)) || (changed and 6) == 4)
        var rememberedSideEffect = composer.h()
        // A new action bound to the current target is stored only when the target or channel
        // changed, so an unchanged target reuses the old one.
        if (targetChanged || rememberedSideEffect === empty) {
            rememberedSideEffect = `AnimateAsStateKt$animateValueAsState$2$1`(channel, targetValue)
            composer.E(rememberedSideEffect)
        }
        val sendTarget = rememberedSideEffect as Action
        val effectScope: EffectScope = EffectHelper.scope
        composer.w(sendTarget)
        // The effect object is rebuilt when any change check on the channel, Animatable, spec
        // state or listener state returns true.
        val effectChanged = composer.m(channel) or composer.m(animatable) or
            composer.K(specState) or composer.K(listenerState)
        var rememberedEffect = composer.h()
        if (effectChanged || rememberedEffect === empty) {
            rememberedEffect = `AnimateAsStateKt$animateValueAsState$3$1`(channel, animatable, specState, listenerState, null)
            composer.E(rememberedEffect)
        }
        EffectHelper.launchedEffect(channel, rememberedEffect as BiCallback, composer)
        // Nothing in this method assigns animationState, so a first call returns animatable.c.
        val value = animationState.value as ValueState?
        return value ?: animatable.c
    }
}
