/*
 * Maps each tail option to a bubble shape where every corner has a 20 dp radius except the named
 * tail corner, which is squared off at 0 dp.
 */
package app.chat.conversations

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import bubble.CornerTail

internal fun bubbleShape(bubbleTail: CornerTail): RoundedCornerShape =
    when (bubbleTail) {
        // Start and end follow layout direction, so in right-to-left layouts the sharp corner
        // mirrors to the opposite side.
        CornerTail.SharpTopStart -> RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 20.dp,
            bottomStart = 20.dp,
            bottomEnd = 20.dp,
        )

        CornerTail.SharpTopEnd -> RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 0.dp,
            bottomStart = 20.dp,
            bottomEnd = 20.dp,
        )

        CornerTail.SharpBottomEnd -> RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomStart = 20.dp,
            bottomEnd = 0.dp,
        )

        CornerTail.SharpBottomStart -> RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomStart = 0.dp,
            bottomEnd = 20.dp,
        )

        // This case rounds all four corners equally and leaves none sharp.
        CornerTail.CornerTail -> RoundedCornerShape(20.dp)
    }
