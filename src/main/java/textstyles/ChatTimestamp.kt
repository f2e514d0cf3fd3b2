package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Style of the day headers between chat messages. */
val Typography.chatTimestamp: TextStyle get() = caption
