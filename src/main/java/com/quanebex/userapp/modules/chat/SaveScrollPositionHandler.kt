/*
 * Forwards the visible item index to onSaveScrollPosition on the calling thread, without launching
 * a coroutine.
 */
package com.quanebex.userapp.modules.chat

class SaveScrollPositionHandler(
    private val viewModel: ConversationsViewModel
) : (Int) -> Unit {
    override fun invoke(visibleItemIndex: Int) {
        viewModel.onSaveScrollPosition(visibleItemIndex)
    }
}
