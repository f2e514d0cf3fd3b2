package com.quanebex.userapp.shared.components

/**
 * Zero-argument callback that does nothing, for places that require a handler.
 */
internal object NoOpAction2 : Function0<Unit> {
    override fun invoke() {
    }
}
