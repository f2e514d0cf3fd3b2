/*
 * Sets showNoInternet to false, with the same body as ConfirmInternetConnectionErrorHandler.
 */
package com.quanebex.userapp.modules.digitalkey

internal class ConfirmInternetConnectionErrorPopupHandler(private val viewModel: AddPassViewModel) {
    operator fun invoke() {
        viewModel.showNoInternet.value = false
    }
}
