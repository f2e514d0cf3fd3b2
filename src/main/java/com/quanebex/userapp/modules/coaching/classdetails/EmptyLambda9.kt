/*
 * A callback that does nothing, for places that need a no-op.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal object EmptyLambda9 : () -> Unit {
    override fun invoke() {}
}
