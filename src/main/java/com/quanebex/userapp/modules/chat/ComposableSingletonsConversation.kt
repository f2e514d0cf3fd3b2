/*
 * Holds one composable lambda that shows the typing bubble, inset horizontally by the theme's
 * medium spacing.
 */
package com.quanebex.userapp.modules.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.chat.components.TypingBubble
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * The ColumnScope argument is ignored, and the padding is read from currentAppDimens each time the
 * lambda composes.
 */
internal val conversationLambda: @Composable (ColumnScope) -> Unit = { _columnScope ->
    TypingBubble(
        modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium)
    )
}
