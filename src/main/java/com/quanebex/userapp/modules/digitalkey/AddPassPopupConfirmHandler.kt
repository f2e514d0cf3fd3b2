/*
 * Handles a popup's confirm action by first calling showPopup with null.
 */
package com.quanebex.userapp.modules.digitalkey

internal class AddPassPopupConfirmHandler(private val viewModel: AddPassViewModel) {
    operator fun invoke(type: AddPassViewModel.PopupType) {
        // For the two error types, a follow-up runs after showPopup: a download error retries
        // onAddPass, and an update-access error continues with onPassAdded.
        when (type) {
            AddPassViewModel.PopupType.DOWNLOAD_DIGITAL_KEY_ERROR -> {
                viewModel.showPopup(null)
                viewModel.onAddPass()
            }
            AddPassViewModel.PopupType.UPDATE_ACCESS_TYPE_ERROR -> {
                viewModel.showPopup(null)
                viewModel.onPassAdded()
            }
            else -> viewModel.showPopup(null)
        }
    }
}
