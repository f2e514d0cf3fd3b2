/*
 * Asks the view model's paging object to request its next page.
 */
package com.quanebex.userapp.modules.chat

class PrefetchDistanceReachedAction(
    private val viewModel: ConversationsViewModel,
) {
    suspend fun execute() {
        viewModel.paging.requestNext()
    }
}
