/*
 * Sets the view model's showNoInternet value to false when invoked.
 */
package com.quanebex.userapp.modules.digitalkey

internal class ConfirmInternetConnectionErrorHandler(private val viewModel: AddPassViewModel) {
    operator fun invoke() {
        viewModel.showNoInternet.value = false
    }
}
