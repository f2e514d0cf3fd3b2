package app.chat

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Represents the state of user input in the chat
 */
data class UserInputState(
    val textState: TextFieldValue = TextFieldValue(),
    val attachedMediaState: AttachedMediaState? = null
)
