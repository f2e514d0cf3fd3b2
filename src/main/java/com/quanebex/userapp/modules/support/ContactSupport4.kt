/*
 * Stores the arguments for one ContactSupport call and replays them, unchanged, each time the
 * object is invoked during composition.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private class ContactSupport4(
    private val scope: ColumnScope,
    private val emailAddress: String,
    private val phoneNumber: String,
    private val subject: String,
    private val message: String,
    private val onEmailClick: () -> Unit,
    private val onCallClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        val scope = scope
        val emailAddress = emailAddress
        val phoneNumber = phoneNumber
        val subject = subject
        val message = message
        val onEmailClick = onEmailClick
        val onCallClick = onCallClick
        // ContactSupport is called with the stored ColumnScope as its receiver, so this call needs
        // that scope and cannot run without it.
        scope.ContactSupport(emailAddress, phoneNumber, subject, message, onEmailClick, onCallClick)
    }
}
