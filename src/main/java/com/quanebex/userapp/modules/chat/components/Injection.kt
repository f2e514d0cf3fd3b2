/*
 * Renders a tappable chat row made of a round tinted icon, the item's name, and a caption built
 * from its optional status and date/time. Taps and long presses are detected through pointer
 * input. The long-press callback is also offered as a custom accessibility action, so it can be
 * triggered without the gesture. All colors come from the app palette.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.theme3.ColorPalette
import designsystem.smallCaption
import app.chat.conversations.InjectionItemData

@Composable
internal fun Injection(
    modifier: Modifier = Modifier,
    item: InjectionItemData,
    onTap: () -> Unit = {},
    onLongPress: () -> Unit,
) {
    // Read here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val longPressLabel = stringResource(R.string.coach_chat_reactions_custom_action)
    // pointerInput is keyed on both callbacks, so the gesture detector restarts when either
    // changes instead of calling the lambdas captured first.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(currentAppDimens().spacing.medium)
                .pointerInput(onTap, onLongPress) { detectTapGestures(onTap = { onTap() }, onLongPress = { onLongPress() }) }
                .semantics(mergeDescendants = false) {
                    customActions = listOf(
                        CustomAccessibilityAction(longPressLabel) {
                            onLongPress()
                            // Returning true reports to the accessibility framework that the
                            // action was handled.
                            true
                        }
                    )
                },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is clipped to a circle before the background is drawn, so the fill is a disc.
        // Padding after the background makes that disc larger than the glyph.
        Icon(
            modifier =
                Modifier.clip(CircleShape)
                    .background(item.iconColor, RectangleShape)
                    .padding(currentAppDimens().spacing.medium),
            painter = painterResource(item.iconResId),
            tint = Color(ColorPalette.paletteColor02.toULong()),
            contentDescription = item.name,
        )
        // weight(1f) gives the text column all the width left after the icon.
        Column(modifier = Modifier.weight(1f).padding(horizontal = currentAppDimens().spacing.medium), horizontalAlignment = Alignment.Start) {
            Text(text = item.name, style = MaterialTheme.typography.subtitle1.copy(color = Color(ColorPalette.paletteColor22.toULong())))
            // Status and date/time are separated by a space only when both are non-blank
            val formattedDate =
                buildString {
                    // Null parts are skipped, but blank non-null parts are still appended. For
                    // example, status "Sent" with dateTime "10:42" gives "Sent 10:42", while a
                    // null status gives just "10:42".
                    item.status?.let { append(it) }
                    if (item.status.isNullOrBlank() != true && item.dateTime.isNullOrBlank() != true) append(" ")
                    item.dateTime?.let { append(it) }
                }
            // When both parts are null the caption is an empty string, but the Text still takes
            // its line height of 11 sp.
            Text(
                text = formattedDate,
                style =
                    MaterialTheme.typography.smallCaption.copy(
                        color = Color(ColorPalette.paletteColor21.toULong()),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.W500,
                        letterSpacing = (-0.27).sp,
                        lineHeight = 11.sp,
                    ),
            )
        }
    }
}
