/*
 * A callback that forwards each invocation to the view model's onAddAttachmentsClicked.
 */
package com.quanebex.userapp.modules.support

private class ContactSupportScreen1(private val receiver: ContactSupportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.onAddAttachmentsClicked()
    }
}
