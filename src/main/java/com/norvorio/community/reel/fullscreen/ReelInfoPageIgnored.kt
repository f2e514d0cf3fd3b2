/*
 * Page callback for reel info that ignores the page index given.
 */
package com.norvorio.community.reel.fullscreen

// Lambda adapters
private object ReelInfoPageIgnored : (Int) -> Unit {

    override fun invoke(page: Int) = Unit
}
