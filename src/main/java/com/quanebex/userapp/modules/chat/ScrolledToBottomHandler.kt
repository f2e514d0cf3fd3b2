/*
 * Starts onBottomReached in viewModelScope when the list reaches its bottom. invoke does not wait
 * for it to finish.
 */
package com.quanebex.userapp.modules.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScrolledToBottomHandler(
    private val viewModel: ConversationsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.onBottomReached() }
    }
}
