/*
 * A shared parameterless retry callback that performs no work when invoked.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal object NoOpRetry : () -> Unit {
    override fun invoke() {}
}
