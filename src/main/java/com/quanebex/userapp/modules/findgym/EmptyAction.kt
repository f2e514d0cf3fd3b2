package com.quanebex.userapp.modules.findgym

/**
 * A shared singleton callback that does nothing when invoked.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
