/*
 * Binds a view model and a ContentResolver into a no-argument action that resends through that
 * resolver.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver

internal class MessageActionsDialogView1(
    private val viewModel: ConversationsViewModel,
    private val contentResolver: ContentResolver,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onResendMessage(contentResolver)
    }
}
