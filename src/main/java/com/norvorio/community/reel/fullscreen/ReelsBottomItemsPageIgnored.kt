/*
 * Page callback for bottom items; discards the received index and returns Unit.
 */
package com.norvorio.community.reel.fullscreen

private object ReelsBottomItemsPageIgnored : (Int) -> Unit {

    override fun invoke(page: Int) = Unit
}
