/*
 * Stores a long-pressed URL in urlAction, then switches the state to show the URL actions dialog.
 */
package com.quanebex.userapp.modules.chat

class UrlLongPressHandler(
    private val viewModel: ConversationsViewModel
) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.urlAction = url
        viewModel.setCurrentState(ConversationsViewModel.State.URL_ACTIONS_DIALOG_SHOWING)
    }
}
