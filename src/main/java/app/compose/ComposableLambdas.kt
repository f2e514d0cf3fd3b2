/*
 * Finds or creates ComposableLambdaImpl objects through a Composer, and adds a shift helper and a
 * scope check. Both lambda methods compare the value returned by composer.h() with Composer.Empty.
 * On Empty they build a new ComposableLambdaImpl and pass it to composer.E. Otherwise they cast
 * the existing value and hand it the new block through h. rememberComposableLambda places this
 * lookup between composer.r and composer.H, while composableLambdaCached makes neither call and
 * always passes true for tracked.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import functions.ContentLambda
import kotlin.jvm.internal.Lambda
import scopes.NotificationRegistrationRequest
import scopes.ScopeUpdateScope

object ComposableLambdas {

    @JvmField
    val unset = Any()
    /**
     * Because shl binds looser than arithmetic, the shift distance is (b % 10) * 3 + 1, for
     * example b = 7 shifts a left by 22 and b = 12 shifts it by 7.
     */
    fun shiftByDigit(a: Int, b: Int): Int = a shl b % 10 * 3 + 1

    fun rememberComposableLambda(
        composer: Composer,
        slotIndex: Int,
        tracked: Boolean,
        block: Lambda
    ): ComposableLambdaImpl {
        // The key passed is slotIndex rotated left by one bit, so 5 becomes 10 and a set top bit
        // wraps around to bit 0.
        composer.r(Integer.rotateLeft(slotIndex, 1), unset)
        val idForKey = composer.h()
        val composableLambda: ComposableLambdaImpl
        if (idForKey == Composer.Empty) {
            composableLambda = ComposableLambdaImpl(slotIndex, block, tracked)
            composer.E(composableLambda)
        } else {
            // The cast throws ClassCastException if the value is neither Empty nor a
            // ComposableLambdaImpl.
            composableLambda = idForKey as ComposableLambdaImpl
            composableLambda.h(block)
        }
        composer.H()
        return composableLambda
    }

    fun composableLambdaCached(key: Int, lambdaBlock: ContentLambda, composer: Composer): ComposableLambdaImpl {
        var lambdas = composer.h()
        if (lambdas == Composer.Empty) {
            lambdas = ComposableLambdaImpl(key, lambdaBlock, true)
            composer.E(lambdas)
        }

        val composableLambda = lambdas as ComposableLambdaImpl
        // This call runs for a newly built lambda too, so both branches end with lambdaBlock set
        // through h.
        composableLambda.h(lambdaBlock)
        return composableLambda
    }

    // True when the first scope is absent, no longer valid, equal to the second, or shares its token.
    fun isCompatible(aNull: NotificationRegistrationRequest?, b: NotificationRegistrationRequest?): Boolean {
        return if (aNull == null) {
            true
        } else if (aNull is ScopeUpdateScope && b is ScopeUpdateScope) {
            // Short-circuit order matters: an invalid first scope yields true before equality or
            // tokens are compared. A non-null first argument paired with a null b, or with
            // anything other than a ScopeUpdateScope, yields false.
            !aNull.isValid() || aNull == b || aNull.token == b.token
        } else false
    }
}
