/*
 * A callback that forwards each invocation to the view model's submitSupportTicket.
 */
package com.quanebex.userapp.modules.support

private class ContactSupportScreen2(private val receiver: ContactSupportViewModel) : () -> Unit {
    override fun invoke() = receiver.submitSupportTicket()
}
