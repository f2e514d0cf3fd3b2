/*
 * Turns each conversations side effect into a UI action. Error effects show a snackbar with the
 * error's string resource. URL copies put the URL on the clipboard and then show a confirmation
 * snackbar. Message received and message sent effects call the matching callback.
 */
package com.quanebex.userapp.modules.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

class SnackbarEffectCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val onMessageReceived: () -> Unit,
    private val onMessageSent: () -> Unit
) : FlowCollector<ConversationsViewModel.SideEffect> {
    override suspend fun emit(effect: ConversationsViewModel.SideEffect) {
        when (effect) {
            is ConversationsViewModel.SideEffect.ShowSnackbarError -> {
                // showSnackbar suspends until the snackbar is dismissed or its action is taken, so
                // the collector handles the next effect only after that.
                snackbarHostState.showSnackbar(
                    context.getString(effect.error.messageResId)
                )
            }

            is ConversationsViewModel.SideEffect.CopyUrlToClipboard -> {
                val clipBoard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipBoard.setPrimaryClip(ClipData.newPlainText("", effect.url))
                snackbarHostState.showSnackbar(context.getString(R.string.coach_chat_link_copied))
            }

            is ConversationsViewModel.SideEffect.MessageReceived -> onMessageReceived()
            is ConversationsViewModel.SideEffect.MessageSent -> onMessageSent()
        }
    }
}
