package com.norvorio.community.reel.fullscreen

// Callback lambdas that require parameters.
private object FullScreenReelSettledIgnored : (Int) -> Unit {

    /**
     * Accepts the settled page index and drops it on purpose.
     */
    override fun invoke(page: Int) = Unit
}
