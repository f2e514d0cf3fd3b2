/*
 * Draws a rounded, clickable text chip whose colors show selection and enabled state, and passes
 * taps to onClick only while enabled.
 */
package com.norvorio.programenginesdk.ratetask

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import icons.ThemeColors
import com.quanebex.userapp.modules.coaching.components.bodyTextStyle

@Composable
fun DifficultyItem(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean
) {
    val containerShape = RoundedCornerShape(16.dp)
    // Disabled wins over selection, so enabled=false with isSelected=true still gives disabled
    // text on the surface background.
    val textColor = if (enabled) (if (isSelected) ThemeColors.primary else ThemeColors.secondary) else ThemeColors.disabled
    val backgroundColor =
        if (enabled) (if (isSelected) ThemeColors.secondary else ThemeColors.surface) else ThemeColors.surface
    // Padding comes after clip and background, so the colored shape takes in the 16dp side inset.
    val containerModifier = modifier
        .clip(containerShape)
        .background(backgroundColor)
        .padding(horizontal = 16.dp)
        .defaultMinSize(minHeight = 28.dp)
        .wrapContentWidth(Alignment.CenterHorizontally)

    // The lambda is keyed on enabled and onClick, so it is rebuilt only when one of them changes.
    val onClickAction = remember(enabled, onClick) {
        {
            // clickable gets no enabled flag, so taps still register; this guard makes them do
            // nothing.
            if (enabled) {
                onClick()
            }
        }
    }
    Text(
        text = text,
        modifier = containerModifier.clickable(onClick = onClickAction),
        color = textColor,
        style = bodyTextStyle()
    )
}
