/*
 * A function object that calls the view model's showPopup with null.
 */
package com.quanebex.userapp.modules.digitalkey

internal class AddPassPopupCloseHandler(private val viewModel: AddPassViewModel) {
    operator fun invoke() {
        viewModel.showPopup(null)
    }
}
