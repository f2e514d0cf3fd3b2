/*
 * Runs a frame callback through the infinite animation policy found in the coroutine context when
 * there is one, and otherwise on the context's frame clock. The file-level suppressions let this
 * code use Compose members that are not normally visible from here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.animation.core

import callbacks.Callback
import kotlin.coroutines.jvm.internal.ContinuationImpl
import state.FrameClocks

object b_2 {
    /**
     * The continuation is passed explicitly, so the result may be the coroutine suspension marker
     * rather than a finished value.
     */
    @JvmStatic
    fun a(onFrame: Callback, continuation: ContinuationImpl): Any? {
        val policy: androidx.compose.ui.platform.d_2? =
            continuation.context.u(androidx.compose.ui.platform.d_2.a_2.a)
        // Without an infinite animation policy the context's frame clock is used directly.
        if (policy == null) {
            return FrameClocks.clockOf(continuation.context).withFrameNanos(onFrame, continuation)
        }
        // The wrapper is built around the callback with a null continuation argument. The policy
        // then receives the wrapper together with the caller's continuation.
        val block = `InfiniteAnimationPolicyKt$withInfiniteAnimationFrameNanos$2`(onFrame, null)
        return policy.w0(block, continuation)
    }
}
