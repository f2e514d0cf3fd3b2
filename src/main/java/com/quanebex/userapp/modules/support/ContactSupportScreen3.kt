/*
 * A callback that forwards each invocation to onSuccessDialogDismissClicked on the view model.
 */
package com.quanebex.userapp.modules.support

private class ContactSupportScreen3(private val receiver: ContactSupportViewModel) : () -> Unit {
    override fun invoke() = receiver.onSuccessDialogDismissClicked()
}
