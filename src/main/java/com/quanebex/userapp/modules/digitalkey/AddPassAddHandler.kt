/*
 * A function object that forwards each call to the view model's onAddPass.
 */
package com.quanebex.userapp.modules.digitalkey

internal class AddPassAddHandler(private val viewModel: AddPassViewModel) {
    operator fun invoke() {
        viewModel.onAddPass()
    }
}
