/*
 * Page callback that accepts a page index and does nothing with it.
 */
package com.norvorio.community.reel.fullscreen

private object FullScreenReelPageIgnored : (Int) -> Unit {

    override fun invoke(page: Int) = Unit
}
