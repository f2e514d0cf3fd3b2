/*
 * Chat payload pairing a name and optional status, date-time and type with a colored icon.
 */
package app.chat.conversations

import androidx.compose.ui.graphics.Color

internal data class InjectionItemData(
    val name: String,
    val status: String?,
    val dateTime: String?,
    val type: String?,
    val iconResId: Int,
    val iconColor: Color,
) : ChatPayload()
