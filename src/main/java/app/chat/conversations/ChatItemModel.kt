/*
 * Holds every value needed to render one bubble: its alignments, shape, fill, optional border, two
 * text colors, four paddings, an optional icon and whether a share button is offered. Layout picks
 * between the Default and Wide arrangements.
 */
package app.chat.conversations

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** How one chat bubble is placed and drawn. */
internal data class ChatItemModel(
    val layout: Layout,
    val bubbleAlignment: Alignment,
    val horizontalAlignment: Alignment,
    val shape: Shape,
    val color: Color,
    val border: BorderStroke?,
    val textColor: Color,
    val secondaryTextColor: Color,
    val startPadding: Dp,
    val endPadding: Dp,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val iconResId: Int?,
    val showShareButton: Boolean,
) {
    enum class Layout { Default, Wide }
}
