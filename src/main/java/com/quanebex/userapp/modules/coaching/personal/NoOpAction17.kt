package com.quanebex.userapp.modules.coaching.personal

// Action callback that does nothing.
object NoOpAction17 : Function0<Unit> {
    /**
     * Stands in where an action callback is required but ignored.
     */
    override fun invoke() {}
}
