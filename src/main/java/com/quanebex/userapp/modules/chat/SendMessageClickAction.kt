/*
 * Sends the composed message by launching onSendMessageClicked with the resolver, then replaces
 * userInput with an empty text state.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.chat.UserInputState

class SendMessageClickAction(
    private val viewModel: ConversationsViewModel,
    private val resolver: ContentResolver
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.onSendMessageClicked(resolver)
        }
        // viewModelScope uses Dispatchers.Main.immediate, so with a main-thread caller
        // onSendMessageClicked starts running before this line clears the input.
        viewModel.userInput = UserInputState(textState = TextFieldValue())
    }
}
