package com.norvorio.community.reel.fullscreen

// Callback lambdas that take no parameters.
private object FullScreenReelNoArgIgnored : () -> Unit {

    /**
     * Shared no-argument callback that does nothing when invoked.
     */
    override fun invoke() = Unit
}
