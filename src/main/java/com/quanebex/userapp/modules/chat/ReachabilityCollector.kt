/*
 * Stores each received reachability event on the view model.
 */
package com.quanebex.userapp.modules.chat

class ReachabilityCollector(private val viewModel: ConversationsViewModel) {
    suspend fun collect(event: Reachability) {
        viewModel.reachability = event
    }
}
