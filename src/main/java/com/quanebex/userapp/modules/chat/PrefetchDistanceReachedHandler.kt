/*
 * Launches onPrefetchDistanceReached in viewModelScope, so the suspend work runs apart from the
 * caller and is cancelled when the view model is cleared.
 */
package com.quanebex.userapp.modules.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PrefetchDistanceReachedHandler(
    private val viewModel: ConversationsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.onPrefetchDistanceReached()
        }
    }
}
